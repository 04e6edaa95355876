/*
 * Describes one blend configuration (an enabled flag, source and destination factors for colour
 * and alpha, and an equation), builds it from a JSON object, and pushes it to OpenGL only when it
 * differs from the last state applied. parse reads up to five optional string entries through
 * parseEquation and parseFactor, and any value that differs from its default turns blending on.
 * apply compares against the static currentBlend, which all instances share, so applying an equal
 * state again issues no GL calls. Equality and hashing cover all seven instance fields, so a
 * freshly parsed state that matches the current one is skipped.
 */
package unnamed;

import com.google.gson.JsonObject;

import org.lwjgl.opengl.GL14;

public class BlendState
{
    private final boolean disabled;
    /**
     * Last state pushed by apply, shared by every instance; it is null until the first apply,
     * which forces the enable or disable call to be sent.
     */
    private static BlendState currentBlend = null;
    private final int dstAlpha;
    private final boolean separateBlend;
    private final int srcAlpha;
    private final int equation;
    private final int srcRgb;
    private final int dstRgb;

    /**
     * Non-separate state: the first argument is stored as both srcRgb and srcAlpha and the second
     * as both dstRgb and dstAlpha, so (a, b, e) stores a, b, a, b with equation e.
     */
    public BlendState(int srcAlpha, int dstRgb, int equation)
    {
        this(false, false, srcAlpha, dstRgb, srcAlpha, dstRgb, equation);
    }

    @Override
    public int hashCode()
    {
        int result = this.srcRgb;
        result = 31 * result + this.srcAlpha;
        result = 31 * result + this.dstRgb;
        result = 31 * result + this.dstAlpha;
        result = 31 * result + this.equation;
        result = 31 * result + (this.separateBlend ? 1 : 0);
        result = 31 * result + (this.disabled ? 1 : 0);
        return result;
    }

    /**
     * Lowercases and trims the name, rewrites it with four regex replacements, then maps it to a
     * factor code through ten comparisons. A name that matches none of them yields -1. parse
     * stores that -1 as-is, and because it differs from both defaults (1 and 0) it counts as
     * turning blending on.
     */
    private static int parseFactor(String factor)
    {
        factor = factor.trim().toLowerCase().replaceAll(StringTable.strings[0x1055 & 0x1d0], StringTableQ.strings[0xc98 & 0x4072]).replaceAll(ShaderStrings.strings[~0x54a2 & 0x6dd], DialogMessages.strings[0x677a & 0x1343]).replaceAll(ShaderStrings.strings[~0x7ca0 & 0x6fe], StringTableQ.strings[0x407b & 0x8df]).replaceAll(ShaderStrings.strings[0x1e5f & 0x2df], DialogMessages.strings[0x42f6 & 0x3f6]);
        return factor.equals(StringTableQ.strings[~0x7a84 & 0x40df]) ? 0 : (factor.equals(DialogMessages.strings[~0x54a4 & 0x3c2]) ? 1 : (factor.equals(ShaderStrings.strings[0x262 & ~0x1997]) ? 768 : (factor.equals(ShaderStrings.strings[0xe61 & 0x5261]) ? 769 : (factor.equals(ShaderStrings.strings[0x1a66 & 0x36b]) ? 774 : (factor.equals(ShaderStrings.strings[0x627b & 0xa63]) ? 775 : (factor.equals(ShaderStrings.strings[~0x7d27 & 0x25b]) ? 770 : (factor.equals(ShaderStrings.strings[0x46e4 & ~0x6d8b]) ? 771 : (factor.equals(ShaderStrings.strings[0x16d9 & 0x625b]) ? 772 : (factor.equals(ShaderStrings.strings[~0x3d98 & 0x675]) ? 773 : -1)))))))));
    }

    /**
     * The public constructors all call this one, each fixing the separateBlend and disabled flags.
     */
    private BlendState(boolean separateBlend, boolean disabled, int srcRgb, int dstRgb, int srcAlpha, int dstAlpha, int equation)
    {
        this.separateBlend = separateBlend;
        this.srcRgb = srcRgb;
        this.dstRgb = dstRgb;
        this.srcAlpha = srcAlpha;
        this.dstAlpha = dstAlpha;
        this.disabled = disabled;
        this.equation = equation;
    }

    public BlendState(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha, int equation)
    {
        this(true, false, srcRgb, dstRgb, srcAlpha, dstAlpha, equation);
    }

    /**
     * Does nothing when this equals currentBlend. The enable or disable call is sent only on the
     * first apply or when the disabled flag changes. A disabled state returns right after
     * disabling and never touches the equation or factors. Otherwise the equation is set, and
     * blendFunc gets four factors when the state is separate and two when it is not.
     */
    public void apply()
    {
        if (!equals(currentBlend))
        {
            if (currentBlend == null || disabled != currentBlend.isDisabled())
            {
                // Recorded before the early return so that a disabled state is remembered and a
                // second apply of it does nothing.
                currentBlend = this;

                if (disabled)
                {
                    GlStateManager.disableBlend();
                    return;
                }
                GlStateManager.enableBlend();
            }
            // Needed as well for the case where the disabled flag did not change and the block
            // above was skipped.
            currentBlend = this;
            GL14.glBlendEquation(equation);

            if (separateBlend)
            {
                GlStateManager.blendFunc(srcRgb, dstRgb, srcAlpha, dstAlpha);
            }
            else
            {
                GlStateManager.blendFunc(srcRgb, dstRgb);
            }
        }
    }

    /**
     * Disabled state with factors 1 and 0 and equation 32774. These are the values parse starts
     * from, so parsing a null object or one with no overriding keys gives an object equal to this
     * one.
     */
    public BlendState()
    {
        this(false, true, 1, 0, 1, 0, 32774);
    }

    /**
     * Lowercases and trims the name and maps it to an equation code. An unknown name falls back to
     * 32774, the default, so unlike parseFactor it never returns a sentinel, and an unknown
     * equation on its own leaves blending disabled.
     */
    private static int parseEquation(String equation)
    {
        equation = equation.trim().toLowerCase();
        return equation.equals(StringTableQ.strings[0x2a57 & 0x75d]) ? 32774 : (equation.equals(DialogMessages.strings[0x23d7 & 0x795]) ? 32778 : (equation.equals(ShaderStrings.strings[0x1f5a & 0x25a]) ? 32779 : (equation.equals(ShaderStrings.strings[~0x7c80 & 0x25b]) ? 32779 : (equation.equals(ShaderStrings.strings[0x235c & 0x65c]) ? 32775 : (equation.equals(StringTable.strings[0x33b & ~0x4c94]) ? 32776 : 32774)))));
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;

        if (!(o instanceof BlendState)) return false;

        BlendState that = (BlendState) o;
        return this.equation == that.equation &&
                this.dstAlpha == that.dstAlpha &&
                this.dstRgb == that.dstRgb && this.disabled == that.disabled &&
                this.separateBlend == that.separateBlend &&
                this.srcAlpha == that.srcAlpha
                && this.srcRgb == that.srcRgb;
    }

    public boolean isDisabled()
    {
        return disabled;
    }

    /**
     * Returns the disabled default for a null object. Each key that is present as a string
     * overrides its default. Either alpha key makes the result separate even when its value equals
     * the default, but the result is still the disabled default unless some value differs. For
     * example, an object holding only the alpha source key with factor 1 gives new BlendState().
     */
    public static BlendState parse(JsonObject object)
    {
        if (object == null)
        {
            return new BlendState();
        }

        int calculatedEquation = 32774;
        int calculatedSrcRgb = 1;
        int calculatedDstRgb = 0;
        int calculatedSrcAlpha = 1;
        int calculatedDstAlpha = 0;
        boolean disableBlend = true;
        boolean separateBlend = false;

        // any non-default setting turns blending on
        if (JsonHelper.hasString(object, ShaderStrings.strings[0x2dd & 0x5255]))
        {
            calculatedEquation = parseEquation(object.get(ShaderStrings.strings[0x375 & ~0x45a2]).getAsString());
            if (calculatedEquation != 32774)
            {
                disableBlend = false;
            }
        }

        if (JsonHelper.hasString(object, ShaderStrings.strings[~0x5da9 & 0x676]))
        {
            calculatedSrcRgb = parseFactor(object.get(ShaderStrings.strings[0x25e & 0x6256]).getAsString());
            if (calculatedSrcRgb != 1)
            {
                disableBlend = false;
            }
        }

        if (JsonHelper.hasString(object, ShaderStrings.strings[0x6a7f & ~0x7da8]))
        {
            calculatedDstRgb = parseFactor(object.get(ShaderStrings.strings[0xa5f & 0x4357]).getAsString());

            if (calculatedDstRgb != 0)
            {
                disableBlend = false;
            }
        }

        if (JsonHelper.hasString(object, ShaderStrings.strings[0x4758 & 0x325b]))
        {
            calculatedSrcAlpha = parseFactor(object.get(ShaderStrings.strings[0x225e & 0xaf8]).getAsString());
            if (calculatedSrcAlpha != 1)
            {
                disableBlend = false;
            }
            separateBlend = true;
        }

        if (JsonHelper.hasString(object, ShaderStrings.strings[0x76d9 & ~0x7d84]))
        {
            calculatedDstAlpha = parseFactor(object.get(ShaderStrings.strings[0x5a5d & ~0x7da4]).getAsString());
            if (calculatedDstAlpha != 0)
            {
                disableBlend = false;
            }
            separateBlend = true;
        }

        // A non-separate result passes only srcRgb and dstRgb to the three-argument constructor,
        // which copies them into the alpha slots, so the alpha defaults computed here are not
        // used.
        return disableBlend ? new BlendState() : separateBlend ? new BlendState(calculatedSrcRgb, calculatedDstRgb, calculatedSrcAlpha, calculatedDstAlpha, calculatedEquation) : new BlendState(calculatedSrcRgb, calculatedDstRgb, calculatedEquation);
    }
}
