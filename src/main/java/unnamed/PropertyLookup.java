/*
 * Reads one connected-texture rule out of a Properties table and keeps its settings in public
 * fields for the registry. The constructor parses each key through small helpers that turn a
 * missing or blank value into null or the field's default. isValid must run next: it rejects
 * unusable rules and builds the weight thresholds. loadTiles must run before the tile arrays are
 * used, since it turns tileNames and matchTileNames into sprites from a TextureMap. The accepts
 * and matches methods then answer, per block index, metadata, sprite and biome, whether the rule
 * applies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * One connected texture rule, read from a .properties rule file. ConnectedTextureRegistry files it
 * under the layers of its overlapIcons (matchTiles) and the indexes of its states (matchBlocks),
 * and picks one of its tiles with the algorithm given by connectType.
 */
public class PropertyLookup {
   /**
    * The rule file's name, less its last 11 characters when it ends with the checked suffix; it
    * also becomes the only match sprite of a rule that lists neither sprites to match nor blocks.
    */
   public String name;
   /**
    * Folder of the rule file; loadTiles resolves tile names that have no slash against it.
    */
   public String basePath;
   /** 1 ctm, 2 horizontal, 3 top, 4 random, 5 repeat, 6 vertical, 7 fixed, 8 horizontal+vertical, 9 vertical+horizontal; 0 unknown. */
   public int connectType = 0;
   /** 1 same block state, 2 same sprite on the face, 3 same material. */
   public int matchMode = 1;
   /** Bit n set when face n (directionToIndex numbering) is accepted; 63 accepts every face. */
   public int faceMask = 63;
   /**
    * minY and maxY keep 0 and 1024 when the file leaves them out or gives a value that is not an
    * integer.
    */
   public int minY = 0;
   public int maxY = 1024;
   /**
    * Null when the file lists no biomes; if none of the listed names match, this is an empty array
    * rather than null.
    */
   public Biome[] biomes = null;
   /**
    * Default states of the listed blocks that were found, in file order and parallel to
    * stateMetas; null when none was found.
    */
   public AbstractBlockState[] states = null;
   /** Per state the metas listed after its name, or null when it lists none. */
   public int[][] stateMetas = null;
   /**
    * Metadata list for blocks that carry none of their own; null accepts any meta.
    */
   public int[] metas = null;
   public String[] tileNames = null;
   public String[] matchTileNames = null;
   /**
    * Sprites for tileNames in the same order; filled only by loadTiles.
    */
   public ModelReference[] tiles = null;
   /**
    * Sprites for matchTileNames; null when there are none, which containsTile treats as matching
    * any sprite.
    */
   public ModelReference[] overlapIcons = null;
   /**
    * Per-tile weights; isValid sets them to null when their count differs from the tile count or
    * their sum is not positive.
    */
   public int[] weights = null;
   public int totalWeight = 0;
   /**
    * Running sums of weights, built by isValid along with totalWeight.
    */
   public int[] thresholds = null;
   /** Faces are rounded down to a multiple of this before hashing: 1 none, 2 opposite, 6 all. */
   public int hashStride = 1;
   /**
    * Grid size read only by repeat rules (connectType 5): they need columns × rows tiles, and
    * isValid rejects a value of 0 or less.
    */
   public int columns = 0;
   public int rows = 0;

   /**
    * The path is split at its last slash. With no slash, slash is -1, so the whole path becomes
    * the file name and basePath comes from a fixed table entry.
    */
   public PropertyLookup(Properties props, String path) {
      int slash = path.lastIndexOf('/');
      this.basePath = slash < 0 ? StringTable3.strings[0x2d] : path.substring(0, slash);
      String file = path.substring(slash + 1);
      this.name = file.endsWith(StringTable.strings[0x225]) ? file.substring(0, file.length() - 11) : file;
      this.connectType = parseMethod(props.getProperty(StringTable.strings[0x398]));
      this.tileNames = expandTiles(props.getProperty(StringTable.strings[0x399]));
      this.matchTileNames = split(props.getProperty(StringTable.strings[0x397]));
      // Blocks are parsed before the fallback below, because the fallback checks whether states
      // was set.
      parseBlocks(props.getProperty(StringTable.strings[0x395]));
      if (this.matchTileNames == null && this.states == null) {
         // A file without match lists matches the sprite named like the file.
         this.matchTileNames = new String[]{this.name};
      }

      this.metas = parseInts(props.getProperty(StringTable.strings[0x396]));
      // Leaving out the faces key keeps all six bits (63).
      this.faceMask = parseFaces(props.getProperty(DialogMessages.strings[0x285]));
      String connect = props.getProperty(StringTable.strings[0x39a]);
      if (connect != null) {
         // Any trimmed value other than the two recognised words leaves matchMode at 1.
         this.matchMode = connect.trim().equals(StringTable.strings[0x24]) ? 2 : (connect.trim().equals(StringTable.strings[0x3a9]) ? 3 : 1);
      }

      this.minY = parseInt(props.getProperty(StringTable.strings[0x39c]), 0);
      this.maxY = parseInt(props.getProperty(StringTable.strings[0x39d]), 1024);
      this.biomes = parseBiomes(props.getProperty(StringTable.strings[0x39b]));
      // Weights use the same number and range syntax as metas, so "1-3" gives weights 1, 2 and 3.
      this.weights = parseInts(props.getProperty(StringTable.strings[0x3a0]));
      String symmetry = props.getProperty(StringTable.strings[0x3a1]);
      if (symmetry != null) {
         // An unrecognised symmetry word gives stride 1, which hashes every face separately.
         this.hashStride = symmetry.trim().equals(StringTable.strings[0x3a5]) ? 2 : (symmetry.trim().equals(StringTable.strings[0x167]) ? 6 : 1);
      }

      this.columns = parseInt(props.getProperty(DialogMessages.strings[0xb9]), 0);
      this.rows = parseInt(props.getProperty(DialogMessages.strings[0xba]), 0);
   }

   /**
    * Returns the 1-based position of the trimmed name, so the array order must follow the
    * connectType numbering. A missing or unknown name gives 0, which isValid rejects.
    */
   private static int parseMethod(String method) {
      String[] names = {StringTable.strings[0x3ab], StringTable.strings[0x3ac], LabelStrings.strings[0x286], StringTable.strings[0x3ae], StringTable.strings[0x3af], StringTable.strings[0x3ad], StringTable.strings[0x3b0], StringTable.strings[0x3b1], StringTable.strings[0x3b3]};
      if (method != null) {
         for (int i = 0; i < names.length; ++i) {
            if (names[i].equals(method.trim())) {
               return i + 1;
            }
         }
      }

      return 0;
   }

   /**
    * Returns null for a missing or blank value, so callers treat an empty entry like an absent
    * one.
    */
   private static String[] split(String value) {
      if (value == null || value.trim().isEmpty()) {
         return null;
      }
      return value.trim().split(LabelStrings.strings[0x287]);
   }

   /**
    * Unparseable text is logged and gives the fallback instead of throwing, so one bad number does
    * not stop the rule from loading.
    */
   private static int parseInt(String value, int fallback) {
      try {
         return value == null ? fallback : Integer.parseInt(value.trim());
      } catch (NumberFormatException e) {
         DisplayHelper.logWarning(LabelStrings.strings[0x288] + value);
         return fallback;
      }
   }

   /** Numbers and ranges such as "0-3 7". */
   private static int[] parseInts(String value) {
      String[] parts = split(value);
      if (parts == null) {
         return null;
      }
      List<Integer> list = new ArrayList<Integer>();
      for (String part : parts) {
         // The dash search starts at index 1, so a leading minus sign reads as a negative number,
         // not a range: "-2" gives -2 while "0-3" gives 0, 1, 2, 3.
         int dash = part.indexOf('-', 1);
         if (dash > 0) {
            // A bad upper bound becomes -1, so with the lower bound 0 (given, or substituted for a
            // bad one) the range adds nothing.
            int to = parseInt(part.substring(dash + 1), -1);
            for (int i = parseInt(part.substring(0, dash), 0); i <= to; ++i) {
               list.add(i);
            }
         } else {
            // A single entry that does not parse adds 0.
            list.add(parseInt(part, 0));
         }
      }
      int[] result = new int[list.size()];
      for (int i = 0; i < result.length; ++i) {
         result[i] = list.get(i);
      }
      return result;
   }

   /** A range "0-46" gives the numbered tiles; other entries are kept as names. */
   private static String[] expandTiles(String value) {
      String[] parts = split(value);
      if (parts == null) {
         return null;
      }
      List<String> list = new ArrayList<String>();
      for (String part : parts) {
         // Entries matching the range pattern expand through parseInts into their numbers as
         // strings, so "0-2" becomes "0", "1", "2".
         if (part.matches(LabelStrings.strings[0x289])) {
            for (int i : parseInts(part)) {
               list.add(String.valueOf(i));
            }
         } else {
            list.add(part);
         }
      }
      return list.toArray(new String[0]);
   }

   /** Entries are block names, each optionally followed by ":meta,meta". */
   private void parseBlocks(String value) {
      String[] parts = split(value == null ? null : value.replace(ExtraStringTable.strings[0xe5], ","));
      if (parts == null) {
         return;
      }
      List<AbstractBlockState> found = new ArrayList<AbstractBlockState>();
      List<int[]> foundMetas = new ArrayList<int[]>();
      for (String part : parts) {
         String blockName = part;
         int[] blockMetas = null;
         int colon = part.lastIndexOf(':');
         // The text after the last colon is a meta list only when the colon is not first and a
         // digit follows it. So "mod:block" stays whole, while "mod:block:3" gives block
         // "mod:block" with meta 3.
         if (colon > 0 && colon + 1 < part.length() && Character.isDigit(part.charAt(colon + 1))) {
            blockName = part.substring(0, colon);
            // Meta lists reuse parseInts, so ranges work here too: "stone:0-2" gives metas 0, 1
            // and 2.
            blockMetas = parseInts(part.substring(colon + 1).replace(',', ' '));
         }
         Block block = Block.getByName(blockName);
         // Unknown blocks, and blocks whose default state is not an AbstractBlockState, are logged
         // and skipped along with their metas. This keeps found and foundMetas the same length.
         if (block == null || !(block.getDefaultState() instanceof AbstractBlockState)) {
            DisplayHelper.logWarning(LabelStrings.strings[0x28a] + blockName);
         } else {
            found.add((AbstractBlockState)block.getDefaultState());
            foundMetas.add(blockMetas);
         }
      }
      // If no listed block was found, states stays null, which matchesIndex treats as matching
      // every block.
      if (!found.isEmpty()) {
         this.states = found.toArray(new AbstractBlockState[0]);
         this.stateMetas = foundMetas.toArray(new int[0][]);
      }
   }

   /**
    * Builds a mask with bit n for face n; the two combined words add 60 (bits 2 to 5) or 63.
    * Unknown words are logged and add nothing, so a list of only unknown words gives 0 and accepts
    * no face.
    */
   private static int parseFaces(String value) {
      String[] parts = split(value);
      if (parts == null) {
         return 63;
      }
      int mask = 0;
      for (String part : parts) {
         String face = part.toLowerCase();
         if (face.equals(LabelStrings.strings[0x28b]) || face.equals(DialogMessages.strings[0x5])) {
            mask |= 1;
         } else if (face.equals(LabelStrings.strings[0x286]) || face.equals(StringTableQ.strings[0x32])) {
            mask |= 2;
         } else if (face.equals(StringTableQ.strings[0x1f3])) {
            mask |= 4;
         } else if (face.equals(StringTableQ.strings[0x1f5])) {
            mask |= 8;
         } else if (face.equals(StringTableQ.strings[0x1f6])) {
            mask |= 16;
         } else if (face.equals(StringTableQ.strings[0x1f4])) {
            mask |= 32;
         } else if (face.equals(StringTable.strings[0x3a7])) {
            mask |= 60;
         } else if (face.equals(StringTable.strings[0x167])) {
            mask |= 63;
         } else {
            DisplayHelper.logWarning(StringTable.strings[0x3a8] + part);
         }
      }
      return mask;
   }

   /**
    * Compares each entry, ignoring case, with each biome name whose spaces are replaced by a fixed
    * table string. Every matching biome is added, so one entry can add several.
    */
   private static Biome[] parseBiomes(String value) {
      String[] parts = split(value);
      if (parts == null) {
         return null;
      }
      List<Biome> list = new ArrayList<Biome>();
      for (String part : parts) {
         boolean found = false;
         for (Biome biome : Biome.getAll()) {
            if (biome != null && biome.biomeName != null && biome.biomeName.replace(" ", StringTable3.strings[0x2d]).equalsIgnoreCase(part)) {
               list.add(biome);
               found = true;
            }
         }
         if (!found) {
            DisplayHelper.logWarning(LabelStrings.strings[0x28c] + part);
         }
      }
      return list.toArray(new Biome[0]);
   }

   /** The tile count each method reads, from the highest tile index it picks. */
   private int requiredTiles() {
      // For example, a ctm rule needs 47 tile names and a repeat rule of 3 columns by 2 rows needs
      // 6; other types need 1.
      switch (this.connectType) {
         case 1:
            return 47;
         case 2:
         case 6:
            return 4;
         case 5:
            return this.columns * this.rows;
         case 8:
         case 9:
            return 7;
         default:
            return 1;
      }
   }

   /** Logs why a rule cannot be used; only valid rules are loaded and filed. */
   public boolean isValid(String path) {
      // The checks run in order, and the first failure returns false. A weight-count mismatch is
      // not fatal: it only drops the weights, and the rule stays valid.
      if (this.connectType == 0) {
         DisplayHelper.logWarning(LabelStrings.strings[0x28d] + path);
         return false;
      } else if (this.tileNames == null || this.tileNames.length < this.requiredTiles()) {
         DisplayHelper.logWarning(LabelStrings.strings[0x28e] + path);
         return false;
      } else if (this.connectType == 5 && (this.columns <= 0 || this.rows <= 0)) {
         DisplayHelper.logWarning(LabelStrings.strings[0x28f] + path);
         return false;
      } else if (this.weights != null && this.weights.length != this.tileNames.length) {
         DisplayHelper.logWarning(LabelStrings.strings[0x290] + path);
         this.weights = null;
      }

      if (this.weights != null) {
         // thresholds[i] is the sum of the weights up to tile i, so a value below it picks tile i.
         this.thresholds = new int[this.weights.length];
         this.totalWeight = 0;
         // Weights 1, 3, 2 give thresholds 1, 4, 6 and totalWeight 6, so values 0 to 5 split into
         // one, three and two values per tile.
         for (int i = 0; i < this.weights.length; ++i) {
            this.totalWeight += this.weights[i];
            this.thresholds[i] = this.totalWeight;
         }
         // A sum of zero or less gives no usable weighting, so both arrays go back to null.
         if (this.totalWeight <= 0) {
            this.weights = null;
            this.thresholds = null;
         }
      }
      return true;
   }

   /** Tiles without a folder lie beside the rule file; matchTiles name sprites of the atlas. */
   public void loadTiles(TextureMap generator) {
      // Must run after isValid has returned true, which guarantees that tileNames is not null.
      this.tiles = new ModelReference[this.tileNames.length];
      for (int i = 0; i < this.tileNames.length; ++i) {
         String tile = this.tileNames[i];
         // A name ending in a fixed suffix loses its last four characters before lookup.
         if (tile.endsWith(ExtraStringTable.strings[0x18c])) {
            tile = tile.substring(0, tile.length() - 4);
         }
         // A name with no slash is taken relative to basePath: tile "3" of a rule in folder "a/b"
         // becomes "a/b/3". A name with a slash is used as given.
         this.tiles[i] = generator.getOrCreateSprite(new ResourceLocation(tile.indexOf('/') < 0 ? this.basePath + "/" + tile : tile));
      }

      if (this.matchTileNames != null) {
         this.overlapIcons = new ModelReference[this.matchTileNames.length];
         for (int i = 0; i < this.matchTileNames.length; ++i) {
            String tile = this.matchTileNames[i];
            // Bare match names get a fixed prefix instead of basePath, so they name atlas sprites
            // rather than files beside the rule.
            this.overlapIcons[i] = generator.getOrCreateSprite(new ResourceLocation(tile.indexOf('/') < 0 ? StringTable.strings[0x3bc] + tile : tile));
         }
      }
   }

   /**
    * Highest meta in both the rule list and the per-block lists; -1 when neither lists any.
    */
   public int getMaxMeta() {
      int max = -1;
      if (this.metas != null) {
         for (int meta : this.metas) {
            max = Math.max(max, meta);
         }
      }
      if (this.stateMetas != null) {
         for (int[] list : this.stateMetas) {
            if (list != null) {
               for (int meta : list) {
                  max = Math.max(max, meta);
               }
            }
         }
      }
      return max;
   }

   private static boolean contains(int[] list, int value) {
      for (int v : list) {
         if (v == value) {
            return true;
         }
      }
      return false;
   }

   /** Metas listed with the block come first; otherwise the rule's metadata list, if any. */
   public boolean acceptsMeta(int blockIndex, int meta) {
      if (this.states != null) {
         for (int i = 0; i < this.states.length; ++i) {
            // Only the first state with the same index and its own list decides. A matching state
            // without a list falls through to the rule-wide metas, and a null rule list accepts
            // every meta.
            if (this.states[i].getIndex() == blockIndex && this.stateMetas[i] != null) {
               return contains(this.stateMetas[i], meta);
            }
         }
      }
      return this.metas == null || contains(this.metas, meta);
   }

   /**
    * A rule with no blocks matches every index.
    */
   public boolean matchesIndex(int blockIndex) {
      if (this.states == null) {
         return true;
      }
      for (AbstractBlockState state : this.states) {
         if (state.getIndex() == blockIndex) {
            return true;
         }
      }
      return false;
   }

   /**
    * Compares by identity, so the icon must be the very sprite object that loadTiles got from the
    * TextureMap.
    */
   public boolean containsTile(ModelReference icon) {
      if (this.overlapIcons == null) {
         return true;
      }
      for (ModelReference tile : this.overlapIcons) {
         if (tile == icon) {
            return true;
         }
      }
      return false;
   }

   /** The property of that name among a block state's properties, or null when it has none. */
   public static PropertyKey find(String name, Collection properties) {
      // Returns the first property with an equal name; every element must be a PropertyKey, or the
      // cast throws.
      for (Object property : properties) {
         if (((PropertyKey)property).getName().equals(name)) {
            return (PropertyKey)property;
         }
      }
      return null;
   }

   /**
    * biomes must not be null here, because the loop reads the array directly; biomes match by
    * identity.
    */
   public boolean matchesBiome(Biome biome) {
      for (Biome b : this.biomes) {
         if (b == biome) {
            return true;
         }
      }
      return false;
   }
}
