/*
 * Draws a sign tile entity: the board model posed as a standing or wall sign, then each non-null
 * text line centred on it. When destroyStage is 0 or more, a crack texture from destroyStages is
 * bound instead, the matrix of mode 5890 is pushed and scaled for it, no text is drawn, and that
 * matrix is popped at the end. The outer push and pop keep all placement local to this sign.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

public class SignRenderer2 extends TileEntityRenderer {
    private static final ResourceLocation signTexture = new ResourceLocation(StringTableQ.strings[(~0x7ece&0x4038)]);
    private final SignModel signModel = new SignModel();

    @Override
    public void render(TileEntity tileEntity, double x, double y, double z, float partialTicks, int destroyStage) {
        this.renderSign((SignTileEntity)tileEntity, x, y, z, partialTicks, destroyStage);
    }

    public void renderSign(SignTileEntity sign, double x, double y, double z, float partialTicks, int destroyStage) {
        Block block = sign.getBlockState();
        GlStateManager.pushMatrix();
        // About two thirds, shared by board and text so they stay in proportion.
        float signScale = 0.6666667F;

        if (block == Registry.blockStandingSign) {
            GlStateManager.translate((float)x + 0.5F, (float)y + 0.75F * signScale, (float)z + 0.5F);
            // Each unit of getHash turns 22.5 degrees; e.g. 4 gives 90.
            float rotation = (float)(sign.getHash() * 360) / 16.0F;
            GlStateManager.rotate(-rotation, 0.0F, 1.0F, 0.0F);
            this.signModel.signStick.showModel = true;
        } else {
            // Wall signs: 2 gives 180, 4 gives 90, 5 gives -90, and any other value, such as 3,
            // leaves 0.
            int meta = sign.getHash();
            float rotation = 0.0F;

            if (meta == 2) {
                rotation = 180.0F;
            }

            if (meta == 4) {
                rotation = 90.0F;
            }

            if (meta == 5) {
                rotation = -90.0F;
            }

            GlStateManager.translate((float)x + 0.5F, (float)y + 0.75F * signScale, (float)z + 0.5F);
            GlStateManager.rotate(-rotation, 0.0F, 1.0F, 0.0F);
            // Applied after the rotation, so this shift follows the sign's facing.
            GlStateManager.translate(0.0F, -0.3125F, -0.4375F);
            // The stick shows only on standing signs.
            this.signModel.signStick.showModel = false;
        }

        if (destroyStage >= 0) {
            this.bindTexture(TileEntityRenderer.destroyStages[destroyStage]);
            GlStateManager.matrixMode(5890);
            GlStateManager.pushMatrix();
            // Scaling by 4,2,1 in this matrix mode changes how the crack texture maps; the pop at
            // the end undoes it.
            GlStateManager.scale(4.0F, 2.0F, 1.0F);
            GlStateManager.translate(0.0625F, 0.0625F, 0.0625F);
            GlStateManager.matrixMode(5888);
        } else {
            this.bindTexture(signTexture);
        }

        GlStateManager.enableRescaleNormal();
        GlStateManager.pushMatrix();
        GlStateManager.scale(signScale, -signScale, -signScale);
        this.signModel.renderBoard();
        GlStateManager.popMatrix();
        FontRenderer fontRenderer = this.getFontRenderer();
        // 0.015625 × 0.6666667 ≈ 0.0104 per font unit.
        float textScale = 0.015625F * signScale;
        GlStateManager.translate(0.0F, 0.5F * signScale, 0.07F * signScale);
        GlStateManager.scale(textScale, -textScale, textScale);
        GL11.glNormal3f(0.0F, 0.0F, -1.0F * textScale);
        // Depth writes stay off while text is drawn and are turned back on after it.
        GlStateManager.depthMask(false);
        int textColor = 0;
        // Text colour starts at 0 and is replaced only when custom colours are on.
        if(DisplayHelper.isCustomColorsEnabled()){
            textColor = BiomeColorMaps.applyWaterOverride(textColor);
        }

        if (destroyStage < 0) {
            for (int line = 0; line < sign.signText.length; ++line) {
                if (sign.signText[line] != null) {
                    // Each line is wrapped to width 90 and only the first piece is shown; an empty
                    // result falls back to a table string.
                    List<TextComponent> chatComponents = TextWrapper.wrapText(sign.signText[line], 90, fontRenderer, false, true);
                    String s = !chatComponents.isEmpty() ? chatComponents.get(0).getText() : StringTableQ.strings[(0x91&0x223e)];

                    if (line == sign.editLine) {
                        s = StringTableQ.strings[(0x2aef&~0x2ec1)] + s + StringTableQ.strings[(0x3af&0x42f)];
                        // Lines sit 10 units apart around the middle: with 4 lines y is -20, -10,
                        // 0 and 10, and x = -width/2 centres each one.
                        fontRenderer.drawString(s, -fontRenderer.getStringWidth(s) / 2, line * 10 - sign.signText.length * 5, textColor);
                    } else {
                        fontRenderer.drawString(s, -fontRenderer.getStringWidth(s) / 2, line * 10 - sign.signText.length * 5, textColor);
                    }
                }
            }
        }

        GlStateManager.depthMask(true);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.popMatrix();

        // Matches the push made for the crack texture above.
        if (destroyStage >= 0) {
            GlStateManager.matrixMode(5890);
            GlStateManager.popMatrix();
            GlStateManager.matrixMode(5888);
        }
    }
}
