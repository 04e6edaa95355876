/*
 * Maps a blend-mode name to an id from 0 to 8 with parseBlendMode, and turns an id plus an opacity
 * into GlStateManager blend and colour state with applyBlend. applyDefaultBlend sets the same
 * state as id 1, which is also the id parseBlendMode falls back to for null or unknown names.
 */
package unnamed;

class BlendModes
{
    /**
     * Mode ids are the values 0 to 8 returned by parseBlendMode. Mode 8 and an unknown id end
     * with disableBlend.
     */
    static void applyBlend(int modeId, float opacity)
    {
        // Ids 0 to 7 each enable blending, disable the alpha test, set their own blend factors and
        // then a colour. Ids 0 and 1 put opacity only in alpha; ids 2 and 4 to 7 put it in red,
        // green and blue with alpha 1; id 3 puts it in all four channels.
        switch (modeId)
        {
            case 1:
                GlStateManager.enableBlend();
                GlStateManager.disableAlpha();
                GlStateManager.blendFunc(770, 1);
                GlStateManager.color(1.0F, 1.0F, 1.0F, opacity);
                break;

            case 2:
                GlStateManager.enableBlend();
                GlStateManager.disableAlpha();
                GlStateManager.blendFunc(775, 0);
                GlStateManager.color(opacity, opacity, opacity, 1.0F);
                break;

            case 3:
                GlStateManager.enableBlend();
                GlStateManager.disableAlpha();
                GlStateManager.blendFunc(774, 771);
                GlStateManager.color(opacity, opacity, opacity, opacity);
                break;

            case 4:
                GlStateManager.enableBlend();
                GlStateManager.disableAlpha();
                GlStateManager.blendFunc(1, 1);
                GlStateManager.color(opacity, opacity, opacity, 1.0F);
                break;

            case 5:
                GlStateManager.enableBlend();
                GlStateManager.disableAlpha();
                GlStateManager.blendFunc(0, 769);
                GlStateManager.color(opacity, opacity, opacity, 1.0F);
                break;

            case 6:
                GlStateManager.enableBlend();
                GlStateManager.disableAlpha();
                GlStateManager.blendFunc(1, 769);
                GlStateManager.color(opacity, opacity, opacity, 1.0F);
                break;

            case 7:
                GlStateManager.enableBlend();
                GlStateManager.disableAlpha();
                GlStateManager.blendFunc(774, 768);
                GlStateManager.color(opacity, opacity, opacity, 1.0F);
                break;

            case 0:
                GlStateManager.enableBlend();
                GlStateManager.disableAlpha();
                GlStateManager.blendFunc(770, 771);
                GlStateManager.color(1.0F, 1.0F, 1.0F, opacity);
                break;

            // Unlike the other cases, this one turns the alpha test on and sets no blend factors
            // of its own.
            case 8:
                GlStateManager.enableAlpha();
                GlStateManager.enableBlend();
                GlStateManager.color(1.0F, 1.0F, 1.0F, opacity);

            default:
                GlStateManager.disableBlend();
        }
    }

    /**
     * A null value yields 1. Otherwise the text is lower-cased and trimmed before comparing, so an
     * input with capitals and surrounding spaces matches the same name as its lower-case trimmed
     * form.
     */
    static int parseBlendMode(String value)
    {
        if (value == null)
        {
            return 1;
        }
        else
        {
            String str = value.toLowerCase().trim();

            if (str.equals(DialogMessages.strings[0x3BE & ~0x2029]))
            {
                return 0;
            }
            else if (str.equals(StringTableQ.strings[0x75F & ~0x7DAA]))
            {
                return 1;
            }
            else if (str.equals(DialogMessages.strings[0x3DF & 0x3B95]))
            {
                return 2;
            }
            else if (str.equals(DialogMessages.strings[0x139F & ~0x7428]))
            {
                return 3;
            }
            else if (str.equals(DialogMessages.strings[0x63BB & 0x17D8]))
            {
                return 4;
            }
            else if (str.equals(DialogMessages.strings[0x2B99 & 0x399]))
            {
                return 5;
            }
            else if (str.equals(DialogMessages.strings[0x339A & 0x4B9E]))
            {
                return 6;
            }
            else if (str.equals(DialogMessages.strings[0x439B & ~0x7C44]))
            {
                return 7;
            }
            else if (str.equals(DialogMessages.strings[0x3BC & 0x379C]))
            {
                return 8;
            }
            else
            {
                // An unmatched name is logged with the normalised text appended and gets id 1, the
                // same as null input, so every return is in the range 0 to 8.
                DisplayHelper.logWarning(DialogMessages.strings[0x39D & 0x2B9D] + str);
                return 1;
            }
        }
    }

    /**
     * Makes the same calls as mode 1 of applyBlend.
     */
    static void applyDefaultBlend(float opacity)
    {
        GlStateManager.enableBlend();
        GlStateManager.disableAlpha();
        GlStateManager.blendFunc(770, 1);
        GlStateManager.color(1.0F, 1.0F, 1.0F, opacity);
    }
}
