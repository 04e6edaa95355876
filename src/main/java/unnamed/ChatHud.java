/*
 * Keeps chat in two lists: chatHistory holds up to 100 whole messages, and visibleLines holds them
 * wrapped to the chat width, newest first at index 0. addWrappedLines feeds both, and
 * rebuildVisibleLines refills visibleLines from chatHistory. renderChat draws visibleLines from
 * scrollOffset upward, with a fade by age and a slide-in driven by animationProgress. Settings
 * come from a StatusHud that is only assigned when a GameEvent is posted, so rendering and adding
 * lines need that event first.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides the GUI for rendering the recent chat messages on screen, along
 * with an interactive history viewer when chat is open.
 */
public class ChatHud extends DrawUtils
{
    /**
     * Game client used by this {@code ChatHud}
     */
    private final GameClient client;
    
    /**
     * A container for the string history
     */
    private final List<String> sentHistory = Lists.<String>newArrayList();
    
    /**
     * The unwrapped messages (at most 100), kept for rebuilding
     * {@link #visibleLines}.
     */
    private final List<PacketEntry> chatHistory = Lists.<PacketEntry>newArrayList();
    
    /**
     * A list of drawn lines; may differ in size with
     * {@link #chatHistory} as the messages are wrapped to the chat width.
     */
    public final List<PacketEntry> visibleLines = Lists.<PacketEntry>newArrayList();
    
    /**
     * The 0-based index of the top element visible on screen, may be
     * {@link ChatHud#scrolledBack scrolledBack} by the user
     */
    public int scrollOffset;
    
    /**
     * The chat settings
     */
    private StatusHud statusHud;

    /**
     * Set when new lines arrive while the open chat is scrolled back.
     */
    private boolean scrolledBack;
    /**
     * Runs from 0 to 1; postChatMessage resets it to 0 so the newest line slides in again.
     */
    private float animationProgress = 0.0F;
	/**
	 * -1 marks that no frame has been timed yet.
	 */
	private long lastUpdateTime = -1L;

    public ChatHud(GameClient minecraftIn)
    {
		client = minecraftIn;
    	// The handler assigns statusHud when a GameEvent arrives.
    	client.serviceContainer.getEventBus().register(GameEvent.class, this::onConfigLoaded);
    }
    
	/**
	 * Advances by the configured speed times the frame time in milliseconds, then clamps to the
	 * range 0 to 1.
	 */
	private void updateAnimation(final long frameTime) {
		if(animationProgress < 1.0F) {
			animationProgress += statusHud.getAnimationSpeed() * frameTime;
		}
		animationProgress = (float) MathUtil.clamp(animationProgress, 0.0, 1.0);
	}

	/**
     * Renders the visible chat lines. Lines fade out 200 ticks after they were
     * added unless the chat screen is open; a background may be drawn behind
     * each line, and a scroll bar while the chat screen is open.
     */
	public void renderChat(int updateCounter) {
		if(statusHud.isChatEnabled() &&
			(client.gameSettings.chatVisibility != ChatVisibility.HIDDEN)) {

			int maxVisibleLines = getMaxVisibleLines();
			boolean chatOpen = false;
			int linesDrawn = 0;
			int totalLines = visibleLines.size();
			// A setting of 0 gives 0.1 and 1 gives 1.0, so lines never become fully transparent
			// through this factor alone.
			float opacity = client.gameSettings.fovLevel * 0.9F + 0.1F;

	        // The first call only records the time and draws nothing, so frame time is never
	        // measured from -1.
	        if(lastUpdateTime == -1L)
	        {
	            lastUpdateTime = System.currentTimeMillis();
	            return;
	        }

	        long i = System.currentTimeMillis();
	        long frameTime = i - lastUpdateTime;
	        lastUpdateTime = i;

	        updateAnimation(frameTime);
	        float progress = animationProgress - 1.0F;
	        // Eases with 1 - p^4, where p is progress minus 1: progress 0 gives 0, 0.5 gives
	        // 0.9375 and 1 gives 1.
	        progress = (float) (1.0 - progress * Math.pow(progress, 3.0));
			float k = (float) MathUtil.clamp(progress, 0.0, 1.0);
			if(totalLines > 0) {
				if(isChatScreenOpen()) {
					chatOpen = true;
				}
				float scale = getChatScale();
	            int ctxWidth = MathHelper.ceil((float)getChatWidth() / scale);
				GlStateManager.pushMatrix();
	            GlStateManager.translate(2.0F, 20.0F, 0.0F);

				if(statusHud.slideOption.getBoolean() && !scrolledBack) {
	            	// Lines start 9 scaled pixels lower and slide up to rest as k reaches 1. There
	            	// is no slide while the view is scrolled back.
	            	GlStateManager.translate(0.0F, (9.0F - 9.0F*k) * scale, 0.0F);
	            }

	            GlStateManager.scale(scale, scale, 1.0F);
				boolean enableAntiAliasing = statusHud.smoothOption.getBoolean();
				for(int lineIndex = 0;
						lineIndex + scrollOffset < visibleLines.size() &&
						lineIndex < maxVisibleLines; lineIndex++) {

					PacketEntry chatLine = visibleLines.get(lineIndex + scrollOffset);

					if(chatLine != null)
					{
						int elapsed = updateCounter - chatLine.getSequence();
						
						if(elapsed < 200 || chatOpen) {
							// Alpha stays full until a line is 180 ticks old, then falls off to 0
							// at 200 ticks. At 190 ticks alpha is 0.5, so a is 63 before opacity.
							// With chat open every line is fully opaque.
							double alpha = MathHelper.clamp((1.0D - (double)elapsed / 200.0D) * 10.0D, 0.0D, 1.0D);
							int a = (int)(255.0D * (alpha * alpha));

							if(chatOpen) {
								a = 255;
							}

							a = (int)(a * opacity);
							
							// Counted even when too faint to draw, since the scroll bar uses it as
							// the number of lines on screen.
							++linesDrawn;
							
							if(a > 3) {
								int x = 0;
								int y = -lineIndex * 9;

                                if(statusHud.showFps.getBoolean()) {
                                	// Moves everything up 12 pixels when the fps option is on;
                                	// getComponentAt applies the same shift.
                                	y -= 12;
                                }

								if(enableAntiAliasing) {
                                    // The background behind each line uses half the text alpha.
                                    int alphaValue = a / 2;

									if(statusHud.antialiasOption.getBoolean()) {
										drawRect(x, y - 9, x + ctxWidth + 4, y,
												RenderUtils.withAlpha(statusHud.colorOption.getEffectiveInt(), alphaValue << 24 >> 24));
									}
									else {
                                        drawRect(x, y - 9, x + ctxWidth + 4, y, alphaValue << 24);
									}
                                }
								String text = chatLine.getPacket().getText();

								GlStateManager.enableBlend();
								client.fontRenderer.drawString(text, x, y - 8,
										a << 24 | 0xffffff, statusHud.shadowOption.getBoolean());
								GlStateManager.disableBlend();
                                GlStateManager.resetColor();
							}
						}
					}
				}

				if(chatOpen) {
					int lineHeight = client.fontRenderer.fontHeight;
					GlStateManager.translate(-3.0F, 0.0F, 0.0F);
					// Each line counts as font height plus one pixel. With 100 lines, 20 drawn and
					// height 9: total 1000, displayed 200, thumb 40 pixels tall, and scrollOffset
					// 10 places it 20 pixels up. The bar is hidden when every line fits, and it
					// turns red while new lines have arrived during a scroll back.
					int totalContentHeight = totalLines * lineHeight + totalLines;
					int displayedContentHeight = linesDrawn * lineHeight + linesDrawn;
					int scrollOffsetPixels = scrollOffset * displayedContentHeight / totalLines;
					int displayHeightPixels = displayedContentHeight * displayedContentHeight / totalContentHeight;

					if(totalContentHeight != displayedContentHeight)
					{
                        int m1 = scrollOffsetPixels > 0 ? 170 : 96;
                        int scrollThumbColor = scrolledBack ? 0xCC3333 : 0x3333AA;
						drawRect(0, -scrollOffsetPixels, 2, -scrollOffsetPixels - displayHeightPixels, scrollThumbColor + (m1 << 24));
                        drawRect(2, -scrollOffsetPixels, 1, -scrollOffsetPixels - displayHeightPixels, 0xCCCCCC + (m1 << 24));
                    }
				}

				GlStateManager.popMatrix();
			}
		}
	}

    /**
     * A non-zero id with refresh off first removes earlier lines with that id, so a message can
     * replace an older one. Each wrapped piece is inserted at index 0, leaving the last piece at
     * the bottom with earlier pieces above it. Only rebuildVisibleLines passes refresh, which
     * keeps chatHistory untouched.
     */
    private void addWrappedLines(TextComponent packet, int messageId, int sequence, boolean refresh) {
        if(messageId != 0 && !refresh)
        {
            removeLinesWithId(messageId);
        }

        List<TextComponent> dataPackets = TextWrapper.wrapText(packet, MathHelper.floor(getChatWidth() / getChatScale()), client.fontRenderer, false, false);
        boolean chatOpen = isChatScreenOpen();

        for(TextComponent line : dataPackets)
        {
            // While open chat is scrolled back, each new line moves scrollOffset by one so the
            // same lines stay in view.
            if(chatOpen && scrollOffset > 0) {
                scrolledBack = true;
                scrollBy(1);
            }

            visibleLines.add(0, new PacketEntry(sequence, line, messageId));
        }

        // Trims from the oldest end: visibleLines to the slider value, chatHistory to 100
        // messages.
        int maxDrawn = statusHud.offsetSlider.getInt();

        while(visibleLines.size() > maxDrawn) {
            visibleLines.remove(visibleLines.size() - 1);
        }

        if(!refresh) {
            chatHistory.add(0, new PacketEntry(sequence, packet, messageId));

            while(chatHistory.size() > 100) {
                chatHistory.remove(chatHistory.size() - 1);
            }
        }
    }

    /**
     * Clears and rebuilds {@link ChatHud#visibleLines} from
     * {@link ChatHud#chatHistory}.
     */
    public void rebuildVisibleLines() {
        this.visibleLines.clear();
        this.resetScroll();

        // Walks from the oldest message so that inserting at the front leaves the newest at index
        // 0 again. resetScroll runs first because old offsets refer to lines being replaced.
        for(int i = this.chatHistory.size() - 1; i >= 0; --i) {
            PacketEntry chatline = this.chatHistory.get(i);
            this.addWrappedLines(chatline.getPacket(), chatline.getDelay(), chatline.getSequence(), true);
        }
    }

    /**
     * Adds a message, wrapped to the chat width, to {@link ChatHud#visibleLines}
     * and records it in {@link ChatHud#chatHistory}.
     */
    public void addMessage(TextComponent packet, int messageId) {
        this.addWrappedLines(packet, messageId, this.client.hudController.getTicks(), false);
        LOGGER.info(ShaderStrings.strings[~0x7258 & 0x43af] + packet.getUnformattedText());
    }

    public void addSentHistory(String text) {
        // Only a repeat of the last entry is skipped: sending A twice stores it once, but A, B, A
        // stores all three.
        if (this.sentHistory.isEmpty() || !this.sentHistory.get(this.sentHistory.size() - 1).equals(text))
        {
            this.sentHistory.add(text);
        }
    }

    /**
     * Clears the chat.
     */
    public void clearChat()
    {
        this.visibleLines.clear();
        this.chatHistory.clear();
        this.sentHistory.clear();
    }

    /**
     * Returns the text component under the given mouse position, respecting
     * chat scale, or null when the chat screen is closed or nothing is there.
     */
    public TextComponent getComponentAt(int mouseX, int mouseY)
    {
        // Converts the mouse position to chat space: divide by the GUI scale, subtract the margins
        // 3 and 27, divide by the chat scale, and drop 12 more when the fps line is shown. The row
        // is that value over the font height plus scrollOffset. The row's TextNode parts are then
        // measured left to right, and the first part whose running width passes x is returned.
        // Other part types add no width.
        if (this.isChatScreenOpen())
        {
            ResolutionScaler scaledresolution = client.serviceContainer.getResolutionScaler();
            int i = scaledresolution.getScale();
            float saved = this.getChatScale();
            int i1 = mouseX / i - 3;
            int j1 = mouseY / i - 27;
            i1 = MathHelper.floor((float)i1 / saved);
            j1 = MathHelper.floor((float)j1 / saved);

            if (statusHud.showFps.getBoolean())
            {
                j1 -= 12;
            }

            if (i1 >= 0 && j1 >= 0)
            {
                // Limits the hit area to the rows actually on screen.
                int k = Math.min(this.getMaxVisibleLines(), this.visibleLines.size());

                if (i1 <= MathHelper.floor(this.getChatWidth() / this.getChatScale()) && j1 < client.fontRenderer.fontHeight * k + k)
                {
                    int l = j1 / this.client.fontRenderer.fontHeight + scrollOffset;

                    if (l >= 0 && l < this.visibleLines.size())
                    {
                        PacketEntry chatline = this.visibleLines.get(l);
                        int j2 = 0;

                        for (TextComponent ichatcomponent : chatline.getPacket())
                        {
                            if (ichatcomponent instanceof TextNode)
                            {
                                j2 += this.client.fontRenderer.getStringWidth(TextWrapper.processText(((TextNode) ichatcomponent).getText3(), false));

                                if (j2 > i1)
                                {
                                    return ichatcomponent;
                                }
                            }
                        }
                    }

                    return null;
                }
                else
                {
                    return null;
                }
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Determines whether or not chat is open.
     */
    public boolean isChatScreenOpen()
    {
        return this.client.currentScreen instanceof ChatScreen;
    }

    public void resetScroll() {
        scrollOffset = 0;
        scrolledBack = false;
    }

    /**
     * Id 0 means no earlier lines are replaced; the event is posted after the message is stored.
     */
    public void postChatMessage(TextComponent packet)
    {
    	animationProgress = 0.0F;
        this.addMessage(packet, 0);
        client.serviceContainer.getEventBus().post(new ScreenEvent(packet));
    }

    /**
     * Clamps to the range 0 to size minus max lines: with 30 lines and 20 visible, offset 15
     * scrolled by 10 ends at 10. With fewer lines than fit, the upper bound is negative and the
     * second check brings it to 0. Reaching 0 also clears scrolledBack.
     */
    public void scrollBy(int wheel) {
        this.scrollOffset += wheel;
        int i = this.visibleLines.size();

        if (this.scrollOffset > i - this.getMaxVisibleLines())
        {
            this.scrollOffset = i - this.getMaxVisibleLines();
        }

        if (this.scrollOffset <= 0) {
            scrollOffset = 0;
            scrolledBack = false;
        }
    }

    /**
     * Linear from 40 at scale 0 to 320 at scale 1; scale 0.5 gives 180.
     */
    public static int computeWrapWidth(float scale)
    {
        int i = 320;
        int j = 40;
        return MathHelper.floor(scale * (float)(i - j) + (float)j);
    }

    /**
     * Linear from 20 at scale 0 to 180 at scale 1; scale 0.5 gives 100.
     */
    public static int computeHeight(float scale) {
        int i = 180;
        int j = 20;
        return MathHelper.floor(scale * (float)(i - j) + (float)j);
    }

    public int getChatWidth()
    {
        return computeWrapWidth(this.client.gameSettings.weatherVolume);
    }

    public float getChatScale() {
        return this.client.gameSettings.brightnessLevel;
    }

    /**
     * Returns the chat window's current height, based off of whether the user
     * has the chat screen open.
     */
    public int getChatHeight()
    {
        // Open chat and closed chat read different settings, so the window can be taller while
        // chat is open.
        return computeHeight(isChatScreenOpen() ? this.client.gameSettings.musicVolume : this.client.gameSettings.fovOffset);
    }

    /**
     * Removes every wrapped line with the id from visibleLines, but only the first, newest, match
     * from chatHistory. The value compared is the one getDelay returns, which addWrappedLines
     * stores as the message id.
     */
    public void removeLinesWithId(int linesWithId) {
        Iterator<PacketEntry> iterator = this.visibleLines.iterator();

        while (iterator.hasNext()) {
            PacketEntry chatline = iterator.next();

            if (chatline.getDelay() == linesWithId) {
                iterator.remove();
            }
        }

        iterator = this.chatHistory.iterator();

        while (iterator.hasNext()) {
            PacketEntry chatline1 = iterator.next();

            if (chatline1.getDelay() == linesWithId) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * One line per 9 pixels; a height of 180 gives 20 lines.
     */
    public int getMaxVisibleLines() {
        return this.getChatHeight() / 9;
    }


    /**
     * Replaced on every GameEvent, so a later event swaps in the service it carries.
     */
    private void onConfigLoaded(GameEvent event) {
        statusHud = event.getGame().getService(StatusHud.class);
    }

    public List<String> getSentHistory() {
        return this.sentHistory;
    }
    private static final Logger LOGGER = LogManager.getLogger();
}
