/*
 * Splits a styled text component into lines, each measured to fit within width pixels by the given
 * font renderer. It walks a work list built from the message. Parts split off at a newline or at
 * the width limit are inserted right after the current index, so they are handled next. Each
 * fitting part becomes a styled TextNode appended as a sibling of the current line. A line break
 * flushes that line to the result and starts a new one. The last line is always added, so the
 * result is never empty.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class TextWrapper {

    public static List<TextComponent> wrapText(TextComponent message, int width, FontRenderer renderer, boolean trim, boolean keepFormatting) {
        int i = 0;
        TextComponent text =  new TextNode( StringTableQ.strings[0x70 & 0x1392]);
        List<TextComponent> list = Lists.newArrayList();
        List<TextComponent> list1 = Lists.newArrayList(message);

        for(int j = 0; j < list1.size(); ++j) {
            TextComponent text1 = list1.get(j);
            String s = text1.getName();
            boolean flag = false;
            // When the piece contains the tested table string, it is split after the first
            // newline. The rest goes back into the work list with a copy of the style, and the
            // current line is ended.
            if (s.contains( StringTableQ.strings[0x6e & 0x426e])) {
                int k = s.indexOf('\n');
                String s1 = s.substring(k + 1);
                s = s.substring(0, k + 1);
                TextNode itextcomponent = new TextNode(s1);
                itextcomponent.setStyle(text1.getStyle().shallowCopy());
                list1.add(j + 1, itextcomponent);
                flag = true;
            }

            // The style's format codes are prefixed so every split part keeps its formatting.
            // Formatting is then kept or stripped by processText.
            String s3 = processText(text1.getStyle().toFormatCodes() + s, keepFormatting);
            // When s3 ends with the table string, its last character is dropped. Width is measured
            // on that shortened form.
            String s4 = s3.endsWith( StringTableQ.strings[0x70ee & ~0x7c91]) ? s3.substring(0, s3.length() - 1) : s3;
            int j1 = renderer.getStringWidth(s4);
            TextNode itextcomponent1 = new TextNode(s4);
            itextcomponent1.setStyle(text1.getStyle().shallowCopy());
            // On overflow, the text is trimmed to the space left on the line (width - i). The part
            // that did not fit is queued as the next item.
            if (i + j1 > width) {
                String s2 = renderer.trimStringToWidth(s3, width - i, false);
                String s5 = s2.length() < s3.length() ? s3.substring(s2.length()) : null;
                if (s5 != null && s5.length() > 0) {
                    // It breaks at the last occurrence of the table string in the trimmed text if
                    // the prefix before it has positive width. With trim set, the break character
                    // is left off the remainder.
                    int l = s2.lastIndexOf(StringTableQ.strings[0x2cda & 0x37b]);
                    if (l >= 0 && renderer.getStringWidth(s3.substring(0, l)) > 0) {
                        s2 = s3.substring(0, l);
                        if (trim) {
                            ++l;
                        }

                        s5 = s3.substring(l);
                    } else if (i > 0 && !s3.contains( StringTableQ.strings[0x447a & ~0x7f21])) {
                        s2 =  StringTableQ.strings[0x683a & ~0x7f2b];
                        s5 = s3;
                    }

                    TextNode itextcomponent2 = new TextNode(s5);
                    itextcomponent2.setStyle(text1.getStyle().shallowCopy());
                    list1.add(j + 1, itextcomponent2);
                }

                j1 = renderer.getStringWidth(s2);
                itextcomponent1 = new TextNode(s2);
                itextcomponent1.setStyle(text1.getStyle().shallowCopy());
                flag = true;
            }

            // A part that still does not fit is not added; its flag ends the current line.
            if (i + j1 <= width) {
                i += j1;
                text.addSibling(itextcomponent1);
            } else {
                flag = true;
            }

            if (flag) {
                list.add(text);
                i = 0;
                text =  new TextNode( StringTableQ.strings[0x2891 & 0x1210]);
            }
        }

        list.add(text);
        return list;
    }

    /**
     * Formatting codes are kept when keepFormatting is true or the client's autoSaveOnExit setting
     * is on. Otherwise ChatColor.stripColor removes them.
     */
    public static String processText(String text, boolean keepFormatting) {
        return keepFormatting || GameClient.getInstance().gameSettings.autoSaveOnExit ? text : ChatColor.stripColor(text);
    }
}
