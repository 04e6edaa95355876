/*
 * Draws a delayed tooltip for the option button under the mouse on a host screen. onHover is
 * called with the screen's button list: once the mouse has stayed within 5 pixels of its last
 * anchor for 700 ms, it finds the button under the cursor and, if that button names an option,
 * draws up to ten translated lines in a fixed box. The anchor coordinates and time persist between
 * calls, and any larger move resets them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TooltipRenderer
{
    private final GuiScreenBase host;
    /**
     * The anchor position and the time it was last set; the tooltip appears once the mouse has
     * stayed near this point for long enough.
     */
    private int lastMouseX = 0;
    private int lastMouseY = 0;
    private long lastMoveTime = 0L;

    private static String[] getTooltipLines(OptionKey go)
    {
        String strName = go.getTranslationKey();
        return readNumberedLines(strName);
    }

    public void onHover(int mouseX, int mouseY, List componentList)
    {
        int maxMouseDist = 5;

        // Any move over 5 pixels on either axis resets the anchor and timer instead of drawing.
        if (Math.abs(mouseX - this.lastMouseX) <= maxMouseDist && Math.abs(mouseY - this.lastMouseY) <= maxMouseDist)
        {
            long curTime = System.currentTimeMillis();
            long maxMoveTimeMs = 700L;

            if (curTime >= this.lastMoveTime + maxMoveTimeMs)
            {
                // The box is 300 wide and centred; on a 320x240 screen it starts at x 10, y 33,
                // and a mouse at y 100 (not below 131) moves it down to y 138 so it sits below the
                // cursor.
                int xStart = this.host.width / 2 - 150;
                int yStart = this.host.height / 6 - 7;

                if (mouseY <= yStart + 98)
                {
                    yStart += 105;
                }

                int xEnd = xStart + 150 + 150;
                int yEnd = yStart + 84 + 10;
                Button hoverComp = findHoveredComponent(mouseX, mouseY, componentList);

                if (hoverComp instanceof OptionTypeProvider)
                {
                    OptionTypeProvider tooltipComp = (OptionTypeProvider) hoverComp;
                    OptionKey go = tooltipComp.getOptionType();
                    String[] tooltipLines = getTooltipLines(go);

                    if (tooltipLines == null)
                    {
                        // Options with no translated lines get no box at all.
                        return;
                    }

                    // Both colours are 0xE0000000, a mostly opaque black.
                    int colBackground = -536870912;
                    int colBorder = -536870912;
                    MainMenuScreen2.renderOverlay(this.host, xStart, yStart, xEnd, yEnd, colBackground, colBorder);

                    for (int i = 0; i < tooltipLines.length; ++i)
                    {
                        String tooltipLine = tooltipLines[i];
                        int tooltipLinePosX = xStart + 5;
                        // Lines are 11 pixels apart, starting 5 pixels inside the box.
                        int tooltipLinePosY = yStart + 5 + i * 11;
                        int tooltipLineColor = 14540253;

                        if (tooltipLine.endsWith(DialogMessages.strings[~0x7c59 & 0x53c6]))
                        {
                            // A line ending in the table suffix is drawn in 0xFF2020 instead of
                            // the usual 0xDDDDDD.
                            tooltipLineColor = 16719904;
                        }

                        FontRenderer fr = GameClient.getInstance().fontRenderer;
                        fr.drawString(tooltipLine, (float) tooltipLinePosX, (float) tooltipLinePosY, tooltipLineColor, true);
                    }
                }
            }
        }
        else
        {
            lastMouseX = mouseX;
            lastMouseY = mouseY;
            lastMoveTime = System.currentTimeMillis();
        }
    }

    /**
     * Looks up prefix + separator + 1, 2, … up to 10 and stops at the first key with no
     * translation; returns null when even the first is missing.
     */
    private static String[] readNumberedLines(String resPrefix)
    {
        List readLines = new ArrayList();

        for (int i = 0; i < 10; ++i)
        {
            String key = resPrefix + StringTable.strings[0x225f & 0x181a] + (i + 1);
            String val = LocaleUtil.translateOr(key, (String) null);

            if (val == null)
            {
                break;
            }

            readLines.add(val);
        }

        int count = readLines.size();

        if (count <= 0)
        {
            return null;
        }

        return (String[]) readLines.toArray(new String[0]);
    }

    /**
     * Returns the first component whose rectangle contains the point, with right and bottom edges
     * excluded, or null if none does. Every element must be a Button, since each one is cast.
     */
    private Button findHoveredComponent(int x, int y, List componentList)
    {
        Iterator iter = componentList.iterator();

        Button gc;
        int bw;
        int bh;
        boolean hovered;

        do
        {
            if (!iter.hasNext())
            {
                return null;
            }

            gc = (Button) iter.next();
            bw = MainMenuScreen2.getX(gc);
            bh = MainMenuScreen2.getY(gc);
            hovered = x >= gc.x && y >= gc.y && x < gc.x + bw && y < gc.y + bh;
        }
        while (!hovered);

        return gc;
    }

    /**
     * With the anchor at (0, 0) and time 0, a first hover near the top-left corner shows a tooltip
     * at once.
     */
    public TooltipRenderer(GuiScreenBase host)
    {
        this.lastMouseY = 0;
        this.lastMoveTime = 0L;
        this.host = host;
    }
}
