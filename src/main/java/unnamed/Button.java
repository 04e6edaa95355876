/*
 * A clickable labelled rectangle that draws itself in one of three styles and answers hit tests
 * for mouse clicks. The style is chosen on every render call from an integer game setting. render
 * recomputes the hovered flag from the mouse position each frame, so isHovered reports the result
 * of the last render and is stale until the next one. mousePressed does its own hit test and also
 * requires the button to be enabled and visible. Subclasses can add drawing through renderExtra,
 * which every style calls, though not always at the same point relative to the label.
 */
package unnamed;

import java.awt.Color;

public class Button extends DrawUtils
{
    public boolean enabled = true;
    public boolean visible;
    public int id;
    public int x;
    public int y;
    public int width;
    public int height;
    public String label;
    protected boolean hovered;
    /**
     * Texture bound by the textured style; it is static, so one instance is shared by all buttons.
     */
    protected static final ResourceLocation buttonTexture = new ResourceLocation(ShaderStrings.strings[0x43B2 & 0x1F93]);
    /**
     * Eases between 0 and 1 with hover in the animated style; the six-argument constructor creates
     * it and the four-argument one delegates there, so it is set after any construction.
     */
    protected ValueAnimator hoverAnimation;

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void render(GameClient client, int mouseX, int mouseY)
	{
		if (this.visible)
		{
			// The style setting is read each frame: 2 gives flat rounded panels, 1 an animated
			// underline, and any other value the textured button.
			int type = client.serviceContainer.componentManager.gameState.narratorButton.getInt();
			if (type == 2)
			{
				// The hit test is half-open: with x = 10 and width = 200, mouseX 209 is inside and
				// 210 is outside.
				this.hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
				RenderUtils.drawColoredRectAt(this.x, this.y, this.x + this.width, this.y + this.height, 3.0F, 2.0F,
						(this.enabled ? (this.hovered ? GameClient2.applyScaleB(255) : GameClient2.applyScaleB(150)) : GameClient2.applyScaleB(100)));
				RenderUtils.drawRoundedRectColored(this.x, this.y, this.x + this.width, this.y + this.height, 3.0F,
						(this.enabled ? (this.hovered ? new Color(0, 0, 0, 100).getRGB() : new Color(30, 30, 30, 100).getRGB()) : new Color(70, 70, 70, 50).getRGB()));
				// When this flag is set the label is upper-cased in the small font and centred
				// with (height - 10) / 2, otherwise with (height - 8) / 2; for height 20 that is
				// an offset of 5 or 6 pixels.
				if (client.serviceContainer.componentManager.gameState.tooltipButton.getBoolean())
					GameClient2.smallFont.drawCenteredString(this.label.toUpperCase(), this.x + this.width / 2, this.y + (this.height - 10) / 2,
							!this.enabled ? 10526880 : (this.hovered ? 16777120 : 14737632));
				else
					RenderUtils.drawCenteredString(this.label, this.x + this.width / 2, this.y + (this.height - 8) / 2, !this.enabled ? 10526880 : (this.hovered ? 16777120 : 14737632));
				this.renderExtra(client, mouseX, mouseY);
			}
			else if (type == 1)
			{
				GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
				this.hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
				// Called every frame with the current target, so moving the mouse off reverses the
				// easing toward 0 over 0.2; update then advances the value read below.
				this.hoverAnimation.startAnimation(this.hovered ? 1.0D : 0.0D, 0.2D, Easings.easeLinear, true);
				this.hoverAnimation.update();
				int j = !this.enabled ? 10526880 : (this.hovered ? 16777120 : 14737632);
				this.renderExtra(client, mouseX, mouseY);
				this.drawCenteredString(client.fontRenderer, this.label, this.x + this.width / 2, this.y + (this.height - 8) / 2, j);
				// The underline spans at most the label width plus 32 pixels, scaled by the
				// animation value and centred on the button.
				int fontWidth = client.fontRenderer.getStringWidth(this.label) + 32;
				if (this.enabled && this.hoverAnimation.getCurrent() > 0.0D)
				{
					// The value passed to applyScaleA is floored at 25: at an animation value of
					// 0.05 the raw 12 is raised to 25.
					int alpha = GameClient2.applyScaleA(Math.max(25, (int) (this.hoverAnimation.getCurrent() * 255.0D)));
					// At an animation value of 0.5 with a 60-pixel label, fontWidth is 92 and the
					// line runs 23 pixels either side of the centre, 20 pixels below the top edge.
					ShapeRenderer.drawLine((this.x + this.width / 2) - this.hoverAnimation.getCurrent() * fontWidth / 2.0D, (double) (this.y + 20),
							(double) (this.x + this.width / 2) + this.hoverAnimation.getCurrent() * (double) fontWidth / 2.0D, (double) (this.y + 20), 2.0F, alpha);
				}
			}
			else
			{
				FontRenderer fontrenderer = client.fontRenderer;
				client.getRenderManager().bindTexture(buttonTexture);
				GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
				this.hovered = mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
				// The hover state picks texture row 46 + i * 20: 46 when disabled, 66 normally, 86
				// when hovered.
				int i = this.getHoverState(this.hovered);
				GlStateManager.enableBlend();
				GlStateManager.blendFunc(770, 771, 1, 0);
				GlStateManager.blendFunc(770, 771);
				// Drawn as two halves so any width up to 200 keeps both ends of the source strip:
				// for width 100 the left half samples u 0 to 50 and the right half u 150 to 200.
				this.drawTexturedModalRect(this.x, this.y, 0, 46 + i * 20, this.width / 2, this.height);
				this.drawTexturedModalRect(this.x + this.width / 2, this.y, 200 - this.width / 2, 46 + i * 20, this.width / 2, this.height);
				this.renderExtra(client, mouseX, mouseY);
				int j = 14737632;
				if (!this.enabled)
				{
					j = 10526880;
				}
				else if (this.hovered)
				{
					j = 16777120;
				}
				this.drawCenteredString(fontrenderer, this.label, this.x + this.width / 2, this.y + (this.height - 8) / 2, j);
			}
		}
	}

    public Button(int id, int x, int y, int widthIn, int heightIn, String text)
    {
        this.visible = true;
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = widthIn;
        this.height = heightIn;
        this.label = text;
        this.hoverAnimation = new ValueAnimator();
    }

    public void mouseMoved(int mouseX, int mouseY)
    {
    }

    public Button(int buttonId, int x, int y, String buttonText)
    {
        // Defaults the size to 200 by 20.
        this(buttonId, x, y, 200, 20, buttonText);
    }

    public void mouseReleased(int mouseX, int mouseY)
    {
    }

    public boolean isHovered()
    {
        return this.hovered;
    }

    protected void renderExtra(GameClient client, int mouseX, int mouseY)
    {
    }

    public boolean mousePressed(GameClient mclient, int mouseX, int mouseY)
    {
        // Unlike render, this also checks visibility and enabled state, and it does not update
        // hovered.
        return this.enabled && this.visible && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
    }

    public int getWidth()
    {
        return this.width;
    }

    public void playPressSound(ModelManager soundHandlerIn)
    {
        soundHandlerIn.playSound(Sprite.createWithAlpha(new ResourceLocation(DialogMessages.strings[0x1AFD & 0x27F7]), 1.0F));
    }

    protected int getHoverState(boolean mouseOver)
    {
        // Disabled wins over hover: 0 when disabled, 2 when enabled and under the mouse, otherwise
        // 1.
        int i = 1;

        if (!this.enabled)
        {
            i = 0;
        }
        else if (mouseOver)
        {
            i = 2;
        }

        return i;
    }
}
