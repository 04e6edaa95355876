/*
 * Renders a BannerTileEntity with a ModelBanner in one of two poses. The first applies when there
 * is no world or the block state equals Registry.blockHopper: it rotates in sixteenths of a turn
 * and shows the pole. The second uses fixed yaws and hides the pole. The panel sways with a cosine
 * of the block position and world time. The texture comes from a static cache keyed by the entity
 * name and capped at 256 entries; each entry is loaded as an OverlayTexture built from the
 * entity's pattern files and colors over fallbackTexture.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChestRenderer extends TileEntityRenderer<BannerTileEntity> {
   private final ModelBanner chestModel = new ModelBanner();
   /**
    * Static, so entries and their loaded textures are shared by every ChestRenderer instance.
    */
   private static final Map<String, CachedTexture> textureCache = Maps.newHashMap();
   private static final ResourceLocation fallbackTexture = new ResourceLocation(StringTable.strings[0x15f2 & 0x17a]);

   private ResourceLocation getCachedTexture(BannerTileEntity entity) {
      String key = entity.getName();
      // An empty name means no texture, and render then skips drawing the model.
      if (key.isEmpty()) {
         return null;
      } else {
         CachedTexture tex = textureCache.get(key);
         if (tex == null) {
            // When the cache is full and evictOldEntries frees nothing, fallbackTexture is
            // returned and nothing is cached for this key, so the next call tries again.
            if (textureCache.size() >= 256 && !this.evictOldEntries()) {
               return fallbackTexture;
            }

            List patternTypes = entity.getPatternTypes();
            List patternColors = entity.getColors();
            List textureFiles = Lists.newArrayList();
            Iterator patternIterator = patternTypes.iterator();

            while(patternIterator.hasNext()) {
               BannerPattern pattern = (BannerPattern)patternIterator.next();
               // Each pattern's file name is wrapped in fixed prefix and suffix strings to form a
               // resource path, kept in pattern order.
               textureFiles.add(StringTable.strings[0x33f1 & 0x975] + pattern.getFileName() + StringTableQ.strings[0x218e & 0x458d]);
            }

            tex = new CachedTexture();
            // The cache key itself becomes the texture's location, so the same name maps back to
            // the same loaded texture.
            tex.texture = new ResourceLocation(key);
            GameClient.getInstance().getRenderManager().loadTexture(tex.texture, new OverlayTexture(fallbackTexture, textureFiles, patternColors));
            textureCache.put(key, tex);
         }

         // Refreshed on hits as well as on creation, so evictOldEntries measures time since the
         // last use.
         tex.lastUsedTime = System.currentTimeMillis();
         return tex.texture;
      }
   }

   // Frees one texture unused for over five seconds; true when the cache has room afterwards
   private boolean evictOldEntries() {
      long now = System.currentTimeMillis();
      Iterator it = textureCache.keySet().iterator();

      while(it.hasNext()) {
         String key = (String)it.next();
         CachedTexture tex = textureCache.get(key);
         if (now - tex.lastUsedTime > 5000L) {
            GameClient.getInstance().getRenderManager().deleteTexture(tex.texture);
            // Removing through the iterator avoids a ConcurrentModificationException on the map
            // being walked.
            it.remove();
            return true;
         }
      }

      return textureCache.size() < 256;
   }

   @Override
   public void render(BannerTileEntity te, double x, double y, double z, float f, int i) {
      boolean hasWorld = te.getWorld() != null;
      boolean shouldUseOverlay = !hasWorld || te.getBlockState() == Registry.blockHopper;
      int rotation = 0;
      long ticks = 0L;
      if (hasWorld) {
         // Without a world, rotation stays 0 and the sway uses no world time.
         rotation = te.getHash();
         ticks = te.getWorld().getTotalWorldTime() % 100L;
      }

      GlStateManager.pushMatrix();
      float s = 0.6666667F;
      if (shouldUseOverlay) {
         GlStateManager.translate((float)x + 0.5F, (float)y + 0.75F * s, (float)z + 0.5F);
         // Rotation counts sixteenths of a turn: a value of 4 gives -90 degrees.
         GlStateManager.rotate(-(float)(rotation * 360) / 16.0F, 0.0F, 1.0F, 0.0F);
         this.chestModel.pole.showModel = true;
      } else {
         float yaw = 0.0F;
         // In the hanging pose, rotation values 2, 4 and 5 give yaws of 180, 90 and -90; any other
         // value keeps 0.
         if (rotation == 2) {
            yaw = 180.0F;
         }

         if (rotation == 4) {
            yaw = 90.0F;
         }

         if (rotation == 5) {
            yaw = -90.0F;
         }

         GlStateManager.translate((float)x + 0.5F, (float)y - 0.25F * s, (float)z + 0.5F);
         GlStateManager.rotate(-yaw, 0.0F, 1.0F, 0.0F);
         GlStateManager.translate(0.0F, -0.3125F, -0.4375F);
         this.chestModel.pole.showModel = false;
      }

      BlockPos pos = te.getPos();
      // The weights 7, 9 and 13 give neighbouring banners different phases; ticks is the world
      // time mod 100, plus the partial tick f.
      float offset = (float)(pos.getX() * 7 + pos.getY() * 9 + pos.getZ() * 13) + (float)ticks + f;
      // The cosine completes one cycle every 100 offset units, matching the mod-100 ticks, so the
      // angle swings between -0.0225π and -0.0025π.
      this.chestModel.panel.rotateAngleX = (-0.0125F + 0.01F * MathHelper.cos(offset * 3.1415927F * 0.02F)) * 3.1415927F;
      GlStateManager.enableRescaleNormal();
      ResourceLocation texture = this.getCachedTexture(te);
      if (texture != null) {
         this.bindTexture(texture);
         GlStateManager.pushMatrix();
         // The negative Y and Z scales flip the model; the inner push limits this scale to the
         // model draw.
         GlStateManager.scale(s, -s, -s);
         this.chestModel.render();
         GlStateManager.popMatrix();
      }

      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.popMatrix();
   }
}
