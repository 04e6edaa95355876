/*
 * Renders single and double chests for ChestTileEntity. The constructor fixes a holiday flag once,
 * and the static block loads the textures. Each render call picks a facing, a single or double
 * model and a texture, then orients the model and sets its lid angle from interpolated openness.
 * Only a chest whose two neighbour fields are both null draws anything, and one with a partner
 * field set draws the double model. A destroy stage replaces the texture with a scaled crack
 * overlay that is pushed before the model and popped after it.
 */
package unnamed;

import java.util.Calendar;

public class ChestRenderer2 extends TileEntityRenderer<ChestTileEntity> {

    /**
     * Set only in the constructor, so a renderer built outside the holiday window keeps it false
     * for its whole lifetime.
     */
    private boolean christmas;
    private static final ResourceLocation christmasDoubleChestTexture;
    private static final ResourceLocation doubleChestTexture;
    private final ChestModel singleModel = new ChestModel();
    private static final ResourceLocation trappedSingleChestTexture;
    private static final ResourceLocation singleChestTexture;
    private static final ResourceLocation christmasSingleChestTexture;
    private static final ResourceLocation trappedDoubleChestTexture = new ResourceLocation(StringTable.strings[0x181 & ~0x7e73]);

    private final ChestModel doubleModel = new LargeChestModel();

    public ChestRenderer2() {
        // Christmas textures from December 24 to 26
        Calendar instance = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; field 5 is the day of the month.
        if (instance.get(2) + 1 == 12 && instance.get(5) >= 24 && instance.get(5) <= 26) {
            this.christmas = true;
        }

    }

    static {
        christmasDoubleChestTexture = new ResourceLocation(StringTable.strings[~0x3a56 & 0xbd1]);
        doubleChestTexture = new ResourceLocation(StringTable.strings[0x182 & 0x2d82]);
        trappedSingleChestTexture = new ResourceLocation(StringTable.strings[0x1ef & 0x1583]);
        christmasSingleChestTexture = new ResourceLocation(StringTable.strings[0x6184 & ~0x687b]);
        singleChestTexture = new ResourceLocation(StringTable.strings[0x18d & 0x795]);

    }

    @Override
    public void render(ChestTileEntity chest, double x, double y, double z, float partialTicks, int destroyStage) {
        GlStateManager.enableDepth();
        GlStateManager.depthFunc(515);
        GlStateManager.depthMask(true);
        int chestType;
        // Without a world the facing stays 0, and neither the block state nor the container is
        // refreshed.
        if (!chest.hasWorld()) {
            chestType = 0;
        } else {
            Block block = chest.getBlockState();
            chestType = chest.getHash();
            // A zero facing on a real chest block triggers a state update on that block, after
            // which the facing is read again.
            if (block instanceof ChestBlock && chestType == 0) {
                ((ChestBlock) block).updateChestState(chest.getWorld(), chest.getPos(), chest.getWorld().getBlockState(chest.getPos()));
                chestType = chest.getHash();
            }

            chest.updateContainer();
        }

        if (chest.neighbourA == null && chest.neighbourB == null) {
            ChestModel model;
            if (chest.partnerA == null && chest.partnerB == null) {
                model = this.singleModel;
                // Texture priority is: destroy stage first, then trapped (getChestType 1), then
                // the holiday texture, then the plain texture.
                if (destroyStage >= 0) {
                    this.bindTexture(destroyStages[destroyStage]);
                    GlStateManager.matrixMode(5890);
                    GlStateManager.pushMatrix();
                    GlStateManager.scale(4.0F, 4.0F, 1.0F);
                    GlStateManager.translate(0.0625F, 0.0625F, 0.0625F);
                    GlStateManager.matrixMode(5888);
                } else if (chest.getChestType() == 1) {
                    this.bindTexture(trappedSingleChestTexture);
                } else if (this.christmas) {
                    this.bindTexture(christmasSingleChestTexture);
                } else {
                    this.bindTexture(singleChestTexture);
                }
            } else {
                model = this.doubleModel;
                if (destroyStage >= 0) {
                    this.bindTexture(destroyStages[destroyStage]);
                    GlStateManager.matrixMode(5890);
                    GlStateManager.pushMatrix();
                    // The double model spans two blocks, so its crack overlay is scaled 8 by 4
                    // instead of 4 by 4.
                    GlStateManager.scale(8.0F, 4.0F, 1.0F);
                    GlStateManager.translate(0.0625F, 0.0625F, 0.0625F);
                    GlStateManager.matrixMode(5888);
                } else if (chest.getChestType() == 1) {
                    this.bindTexture(trappedDoubleChestTexture);
                } else if (this.christmas) {
                    this.bindTexture(christmasDoubleChestTexture);
                } else {
                    this.bindTexture(doubleChestTexture);
                }
            }

            GlStateManager.pushMatrix();
            GlStateManager.enableRescaleNormal();
            // Colour is reset only for a normal texture; the crack overlay keeps whatever colour
            // is current.
            if (destroyStage < 0) {
                GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            }

            GlStateManager.translate((float) x, (float) y + 1.0F, (float) z + 1.0F);
            GlStateManager.scale(1.0F, -1.0F, -1.0F);
            GlStateManager.translate(0.5F, 0.5F, 0.5F);
            // Facings 2, 4 and 5 become 180, 90 and -90 degrees about Y; any other facing leaves
            // 0.
            int rotation = 0;
            if (chestType == 2) {
                rotation = 180;
            }

            if (chestType == 4) {
                rotation = 90;
            }

            if (chestType == 5) {
                rotation = -90;
            }

            // A double chest facing 2 with partnerA, or facing 5 with partnerB, is shifted one
            // block before rotating so that the model still covers both chests.
            if (chestType == 2 && chest.partnerA != null) {
                GlStateManager.translate(1.0F, 0.0F, 0.0F);
            }

            if (chestType == 5 && chest.partnerB != null) {
                GlStateManager.translate(0.0F, 0.0F, -1.0F);
            }

            GlStateManager.rotate((float) rotation, 0.0F, 1.0F, 0.0F);
            GlStateManager.translate(-0.5F, -0.5F, -0.5F);
            float lidOpenness = chest.prevLidOpenness + (chest.lidOpenness - chest.prevLidOpenness) * partialTicks;
            float neighbourOpenness;
            if (chest.neighbourA != null) {
                neighbourOpenness = chest.neighbourA.prevLidOpenness + (chest.neighbourA.lidOpenness - chest.neighbourA.prevLidOpenness) * partialTicks;
                if (neighbourOpenness > lidOpenness) {
                    lidOpenness = neighbourOpenness;
                }
            }

            if (chest.neighbourB != null) {
                neighbourOpenness = chest.neighbourB.prevLidOpenness + (chest.neighbourB.lidOpenness - chest.neighbourB.prevLidOpenness) * partialTicks;
                if (neighbourOpenness > lidOpenness) {
                    lidOpenness = neighbourOpenness;
                }
            }

            // Uses the same easing, 1 - (1 - o)³: an openness of 0.2 gives 1 - 0.512 = 0.488, a
            // lid angle of about -0.77 radians.
            lidOpenness = 1.0F - lidOpenness;
            lidOpenness = 1.0F - lidOpenness * lidOpenness * lidOpenness;
            model.lid.rotateAngleX = -(lidOpenness * 3.1415927F / 2.0F);
            model.render();
            GlStateManager.disableRescaleNormal();
            GlStateManager.popMatrix();
            GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
            // Pops the crack-overlay matrix pushed during texture selection, in the same mode it
            // was pushed in.
            if (destroyStage >= 0) {
                GlStateManager.matrixMode(5890);
                GlStateManager.popMatrix();
                GlStateManager.matrixMode(5888);
            }

        }
    }
}
