/*
 * Keeps a static, process-wide copy of fixed-function OpenGL state and forwards each change to GL
 * only when it differs from that copy. Enable/disable pairs go through CapabilityState objects.
 * Value setters compare their arguments with fields of the small state holders, update those
 * fields, then issue the GL call. Matrix, viewport and display-list calls pass straight through
 * uncached. The copy matches GL only while every change goes through this class, so after outside
 * GL calls or popAttrib, resetState or resetColor make the next setters reach GL. Several setters
 * behave differently while MapOverlayRenderer.rendering is set.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;

public class GlStateManager
{
    private static final CapabilityState normalizeState = new CapabilityState(GL11.GL_NORMALIZE);

    private static final CullState cullState = new CullState();
    private static final FogState fogState = new FogState();
    private static final CapabilityState lightingState = new CapabilityState(GL11.GL_LIGHTING);
    /**
     * One cache entry per texture unit, indexed by activeTextureUnit. A unit outside 0..31
     * relative to GlCompat.textureUnit0 makes these lookups throw ArrayIndexOutOfBoundsException.
     */
    public static final TextureState2[] textureUnits = new TextureState2[32];
    /**
     * This is a zero-based index: the GL unit enum minus GlCompat.textureUnit0, not the enum
     * itself.
     */
    public static int activeTextureUnit = 0;

    /**
     * Indexed by enableLight and disableLight, so the valid indices are 0 to 7.
     */
    private static final CapabilityState[] texEnables = new CapabilityState[8];
    /**
     * Current-color cache read by color(). It is public, so outside writes change which later
     * color calls are skipped.
     */
    public static final ColorState color = new ColorState();

    private static final LogicOpState logicOpState = new LogicOpState();
    private static final PolygonOffsetState polygonOffsetState = new PolygonOffsetState();
    private static final AlphaState alphaState = new AlphaState();
    /**
     * Starts at GL_SMOOTH, GL's default, so shadeModel(GL_SMOOTH) is skipped until another mode
     * has been set.
     */
    private static int shadeModel = GL11.GL_SMOOTH;
    private static final ColorMaskState colorMask = new ColorMaskState();
    private static final StencilState stencilState = new StencilState();
    private static final DepthState depthState = new DepthState();
    private static final ColorMaterialState colorMaterialState = new ColorMaterialState();
    private static final BlendState2 blendState = new BlendState2();
    private static final CapabilityState rescaleNormalState = new CapabilityState(GL12.GL_RESCALE_NORMAL);
    private static final TexGenState texGenState = new TexGenState();
    private static final ClearState clearState = new ClearState();

    /**
     * When false, clear() drops every glClear request.
     */
    public static boolean clearEnabled = true;

    static
    {
        // one switch per fixed-function light, GL_LIGHT0 + index
        for (int i = 0; i < 8; ++i)
            texEnables[i] = new CapabilityState(GL11.GL_LIGHT0 + i);

        // Fills every slot, so textureUnits[i] is never null.
        for (int i = 0; i < textureUnits.length; ++i)
            textureUnits[i] = new TextureState2();
    }

    /**
     * Saves the enable and lighting groups on GL's attribute stack. The matching popAttrib
     * restores GL but not this class's cache, so afterwards the cached flags can disagree with GL.
     */
    public static void pushAttrib()
    {
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
    }

    public static void popAttrib()
    {
        GL11.glPopAttrib();
    }

    public static void disableAlpha()
    {
        alphaState.alphaTest.disable();
    }

    public static void enableAlpha()
    {
        alphaState.alphaTest.enable();
    }

    public static void alphaFunc(int func, float ref)
    {
        // Skips only when both the function and the reference match. The reference starts at -1,
        // so a first alphaFunc(GL_GREATER, 0.1F) reaches GL.
        if (func != alphaState.alphaFunc || ref != alphaState.alphaRef)
        {
            alphaState.alphaFunc = func;
            alphaState.alphaRef = ref;
            GL11.glAlphaFunc(func, ref);
        }
    }

    public static void enableColorMaterial()
    {
        colorMaterialState.colorMaterial.enable();
    }

    public static void disableColorMaterial()
    {
        colorMaterialState.colorMaterial.disable();
    }

    public static void colorMaterial(int face, int mode)
    {
        // Skips only when both face and mode match.
        if (face != colorMaterialState.face || mode != colorMaterialState.mode)
        {
            colorMaterialState.face = face;
            colorMaterialState.mode = mode;
            GL11.glColorMaterial(face, mode);
        }
    }

    public static void disableLighting()
    {
        lightingState.disable();
    }

    public static void enableLighting()
    {
        lightingState.enable();
    }

    public static void disableColorLogic()
    {
        logicOpState.logicOp.disable();
    }

    public static void enableColorLogic()
    {
        logicOpState.logicOp.enable();
    }

    /**
     * Only the opcode is cached here; whether logic ops apply depends on enableColorLogic.
     */
    public static void colorLogicOp(int opcode)
    {
        if (opcode != logicOpState.logicOpFunc)
        {
            logicOpState.logicOpFunc = opcode;
            GL11.glLogicOp(opcode);
        }
    }

    public static void disableDepth()
    {
        depthState.depth.disable();
    }

    public static void enableDepth()
    {
        depthState.depth.enable();
    }

    public static void depthFunc(int depthFunc)
    {
        if (depthFunc != depthState.depthFunc)
        {
            depthState.depthFunc = depthFunc;
            GL11.glDepthFunc(depthFunc);
        }
    }

    public static void color(float red, float green, float blue)
    {
        color(red, green, blue, 1.0F);
    }

    public static void color(float red, float green, float blue, float alpha)
    {
        // While MapOverlayRenderer.rendering is set and MapOverlayRenderer.initialized is false,
        // any alpha below 1 is replaced by 1. In this class, enableBlend and disableBlend set
        // initialized during rendering. For example, color(1, 1, 1, 0.5F) becomes color(1, 1, 1,
        // 1.0F). The recursion ends because 1.0 is not below 1.0.
        if (MapOverlayRenderer.rendering && !MapOverlayRenderer.initialized && alpha < 1.0)
        {
            color(red, green, blue, 1.0F);
            return;
        }
        // A NaN component always compares unequal, so it is reissued on every call. After
        // resetColor, any color that is not -1 in all four components is sent.
        if (red != color.red || green != color.green || blue != color.blue || alpha != color.alpha)
        {
            color.red = red;
            color.green = green;
            color.blue = blue;
            color.alpha = alpha;
            GL11.glColor4f(red, green, blue, alpha);
        }
    }

    public static void enableFog()
    {
        fogState.fog.enable();
    }

    public static void disableFog()
    {
        fogState.fog.disable();
    }

    /**
     * Each fog setter compares only its own field. The mode goes out through glFogi; density,
     * start and end go out through glFogf.
     */
    public static void setFogMode(int fogMode)
    {
        if (fogMode != fogState.fogMode)
        {
            fogState.fogMode = fogMode;
            GL11.glFogi(GL11.GL_FOG_MODE, fogMode);
        }
    }

    public static void setFogDensity(float fogDensity)
    {
        if (fogDensity != fogState.fogDensity)
        {
            fogState.fogDensity = fogDensity;
            GL11.glFogf(GL11.GL_FOG_DENSITY, fogDensity);
        }
    }

    public static void setFogStart(float fogStart)
    {
        if (fogStart != fogState.fogStart)
        {
            fogState.fogStart = fogStart;
            GL11.glFogf(GL11.GL_FOG_START, fogStart);
        }
    }

    public static void setFogEnd(float fogEnd)
    {
        if (fogEnd != fogState.fogEnd)
        {
            fogState.fogEnd = fogEnd;
            GL11.glFogf(GL11.GL_FOG_END, fogEnd);
        }
    }

    public static void enableCull()
    {
        cullState.cull.enable();
    }

    public static void disableCull()
    {
        cullState.cull.disable();
    }

    public static void cullFace(int cullFace)
    {
        if (cullFace != cullState.cullFace)
        {
            cullState.cullFace = cullFace;
            GL11.glCullFace(cullFace);
        }
    }

    public static void setPolygonOffset(float factor, float units)
    {
        // If either value differs, both are resent.
        if (factor != polygonOffsetState.offsetFactor || units != polygonOffsetState.offsetUnits)
        {
            polygonOffsetState.offsetFactor = factor;
            polygonOffsetState.offsetUnits = units;
            GL11.glPolygonOffset(factor, units);
        }
    }

    public static void enablePolygonOffsetFill()
    {
        polygonOffsetState.fill.enable();
    }

    public static void disablePolygonOffsetFill()
    {
        polygonOffsetState.fill.disable();
    }

    public static void enableBlend()
    {
        // During rendering, records that blending is on; color() reads this flag to decide whether
        // to keep an alpha below 1.
        if (MapOverlayRenderer.rendering) MapOverlayRenderer.initialized = true;
        blendState.blend.enable();
    }

    public static void disableBlend()
    {
        // Clearing the flag during rendering makes color() force alpha to 1 again.
        if (MapOverlayRenderer.rendering) MapOverlayRenderer.initialized = false;
        blendState.blend.disable();
    }

    public static void blendFunc(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha)
    {
        // While rendering, any dstAlpha other than GL_ONE_MINUS_SRC_ALPHA is overridden, and
        // blendState is left holding its previous factors. For example, (SRC_ALPHA,
        // ONE_MINUS_SRC_ALPHA, ONE, ZERO) goes out as (SRC_ALPHA, ONE_MINUS_SRC_ALPHA, ONE,
        // ONE_MINUS_SRC_ALPHA). A call during rendering whose dstAlpha is already
        // GL_ONE_MINUS_SRC_ALPHA takes the normal cached path.
        if (MapOverlayRenderer.rendering && dstAlpha != GL11.GL_ONE_MINUS_SRC_ALPHA)
            GlCompat.blendFuncSeparate(srcRgb, dstRgb, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        else if (srcRgb != blendState.srcRgb || dstRgb != blendState.dstRgb || srcAlpha != blendState.srcAlpha || dstAlpha != blendState.dstAlpha)
        {
            blendState.srcRgb = srcRgb;
            blendState.dstRgb = dstRgb;
            blendState.srcAlpha = srcAlpha;
            blendState.dstAlpha = dstAlpha;
            GlCompat.blendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
        }
    }

    /**
     * While rendering, this always issues separate factors with alpha GL_ONE,
     * GL_ONE_MINUS_SRC_ALPHA and skips the cache. Otherwise the pair is compared with and stored
     * as both the RGB and alpha factors, as glBlendFunc sets both.
     */
    public static void blendFunc(int srcRgb, int dstRgb)
    {
        if (MapOverlayRenderer.rendering) GlCompat.blendFuncSeparate(srcRgb, dstRgb, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);

        else if (srcRgb != blendState.srcRgb || dstRgb != blendState.dstRgb || srcRgb != blendState.srcAlpha || dstRgb != blendState.dstAlpha)
        {
            blendState.srcRgb = srcRgb;
            blendState.dstRgb = dstRgb;
            blendState.srcAlpha = srcRgb;
            blendState.dstAlpha = dstRgb;
            GL11.glBlendFunc(srcRgb, dstRgb);
        }
    }

    public static void enableTexture2D()
    {
        // Acts on the unit selected by activeTextureUnit, so setActiveTexture must come first to
        // target another unit.
        textureUnits[activeTextureUnit].texture.enable();
    }

    public static void disableTexture2D()
    {
        textureUnits[activeTextureUnit].texture.disable();
    }

    /**
     * The unit argument is the array index, not a GL light enum; anything outside 0..7 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void enableLight(int unit)
    {
        texEnables[unit].enable();
    }

    public static void disableLight(int unit)
    {
        texEnables[unit].disable();
    }

    public static int getActiveTextureUnit()
    {
        // Converts the cached index back to a GL unit enum; for example, index 2 gives
        // GlCompat.textureUnit0 + 2.
        return GlCompat.textureUnit0 + GlStateManager.activeTextureUnit;
    }

    public static void setActiveTexture(int unit)
    {
        // Takes the GL enum and stores the offset. For example,
        // setActiveTexture(GlCompat.textureUnit0 + 1) sets activeTextureUnit to 1 and calls GL
        // only if it was not 1 already. No range check is done here.
        if (GlStateManager.activeTextureUnit != unit - GlCompat.textureUnit0)
        {
            activeTextureUnit = unit - GlCompat.textureUnit0;
            GlCompat.setActiveTexture(unit);
        }
    }

    public static void bindTexture(int texture)
    {
        // The cache is per unit, so binding the same id while another unit is active still reaches
        // GL. Only the GL_TEXTURE_2D binding is tracked.
        if (texture != textureUnits[activeTextureUnit].index)
        {
            textureUnits[activeTextureUnit].index = texture;
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        }
    }

    /**
     * Matrix stack, transform, viewport and list calls from here on are forwarded on every call
     * without caching.
     */
    public static void pushMatrix()
    {
        GL11.glPushMatrix();
    }

    public static void popMatrix()
    {
        GL11.glPopMatrix();
    }

    public static void getFloat(int pname, FloatBuffer params)
    {
        GL11.glGetFloat(pname, params);
    }

    public static void ortho(double left, double right, double bottom, double top, double zNear, double zFar)
    {
        GL11.glOrtho(left, right, bottom, top, zNear, zFar);
    }

    public static void rotate(float angle, float x, float y, float z)
    {
        GL11.glRotatef(angle, x, y, z);
    }

    public static void scale(double x, double y, double z)
    {
        GL11.glScaled(x, y, z);
    }

    public static void scaleFloat(float x, float y, float z)
    {
        GL11.glScalef(x, y, z);
    }

    public static void translate(float x, float y, float z)
    {
        GL11.glTranslatef(x, y, z);
    }

    public static void translateDouble(double x, double y, double z)
    {
        GL11.glTranslated(x, y, z);
    }

    public static void multMatrix(FloatBuffer matrix)
    {
        GL11.glMultMatrix(matrix);
    }

    public static void matrixMode(int mode)
    {
        GL11.glMatrixMode(mode);
    }

    public static void loadIdentity()
    {
        GL11.glLoadIdentity();
    }

    public static void shadeModel(int mode)
    {
        if (mode != shadeModel)
        {
            shadeModel = mode;
            GL11.glShadeModel(mode);
        }
    }

    public static void enableRescaleNormal()
    {
        rescaleNormalState.enable();
    }

    public static void disableRescaleNormal()
    {
        rescaleNormalState.disable();
    }

    public static void viewport(int x, int y, int width, int height)
    {
        GL11.glViewport(x, y, width, height);
    }

    public static void colorMask(boolean red, boolean green, boolean blue, boolean alpha)
    {
        // If any one channel differs, all four are resent.
        if (red != colorMask.redMask || green != colorMask.greenMask || blue != colorMask.blueMask || alpha != colorMask.alphaMask)
        {
            colorMask.redMask = red;
            colorMask.greenMask = green;
            colorMask.blueMask = blue;
            colorMask.alphaMask = alpha;
            GL11.glColorMask(red, green, blue, alpha);
        }
    }

    public static void clear(int mask)
    {
        if (clearEnabled) GL11.glClear(mask);
    }

    public static void clearColor(float red, float green, float blue, float alpha)
    {
        // If any component differs, all four are resent and stored.
        if (red != clearState.clearColor.red || green != clearState.clearColor.green || blue != clearState.clearColor.blue || alpha != clearState.clearColor.alpha)
        {
            clearState.clearColor.red = red;
            clearState.clearColor.green = green;
            clearState.clearColor.blue = blue;
            clearState.clearColor.alpha = alpha;
            GL11.glClearColor(red, green, blue, alpha);
        }
    }

    public static void clearDepth(double depth)
    {
        if (depth != clearState.clearDepth)
        {
            clearState.clearDepth = depth;
            GL11.glClearDepth(depth);
        }
    }

    public static void depthMask(boolean mask)
    {
        if (mask != depthState.depthMask)
        {
            depthState.depthMask = mask;
            GL11.glDepthMask(mask);
        }
    }

    public static void resetColor()
    {
        // Writes -1 to every component rather than calling GL, so the next color() call differs
        // from the cache and is sent.
        GlStateManager.color.red = GlStateManager.color.green = GlStateManager.color.blue = GlStateManager.color.alpha = -1.0F;
    }

    /**
     * Resyncs the cache after GL calls made without this class: the color, blend factors, alpha
     * and depth functions and the active unit's binding are forgotten, so the next setter of each
     * reaches GL.
     */
    public static void resetState()
    {
        resetColor();
        blendState.srcRgb = blendState.dstRgb = blendState.srcAlpha = blendState.dstAlpha = -1;
        alphaState.alphaFunc = -1;
        depthState.depthFunc = -1;
        // Only the active unit's binding is forgotten; other units keep their cached ids, and
        // capability flags, fog, cull and the other cached values are not touched.
        textureUnits[activeTextureUnit].index = -1;
    }

    public static void callList(int list)
    {
        GL11.glCallList(list);
    }

    public static void checkTextureBinding()
    {
        // Does nothing unless DisplayHelper.isMainThread returns true. On that thread, it reads
        // GL's active unit and 2D binding with glGetInteger to compare them with the cache.
        if (DisplayHelper.isMainThread())
        {
            int activeUnit = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
            int textureUnit = GlStateManager.getActiveTextureUnit();
            int activeTexture = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
            int texture = GlStateManager.getBoundTexture();
            // Logs only when the cached binding is above 0 and either GL value disagrees with the
            // cache; nothing is corrected.
            if (texture > 0) if (activeUnit != textureUnit || activeTexture != texture) DisplayHelper.logInfo(MessageKeys.strings[~0x7c99 & 0x67] + textureUnit + MessageKeys.strings[0x1267 & 0x486f] + activeUnit + MessageKeys.strings[0x69 & ~0x2a87] + texture + MessageKeys.strings[~0x5b82 & 0x1b6b] + activeTexture);
        }
    }

    public static int getBoundTexture()
    {
        // Holds -1 after resetState and 0 after deleteTexture removed the id.
        return textureUnits[activeTextureUnit].index;
    }

    public static void deleteTexture(int texture)
    {
        // Id 0 is skipped. After deletion, every unit caching that id is set to 0, matching GL's
        // reversion of such bindings, so a later bindTexture of that id or a reused id reaches GL.
        if (texture != 0)
        {
            GL11.glDeleteTextures(texture);

            for (TextureState2 texturestate : textureUnits)
                if (texturestate.index == texture) texturestate.index = 0;
        }
    }

    public static int genTexture()
    {
        return GL11.glGenTextures();
    }

    public static void deleteTextures(IntBuffer textures)
    {
        // Rewinds before and after, so it reads from index 0 to limit whatever the caller's
        // position was and leaves the position at 0. Zero entries are skipped by deleteTexture.
        textures.rewind();

        while (textures.position() < textures.limit())
            deleteTexture(textures.get());

        textures.rewind();
    }

    public static void enableNormalize()
    {
        normalizeState.enable();
    }

    public static void disableNormalize()
    {
        normalizeState.disable();
    }

    public static void texGen(TexGenCoord coord, int param)
    {
        TexGenCoordState texgencoordstate = getTexGenState(coord);

        // The mode starts at -1, so the first call for each coordinate always reaches GL.
        if (param != texgencoordstate.mode)
        {
            texgencoordstate.mode = param;
            GL11.glTexGeni(texgencoordstate.coord, GL11.GL_TEXTURE_GEN_MODE, param);
        }
    }

    public static void texGen(TexGenCoord coord, int pname, FloatBuffer params)
    {
        // Forwarded on every call; these parameters are not cached.
        GL11.glTexGen(getTexGenState(coord).coord, pname, params);
    }

    public static void enableTexGen(TexGenCoord coord)
    {
        getTexGenState(coord).cap.enable();
    }

    public static void disableTexGen(TexGenCoord coord)
    {
        getTexGenState(coord).cap.disable();
    }

    private static TexGenCoordState getTexGenState(TexGenCoord coord)
    {
        // Any other constant falls back to S, and a null coord makes the switch throw
        // NullPointerException.
        switch (coord)
        {
            case S:
                return texGenState.texGenS;
            case T:
                return texGenState.texGenT;
            case R:
                return texGenState.texGenR;
            case Q:
                return texGenState.texGenQ;
            default:
                return texGenState.texGenS;
        }
    }

    public static void rebindTexture()
    {
        // Sends the cached id without comparing it, even when it already matches the cache.
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureUnits[activeTextureUnit].index);
    }

}
