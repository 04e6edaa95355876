/*
 * Edits the four text lines of a sign tile entity while rendering that sign in the middle of the
 * screen. initGui marks the sign not editable, adds the done button and fetches the OptionsScreen
 * service that drawScreen reads, so it must run before drawing. keyTyped edits the selected line
 * and moves between lines. drawScreen applies an optional eased zoom, turns the sign by its stored
 * value and blinks the selected line. onGuiClosed sends the lines in a packet and makes the sign
 * editable again.
 */
package unnamed;

import org.lwjgl.input.Keyboard;

public class ModelPreviewScreen extends GuiScreenBase
{
    private final SmoothAnimation modelRenderer;
    private final SignTileEntity previewEntity;
    private OptionsScreen playerRef;
    private int ticks;
    /**
     * Index of the line being edited, kept in 0..3 by the & 3 masks in keyTyped.
     */
    private int rotation;
    private Button doneButton;

    @Override
    public void onGuiClosed()
    {
        Keyboard.enableRepeatEvents(false);
        PlayPacketHandler netclienthandler = minecraft.getIntegratedWorld();

        // The lines are sent only when a handler exists, but the sign is made editable again in
        // either case.
        if (netclienthandler != null)
        {
            netclienthandler.sendPacket(new ArrayPacket(previewEntity.getPos(), previewEntity.signText));
        }

        this.previewEntity.setEditable(true);
    }

    /**
     * Called from the main game loop to update the screen.
     */
    @Override
    public void onTick()
    {
        ++ticks;
    }

    /**
     * Fired when a control is clicked. This is <code>actionPerformed(button)</code>.
     */
    @Override
    protected void actionPerformed(Button button)
    {
        if (button.enabled)
        {
            if (button.id == 0)
            {
                previewEntity.markDirty();
                minecraft.displayGuiScreen(null);
            }
        }
    }

    /**
     * Draws the screen and all the components in it. Args : mouseX, mouseY, renderPartialTicks
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        renderBackground();

        // When the option is on, the screen grows from its centre by the eased value, driven by
        // the slider's number.
        if (playerRef.clearButton.getBoolean())
        {
            modelRenderer.update(playerRef.volumeSlider.getInt());
            GlStateManager.translateDouble((double)width / 2 - modelRenderer.getEasedValue() * width / 2, (double)height / 2 - modelRenderer.getEasedValue() * height / 2, 0);
            GlStateManager.scale(modelRenderer.getEasedValue() * width / width, modelRenderer.getEasedValue() * height / height, 1);
        }

        drawCenteredString(fontRenderer, TextUtil.translate(StringTable.strings[0x15e3 & 0x43c7]), width / 2, 40, 0xFFFFFF);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.pushMatrix();
        GlStateManager.translate(width / 2, 0.0F, 50.0F);
        float f = 93.75F;
        GlStateManager.scale(-f, -f, -f);
        GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
        float f1;
        int i1;

        if (previewEntity.getBlockState() == Registry.blockStandingSign)
        {
            // A standing sign turns in steps of 360 / 16 = 22.5 degrees: a value of 4 gives 90
            // degrees.
            f1 = previewEntity.getHash() * 360 / 16.0F;
            GlStateManager.rotate(f1, 0.0F, 1.0F, 0.0F);
            GlStateManager.translate(0.0F, -1.0625F, 0.0F);
        }
        else
        {
            // Wall signs map the values 2, 4 and 5 to 180, 90 and -90 degrees; any other value
            // keeps 0.
            i1 = previewEntity.getHash();
            f1 = 0.0F;

            if (i1 == 2)
            {
                f1 = 180.0F;
            }

            if (i1 == 4)
            {
                f1 = 90.0F;
            }

            if (i1 == 5)
            {
                f1 = -90.0F;
            }

            GlStateManager.rotate(f1, 0.0F, 1.0F, 0.0F);
            GlStateManager.translate(0.0F, -1.0625F, 0.0F);
        }

        // ticks / 6 % 2 flips every 6 ticks, so the edited line is marked for 6 ticks and unmarked
        // for 6, which makes it blink.
        if (ticks / 6 % 2 == 0)
        {
            previewEntity.editLine = rotation;
        }

        RenderManager.instance.renderEntity(previewEntity, -0.5D, -0.75D, -0.5D, 0.0F);
        // Reset right after rendering so the marker never stays set outside this draw.
        previewEntity.editLine = -1;
        GlStateManager.popMatrix();
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /**
     * Adds the buttons (and other controls) to the screen.
     */
    @Override
    public void initGui()
    {
        buttons.clear();
        Keyboard.enableRepeatEvents(true);
        buttons.add(doneButton = new Button(0, width / 2 - 100, height / 4 + 120, TextUtil.translate(StringTableQ.strings[~0x6711 & 0x238a])));
        previewEntity.setEditable(false);
        modelRenderer.reset();
        playerRef = minecraft.serviceContainer.getService(OptionsScreen.class);
    }

    public ModelPreviewScreen(SignTileEntity sign)
    {
        this.previewEntity = sign;
        this.modelRenderer = new SmoothAnimation();
    }

    /**
     * Fired when a key is typed. Args : character (character on the key), keyCode (lwjgl Keyboard key code)
     */
    @Override
    protected void keyTyped(char typedChar, int keyCode)
    {
        if (keyCode == 200)
        {
            rotation = rotation - 1 & 3;
        }

        // Down arrow (208), Enter (28) and keypad Enter (156) move to the next line, wrapping 3
        // round to 0.
        if (keyCode == 208 || keyCode == 28 || keyCode == 156)
        {
            rotation = rotation + 1 & 3;
        }

        String s = previewEntity.signText[rotation].getUnformattedText();

        // Backspace (14) removes the last character; an empty line is left unchanged.
        if (keyCode == 14 && s.length() > 0)
        {
            s = s.substring(0, s.length() - 1);
        }

        // A character is appended only if TextFilter allows it and the text stays within 90
        // pixels.
        if (TextFilter.isAllowedChar(typedChar) && fontRenderer.getStringWidth(s + typedChar) <= 90)
        {
            s = s + typedChar;
        }

        previewEntity.signText[rotation] = new TextNode(s);

        // Escape (1) acts like the done button, marking the sign dirty and closing the screen.
        if (keyCode == 1)
        {
            actionPerformed(doneButton);
        }
    }
}
