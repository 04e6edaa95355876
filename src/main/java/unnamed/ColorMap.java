/*
 * Holds a color table, either an image loaded from a texture resource or a single fixed color, and
 * picks RGB colors from it for world positions. The constructor only reads settings from a
 * Properties object; initialize must run next to load the image and fill in a default fixed color,
 * and the pixel lookups assume it succeeded. A lookup goes from getColor, which resolves the biome
 * at the position, to getColorFor, which picks one of three modes by type: a climate lookup on
 * temperature and humidity, a column-by-biome and row-by-height lookup with optional hash jitter,
 * or the fixed color. The sources list decides which block states the map applies to.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorMap
  implements ColorSource2
{
  /**
   * Image pixels in row-major order as packed ARGB ints; null until loadImage succeeds, and never
   * loaded for type 2.
   */
  private int[] pixels = null;
  /**
   * Lazy cache of the pixels as RGB floats in 0..1, built on the first getNormalizedPixels call.
   */
  private float[][] normalizedPixels = null;
  
  public String displayName;
  private int width;
  private int height;
  /**
   * 0, 1 or 2 from parseSourceType, or -1 for an unrecognized name, which makes initialize return
   * false.
   */
  private final int type;
  /**
   * A negative value means unset; initialize then replaces it with a sampled pixel or white.
   */
  private int fixedColor;
  private final String texturePath;
  /**
   * sources may stay null until matchesSource or addSource fills it; yOffset is subtracted from y
   * and noiseRange bounds the row jitter in colorWithJitter.
   */
  private ArrayMatcher[] sources; public String sourceSpec; private final int yOffset; private final int noiseRange;
  public static final String[] TYPE_NAMES = { StringTableQ.strings[0x4187 & 0x318d], TextTable.strings[0x183 & 0x6196], StringTable.strings[0x53b2 & ~0x7c4e] };
  

  public int getHeight()
  {
    return this.height;
  }
  
  @Override
  public int getColor(WorldView paramWorldView, PackedVec3 paramMcVec3d)
  {
    Biome localBiomeGenBase = BiomeColorMaps.resolveBiomeTag(paramWorldView, paramMcVec3d);
    
    return getColorFor(localBiomeGenBase, paramMcVec3d);
  }
  
  public float[][] getNormalizedPixels()
  {
    // Built once; later calls return the same array.
    if (this.normalizedPixels == null) {
      this.normalizedPixels = toFloatTable(this.pixels);
    }
    return this.normalizedPixels;
  }
  
  /**
   * Tries three readings of sourceSpec in order: a block name, a pattern whose first group is a
   * non-negative integer id, and finally the general target parser.
   */
  private ArrayMatcher[] buildSources()
  {
    Block localBlock = Block.getByName(this.sourceSpec);
    if (localBlock != null) {
      return new ArrayMatcher[] { new ArrayMatcher(
        Block.getIdFromBlock(localBlock)) };
    }
    Matcher localMatcher = Pattern.compile(TextTable.strings[0x1af & 0x1996]).matcher(this.sourceSpec);
    
    if (localMatcher.matches()) {
      // A group that does not parse gives -1, so the spec falls through to the general parser.
      int i = DisplayHelper.parseIntOr(localMatcher.group(1), -1);
      if (i >= 0) {
        return new ArrayMatcher[] { new ArrayMatcher(i) };
      }
    }
    
    return new SpecParser(TextTable.strings[~0xa81 & 0xb7e]).parseTargets(this.sourceSpec);
  }
  
  /**
   * Null counts as type 0; any unrecognized name is logged and gives -1.
   */
  private int parseSourceType(String paramString) {
    if (paramString == null) {
      return 0;
    }
    if (paramString.equals(StringTableQ.strings[0x11c5 & ~0x7062]))
      return 0;
    if (paramString.equals(TextTable.strings[~0x5e5c & 0x4592]))
      return 1;
    if (paramString.equals(StringTable.strings[0xbb0 & ~0x180b])) {
      return 2;
    }
    logError(TextTable.strings[0x6bc7 & 0x58b] + paramString);
    return -1;
  }
  
  /**
   * Both coordinates are clamped, so out-of-range requests read the nearest edge pixel, and the
   * alpha byte is masked off; on a 256x256 image, (300, -5) reads pixel (255, 0).
   */
  public int getPixelAt(int paramInt1, int paramInt2) {
    paramInt1 = DisplayHelper.clampInt(paramInt1, 0, this.width - 1);
    paramInt2 = DisplayHelper.clampInt(paramInt2, 0, this.height - 1);
    return this.pixels[(paramInt2 * this.width + paramInt1)] & 0xFFFFFF;
  }
  
  /**
   * paramString1 is split into a base name, used as the source spec, and a parent path, used as
   * the display name and base directory; paramString2 is the default type name, and the two ints
   * are the expected image size, where a negative value accepts any size.
   */
  public ColorMap(Properties paramProperties, String paramString1, int paramInt1, int paramInt2, String paramString2) {
    SpecParser localSpecParser = new SpecParser(
      TextTable.strings[~0x5e81 & 0x137f]);
    this.sourceSpec = localSpecParser.baseName(paramString1);
    this.displayName = localSpecParser.parentPath(paramString1);
    
    this.type = parseSourceType(paramProperties.getProperty(
      TextTable.strings[0x2f7f & ~0x7e80], paramString2));
    this.sources = localSpecParser.parseTargetList(paramProperties
      .getProperty(StringTable4.strings[0x32b & ~0x4c57]));
    
    // Without an explicit texture property, the name is derived from the file name in
    // paramString1.
    this.texturePath = deriveName(paramProperties
      .getProperty(StringTable.strings[~0x5958 & 0x25]), paramString1, this.displayName);
    
    // -1 when the property is absent or unparsable, which marks the color as unset.
    this.fixedColor = SpecParser.parseHexOr(paramProperties
      .getProperty(StringTableQ.strings[0x5f7 & 0x21e7]), -1);
    
    this.noiseRange = localSpecParser.parseIntOrDefault(paramProperties
      .getProperty(TextTable.strings[0x9a1 & 0x1c2]), 0);
    
    this.yOffset = localSpecParser.parseIntOrDefault(paramProperties
      .getProperty(TextTable.strings[0x4191 & ~0x767a]), 0);
    

    this.width = paramInt1;
    this.height = paramInt2;
  }
  
  /**
   * Image modes fail when there is no texture path or no image could be loaded; the fixed mode
   * needs no image and defaults to white (16777215 is 0xFFFFFF). Any other type returns false.
   */
  public boolean initialize(String paramString)
  {
    if ((this.type == 0) || (this.type == 1)) {
      if (this.texturePath == null) {
        logError(TextTable.strings[0x5796 & 0x2984] + paramString);
        return false;
      }
      loadImage();
      if (this.pixels == null) {
        return false;
      }
      // Type 0 defaults to the pixel at (127, 127); type 1 defaults to the jitter lookup for the
      // default biome at height 64.
      if (this.fixedColor < 0) {
        if (this.type == 0)
          this.fixedColor = getPixelAt(127, 127);
        if (this.type == 1) {
          this.fixedColor = colorWithJitter(
            Biome.defaultBiome, new PackedVec3(0, 64, 0));
        }
      }
    }
    else if (this.type == 2) {
      if (this.fixedColor < 0)
        this.fixedColor = 16777215;
    } else {
      return false;
    }
    return true;
  }
  
  /**
   * Averages each channel over a square of (2r+1)^2 columns at the floored y, ignoring the floored
   * z height only in that y stays fixed; with r = 1 that is 9 samples. Channels are summed
   * separately and integer-divided, so the result truncates.
   */
  public int averageColor(WorldView paramWorldView, double paramDouble1, double paramDouble2, double paramDouble3, int paramInt)
  {
    if (this.type == 2) {
      return this.fixedColor;
    }
    int i = MathHelper.floor(paramDouble1);
    int j = MathHelper.floor(paramDouble2);
    int k = MathHelper.floor(paramDouble3);
    int m = 0;
    int n = 0;
    int i1 = 0;
    int i2 = 0;
    

    // One position object is moved with setPosition for every sample instead of being recreated.
    PositionedBlockPos localMcBlockPos = new PositionedBlockPos(0, 0, 0);
    
    for (int i3 = i - paramInt; i3 <= i + paramInt; i3++) {
      for (int i4 = k - paramInt; i4 <= k + paramInt; i4++) {
        localMcBlockPos.setPosition(i3, j, i4);
        
        int i5 = getColor(paramWorldView, localMcBlockPos);
        
        m += (i5 >> 16 & 0xFF);
        n += (i5 >> 8 & 0xFF);
        i1 += (i5 & 0xFF);
        i2++;
      }
    }
    
    m /= i2;
    n /= i2;
    i1 /= i2;
    
    return m << 16 | n << 8 | i1;
  }
  
  /**
   * With an explicit name, a fixed suffix is stripped and the rest is resolved against the base
   * directory. Otherwise the file name of paramString2 is taken without directory or extension, so
   * dir/name.ext gives name, and that is resolved.
   */
  private static String deriveName(String paramString1, String paramString2, String paramString3)
  {
    if (paramString1 != null) {
      String str1 = StringTableQ.strings[0x418c & ~0x7633];
      if (paramString1.endsWith(str1))
        paramString1 = paramString1
          .substring(0, paramString1.length() - str1.length());
      paramString1 = resolvePath(paramString1, paramString3);
      return paramString1;
    }
    
    String str2 = paramString2;
    int j = str2.lastIndexOf('/');
    if (j >= 0) {
      str2 = str2.substring(j + 1);
    }
    int k = str2.lastIndexOf('.');
    if (k >= 0) {
      str2 = str2.substring(0, k);
    }
    return resolvePath(str2, paramString3); }
  
  @Override
  public String toString()
  {
    return StringTableQ.strings[0x2014 & 0x4610] + this.displayName + StringTableQ.strings[0x412e & 0x10c6] + this.sourceSpec
      + TextTable.strings[~0x7e25 & 0x158a] + DisplayHelper.joinObjects(this.sources)
      + TextTable.strings[0x65bb & 0x138b] + this.texturePath;
  }
  
  /**
   * Clears pixels first so any early return leaves it null, which initialize reports as failure. A
   * size that differs from the expected one is only logged, and the image's real size then
   * replaces width and height.
   */
  private void loadImage()
  {
    try {
      this.pixels = null;
      if (this.texturePath == null) {
        return;
      }
      String str = this.texturePath + StringTableQ.strings[0x5cc & 0xb9c];
      InputStream localInputStream = DisplayHelper.openStream(new ResourceLocation(str));
      if (localInputStream == null) {
        return;
      }
      BufferedImage localBufferedImage = TextureUtil.readImage(localInputStream);
      if (localBufferedImage == null) {
        return;
      }
      int i = localBufferedImage.getWidth();
      int j = localBufferedImage.getHeight();
      boolean bool1 = (this.width < 0) || (this.width == i);
      boolean bool2 = (this.height < 0) || (this.height == j);
      if ((!bool1) || (!bool2)) {
        logInfo(TextTable.strings[0x11c7 & 0x4397] + i + StringTableQ.strings[0x15dc & 0x60be] + j + AbilityKeys.strings[0x43df & ~0x5c27] + this.width
          + StringTableQ.strings[~0x3763 & 0x20bc] + this.height + DialogMessages.strings[0x2a5 & 0x1a39] + str);
      }
      this.width = i;
      this.height = j;
      if ((this.width <= 0) || (this.height <= 0)) {
        logError(TextTable.strings[~0x1647 & 0x178c] + i + StringTableQ.strings[~0x1f23 & 0x129c] + j + DialogMessages.strings[0x2b1 & 0x1263] + str);
        return;
      }
      this.pixels = new int[i * j];
      // getRGB fills the array row by row with scan width i, matching the index y * width + x used
      // by getPixelAt.
      localBufferedImage.getRGB(0, 0, i, j, this.pixels, 0, i);
    } catch (Exception localIOException) {
      localIOException.printStackTrace();
    }
  }
  
  public boolean matches(AbstractBlockState paramMcBlockState)
  {
    return EffectChecks.hasEffectMatching(paramMcBlockState, this.sources);
  }
  
  @Override
  public boolean isFixedColor()
  {
    return this.type == 2;
  }
  
  /**
   * Starts from an empty array when none exists, then appends, so earlier sources are kept.
   */
  public void addSource(ArrayMatcher paramArrayMatcher)
  {
    if (this.sources == null) {
      this.sources = new ArrayMatcher[0];
    }
    this.sources = (ArrayMatcher[])DisplayHelper.appendElement(this.sources, paramArrayMatcher);
  }
  
  /**
   * Any type other than 0 or 1 returns fixedColor.
   */
  public int getColorFor(Biome paramBiomeGenBase, PackedVec3 paramMcVec3d) {
    if (this.type == 0)
      return colorFromClimate(paramBiomeGenBase, paramMcVec3d);
    if (this.type == 1) {
      return colorWithJitter(paramBiomeGenBase, paramMcVec3d);
    }
    return this.fixedColor;
  }
  
  /**
   * Humidity is multiplied by temperature, so the row fraction is never below the column fraction;
   * temperature 0.5 and humidity 0.8 give 0.4, and on a 256x256 image x = (int)(0.5 * 255) = 127
   * and y = (int)(0.6 * 255) = 153.
   */
  private int colorFromClimate(Biome paramBiomeGenBase, PackedVec3 paramMcVec3d)
  {
    double d1 = MathHelper.clamp(paramBiomeGenBase.getTemperature(paramMcVec3d), 0.0F, 1.0F);
    double d2 = MathHelper.clamp(paramBiomeGenBase.getHumidity(), 0.0F, 1.0F);
    
    d2 *= d1;
    
    return getPixelAt((int)((1.0D - d1) * (this.width - 1)), (int)((1.0D - d2) * (this.height - 1)));
  }
  
  private static void logInfo(String paramString) {
    DisplayHelper.logInfo(TextTable.strings[~0x1e74 & 0x19bd] + paramString);
  }
  
  /**
   * Fixed maps count as one pixel; image maps need pixels loaded.
   */
  public int getPixelCount() {
    return this.type == 2 ? 1 : this.pixels.length;
  }
  
  public int getWidth() {
    return this.width;
  }
  
  private static void logError(String paramString) {
    DisplayHelper.logWarning(TextTable.strings[0x18b & ~0x6e16] + paramString);
  }
  
  /**
   * Picks a random pixel from the whole image and, unlike getPixelAt, returns it with its alpha
   * byte.
   */
  public int getColorAt() {
    if (this.type == 2) {
      return this.fixedColor;
    }
    int i = BiomeColorMaps.random.nextInt(this.pixels.length);
    return this.pixels[i];
  }
  
  /**
   * The biome's colorIndex picks the column and height minus yOffset the row. With noiseRange n >
   * 0, x and z are packed into one int and hashed, and the low byte modulo 2n+1, minus n, shifts
   * the row by -n..n; n = 2 and byte 13 give 13 % 5 - 2 = 1. getPixelAt clamps both.
   */
  private int colorWithJitter(Biome paramBiomeGenBase, PackedVec3 paramMcVec3d) {
    int i = paramBiomeGenBase.colorIndex;
    int j = paramMcVec3d.getY() - this.yOffset;
    if (this.noiseRange > 0) {
      int k = (paramMcVec3d.getX() << 16) + paramMcVec3d.getZ();
      int m = DisplayHelper.mixHash(k) & 0xFF;
      j += m % (this.noiseRange * 2 + 1) - this.noiseRange;
    }
    return getPixelAt(i, j);
  }
  
  /**
   * Resolves the name against the base directory and prefixes the base when the result starts with
   * neither it nor either of two fixed prefixes; it then cuts a fixed four-character ending, one
   * fixed prefix and a single leading character.
   */
  private static String resolvePath(String paramString1, String paramString2) {
    String str = RenderSetup.resolvePath(paramString1, paramString2);
    
    if ((!str.startsWith(paramString2)) && (
      (!str.startsWith(StringTable.strings[0x303c & 0xb8])) && 
      (!str.startsWith(StringTableQ.strings[~0x3223 & 0xc9])))) {
      str = paramString2 + StringTableQ.strings[0x244e & 0x5986] + str;
    }
    
    if (str.endsWith(StringTableQ.strings[0x39c & 0x19ac]))
      str = str.substring(0, str.length() - 4);
    String str1;
    if (str.startsWith(str1 = StringTable.strings[~0x7746 & 0x5439]))
      str = str.substring(str1.length());
    if (str.startsWith(StringTableQ.strings[0x203e & 0x46])) {
      str = str.substring(1);
    }
    return str;
  }
  
  /**
   * Builds sources from sourceSpec only when neither the properties nor addSource set them; it
   * returns false, after logging, only when that build yields null, and true whenever sources
   * already exist.
   */
  public boolean matchesSource(String paramString) {
    if (this.sources == null) {
      this.sources = buildSources();
      if (this.sources == null) {
        logError(TextTable.strings[0x1195 & 0x4d85] + paramString);
        return false;
      }
    }
    return true;
  }
  
  /**
   * Collects the distinct non-negative target ids; HashSet order means the result order is not
   * fixed. Returns null when no sources exist.
   */
  public int[] getSourceIds() {
    if (this.sources == null) {
      return null;
    }
    Set localSet = new HashSet();
    for (ArrayMatcher localArrayMatcher : this.sources) {
      if (localArrayMatcher.getTargetId() >= 0) {
        localSet.add(Integer.valueOf(localArrayMatcher.getTargetId()));
      }
    }
    Integer[] arrayOfInteger = (Integer[])localSet.toArray(new Integer[0]);
    int[] arrayOfInt = new int[arrayOfInteger.length];
    for (int i = 0; i < arrayOfInteger.length; i++)
      arrayOfInt[i] = arrayOfInteger[i].intValue();
    return arrayOfInt;
  }
  
  /**
   * Clamps a flat index into the pixel array and drops the alpha byte.
   */
  public int getPixel(int paramInt) {
    int i = DisplayHelper.clampInt(paramInt, 0, this.pixels.length - 1);
    return this.pixels[i] & 0xFFFFFF;
  }
  
  /**
   * Each pixel becomes {r, g, b} by dividing each channel byte by 255, so 0x80 becomes about
   * 0.502; alpha is dropped.
   */
  private static float[][] toFloatTable(int[] paramArrayOfInt) {
    float[][] arrayOfFloat = new float[paramArrayOfInt.length][3];
    for (int i = 0; i < paramArrayOfInt.length; i++) {
      int j = paramArrayOfInt[i];
      float f2 = (j >> 16 & 0xFF) / 255.0F;
      float f3 = (j >> 8 & 0xFF) / 255.0F;
      float f4 = (j & 0xFF) / 255.0F;
      arrayOfFloat[i][0] = f2;
      arrayOfFloat[i][1] = f3;
      arrayOfFloat[i][2] = f4;
    }
    return arrayOfFloat;
  }
}
