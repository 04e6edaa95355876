/*
 * Routes OpenGL calls for multitexturing, blending, framebuffer objects, shaders and vertex
 * buffers to either the core entry points or the ARB/EXT extension versions. The choice rests on
 * flags that initCapabilities derives from the current context's capabilities. initCapabilities
 * must run first: until it does, every flag is false, fboBackend is 0 and the public enum fields
 * are 0, so the wrappers take core GL paths and the framebuffer calls do nothing or return -1.
 * While choosing paths it builds a readable capability log and records CPU details, which
 * getCapabilityLog and getCpuInfo return. The shouldUse methods combine these support flags with
 * display and game settings.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import org.lwjgl.opengl.ARBFramebufferObject;
import org.lwjgl.opengl.ARBMultitexture;
import org.lwjgl.opengl.ARBShaderObjects;
import org.lwjgl.opengl.ARBVertexBufferObject;
import org.lwjgl.opengl.ARBVertexShader;
import org.lwjgl.opengl.ContextCapabilities;
import org.lwjgl.opengl.EXTBlendFuncSeparate;
import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GLContext;

import oshi.SystemInfo;
import oshi.hardware.Processor;

/**
 * All members are static, so the paths chosen once by initCapabilities apply to every caller in
 * the process.
 */
public class GlCompat {
   /**
    * True only when ARB_multitexture is present and OpenGL 1.3 is not, so core GL13 wins whenever
    * both exist.
    */
   private static boolean useMultitextureArb = false;
   /**
    * Texture unit enums filled by initCapabilities; they stay 0 until it runs, and multiTexCoord2f
    * compares its unit against textureUnit1.
    */
   public static int textureUnit0;
   public static int textureUnit1;
   public static int textureUnit2;
   /**
    * Set in initCapabilities but only decides which log entry is appended, because the combine
    * fields receive the same values either way.
    */
   private static boolean supportsTexEnvCombine = false;
   public static int combineMode;
   public static int combineSource0Rgb;
   public static int textureUnit3;
   public static int combineAlphaScale;
   public static int combineSource0Alpha;
   public static int combineRgbFunc;
   public static int combineSourceAlpha0;
   public static int combineSource1Rgb2;
   public static int combineSource2Rgb2;
   public static int combineOperand0Rgb;
   public static int combineOperand1Rgb;
   public static int combineOperand0Alpha;
   public static int combineAlpha;
   public static int combineSource2Rgb;
   public static int combineSource1Rgb;
   public static int combineSource1Alpha;
   public static int combineSource2Alpha;
   /**
    * When false, blendFuncSeparate drops the alpha factors and falls back to glBlendFunc.
    */
   private static boolean supportsBlendSeparate = false;
   public static boolean supportsGl21 = false;
   /**
    * Both framebuffer objects and shaders are available; isFboShaderSupported returns it.
    */
   public static boolean supportsFboAndShaders = false;
   /**
    * Framebuffer enums, assigned only when supportsFramebufferObjects is true; otherwise they keep
    * their default 0.
    */
   public static int framebufferTarget;
   public static int renderbufferTarget;
   public static int colorAttachment0;
   public static int depthAttachment;
   public static int framebufferCompleteStatus;
   public static int incompleteAttachmentStatus;
   public static int incompleteMissingAttachmentStatus;
   public static int objectLinkStatus;
   public static int vertexShaderType;
   public static int fragmentShaderType;
   /**
    * Gate for every framebuffer wrapper: when false they do nothing, or return -1 if they return a
    * value.
    */
   public static boolean supportsFramebufferObjects = false;
   /**
    * Chosen only when the EXT extension exists without OpenGL 1.4, so core GL14 is preferred.
    */
   public static boolean useExtBlendSeparate = false;
   private static boolean shadersSupported = false;
   /**
    * True only when shaders come from the ARB extensions because OpenGL 2.1 is missing; every
    * shader wrapper branches on it alone.
    */
   private static boolean useArbShaders = false;
   public static int combineOperandAlpha1;
   public static int combineOperand2Alpha;
   /**
    * Last coordinates passed to multiTexCoord2f for textureUnit1; calls for other units leave them
    * unchanged.
    */
   public static float lastTexCoordX = 0.0F;
   public static float lastTexCoordY = 0.0F;
   public static int incompleteDrawBufferStatus;
   public static int incompleteReadBufferStatus;
   /**
    * Accumulates a readable report during initCapabilities; each call appends further entries to
    * the existing text rather than starting over.
    */
   private static String capabilityLog = StringTableQ.strings[~0x5fe6 & 0x30];
   private static boolean useVboArb = false;
   /**
    * True with OpenGL 1.5 or the ARB VBO extension.
    */
   public static boolean vboSupported = false;
   public static int bufferUsageStatic;
   public static int arrayBufferTarget;
   /**
    * Set from a substring test on the lowercased glGetString result in initCapabilities.
    */
   public static boolean hasSpecialVendor = false;
   /**
    * Set only when hasSpecialVendor and vboSupported are both true; nothing here clears it.
    */
   public static boolean fogNeedsFallback = false;
   /**
    * Stays null if gathering CPU details fails, and getCpuInfo then returns a fallback.
    */
   private static String cpuInfo;
   // 0 = OpenGL 3.0 core, 1 = ARB_framebuffer_object, 2 = EXT_framebuffer_object
   private static int fboBackend = 0;
   /**
    * Shader enums, assigned only when shaders are supported; they hold the same values on the ARB
    * and core paths.
    */
   public static int programLinkStatus;

   /**
    * Like the other shader wrappers, chooses the ARB object call or the GL20 call solely from
    * useArbShaders.
    */
   public static void attachShader(int program, int shader) {
      if(useArbShaders) {
         ARBShaderObjects.glAttachObjectARB(program, shader);
      } else {
         GL20.glAttachShader(program, shader);
      }

   }

   public static void useProgram(int program) {
      if(useArbShaders) {
         ARBShaderObjects.glUseProgramObjectARB(program);
      } else {
         GL20.glUseProgram(program);
      }

   }

   /**
    * Returns -1 without framebuffer support, which differs from framebufferCompleteStatus and
    * every other status field, so a comparison with them reads as failure. The default branch
    * cannot be reached, because fboBackend is only ever assigned 0, 1 or 2.
    */
   public static int checkFramebufferStatus(int target) {
      if(!supportsFramebufferObjects) {
         return -1;
      } else {
         switch(fboBackend) {
         case 0:
            return GL30.glCheckFramebufferStatus(target);
         case 1:
            return ARBFramebufferObject.glCheckFramebufferStatus(target);
         case 2:
            return EXTFramebufferObject.glCheckFramebufferStatusEXT(target);
         default:
            return -1;
         }
      }
   }

   /**
    * LWJGL takes the uniform count from the buffer's remaining ints divided by two, so 6 remaining
    * ints set three ivec2 elements.
    */
   public static void setUniform2iv(int location, IntBuffer values) {
      if(useArbShaders) {
         ARBShaderObjects.glUniform2ARB(location, values);
      } else {
         GL20.glUniform2(location, values);
      }

   }

   /**
    * Deletes a single renderbuffer name; without framebuffer support it does nothing.
    */
   public static void deleteRenderbuffers(int renderbuffer) {
      if(supportsFramebufferObjects) {
         switch(fboBackend) {
         case 0:
            GL30.glDeleteRenderbuffers(renderbuffer);
            return;
         case 1:
            ARBFramebufferObject.glDeleteRenderbuffers(renderbuffer);
            return;
         case 2:
            EXTFramebufferObject.glDeleteRenderbuffersEXT(renderbuffer);
         default:
            return;
         }
      }
   }

   /**
    * On the ARB path shader and program handles share one object namespace, so the same
    * glGetObjectParameteriARB call also serves getProgramParameter.
    */
   public static int getShaderParameter(int shader, int parameter) {
      return useArbShaders?ARBShaderObjects.glGetObjectParameteriARB(shader, parameter):GL20.glGetShaderi(shader, parameter);
   }

   public static void setActiveTexture(int texture) {
      if(useMultitextureArb) {
         ARBMultitexture.glActiveTextureARB(texture);
      } else {
         GL13.glActiveTexture(texture);
      }

   }

   /**
    * Uses the ARB entry point only when core OpenGL 1.5 is missing, following useVboArb.
    */
   public static void bindBuffer(int target, int buffer) {
      if(useVboArb) {
         ARBVertexBufferObject.glBindBufferARB(target, buffer);
      } else {
         GL15.glBindBuffer(target, buffer);
      }

   }

   /**
    * Ignored without framebuffer support, so later drawing goes to whatever framebuffer is already
    * bound.
    */
   public static void bindFramebuffer(int target, int framebuffer) {
      if(supportsFramebufferObjects) {
         switch(fboBackend) {
         case 0:
            GL30.glBindFramebuffer(target, framebuffer);
            break;
         case 1:
            ARBFramebufferObject.glBindFramebuffer(target, framebuffer);
            break;
         case 2:
            EXTFramebufferObject.glBindFramebufferEXT(target, framebuffer);
         }
      }

   }

   /**
    * LWJGL takes the matrix count from the remaining floats divided by 16, so 32 remaining floats
    * upload two matrices.
    */
   public static void setUniformMatrix4fv(int location, boolean transpose, FloatBuffer matrices) {
      if(useArbShaders) {
         ARBShaderObjects.glUniformMatrix4ARB(location, transpose, matrices);
      } else {
         GL20.glUniformMatrix4(location, transpose, matrices);
      }

   }

   /**
    * Allocates storage for the renderbuffer bound at target; does nothing without framebuffer
    * support.
    */
   public static void renderbufferStorage(int target, int internalFormat, int width, int height) {
      if(supportsFramebufferObjects) {
         switch(fboBackend) {
         case 0:
            GL30.glRenderbufferStorage(target, internalFormat, width, height);
            break;
         case 1:
            ARBFramebufferObject.glRenderbufferStorage(target, internalFormat, width, height);
            break;
         case 2:
            EXTFramebufferObject.glRenderbufferStorageEXT(target, internalFormat, width, height);
         }
      }

   }

   /**
    * maxLength caps the length of the returned log text.
    */
   public static String getShaderInfoLog(int shader, int maxLength) {
      return useArbShaders?ARBShaderObjects.glGetInfoLogARB(shader, maxLength):GL20.glGetShaderInfoLog(shader, maxLength);
   }

   public static void setUniform2fv(int location, FloatBuffer values) {
      if(useArbShaders) {
         ARBShaderObjects.glUniform2ARB(location, values);
      } else {
         GL20.glUniform2(location, values);
      }

   }

   public static void shaderSource(int shader, ByteBuffer source) {
      if(useArbShaders) {
         ARBShaderObjects.glShaderSourceARB(shader, source);
      } else {
         GL20.glShaderSource(shader, source);
      }

   }

   /**
    * All four conditions must hold: neither DisplayHelper check is true, framebuffer objects are
    * supported and gameSettings.useNativeCursor is set.
    */
   public static boolean shouldUseFbo() {
      return !DisplayHelper.isFastRender() && !DisplayHelper.hasMultisample() && supportsFramebufferObjects && GameClient.getInstance().gameSettings.useNativeCursor;
   }

   public static void deleteBuffer(int buffer) {
      if(useVboArb) {
         ARBVertexBufferObject.glDeleteBuffersARB(buffer);
      } else {
         GL15.glDeleteBuffers(buffer);
      }

   }

   public static void setUniform1i(int location, int value) {
      if(useArbShaders) {
         ARBShaderObjects.glUniform1iARB(location, value);
      } else {
         GL20.glUniform1i(location, value);
      }

   }

   public static void bindRenderbuffer(int target, int renderbuffer) {
      if(supportsFramebufferObjects) {
         switch(fboBackend) {
         case 0:
            GL30.glBindRenderbuffer(target, renderbuffer);
            break;
         case 1:
            ARBFramebufferObject.glBindRenderbuffer(target, renderbuffer);
            break;
         case 2:
            EXTFramebufferObject.glBindRenderbufferEXT(target, renderbuffer);
         }
      }

   }

   public static void setUniform3fv(int location, FloatBuffer values) {
      if(useArbShaders) {
         ARBShaderObjects.glUniform3ARB(location, values);
      } else {
         GL20.glUniform3(location, values);
      }

   }

   /**
    * Uploads the buffer's remaining bytes to the buffer object bound at target.
    */
   public static void bufferData(int target, ByteBuffer data, int usage) {
      if(useVboArb) {
         ARBVertexBufferObject.glBufferDataARB(target, data, usage);
      } else {
         GL15.glBufferData(target, data, usage);
      }

   }

   public static void setUniform4iv(int location, IntBuffer values) {
      if(useArbShaders) {
         ARBShaderObjects.glUniform4ARB(location, values);
      } else {
         GL20.glUniform4(location, values);
      }

   }

   public static void setUniform3iv(int location, IntBuffer values) {
      if(useArbShaders) {
         ARBShaderObjects.glUniform3ARB(location, values);
      } else {
         GL20.glUniform3(location, values);
      }

   }

   public static void setUniform4fv(int location, FloatBuffer values) {
      if(useArbShaders) {
         ARBShaderObjects.glUniform4ARB(location, values);
      } else {
         GL20.glUniform4(location, values);
      }

   }

   /**
    * Shares the ARB call with getShaderParameter; only the core path distinguishes programs
    * through glGetProgrami.
    */
   public static int getProgramParameter(int program, int parameter) {
      return useArbShaders?ARBShaderObjects.glGetObjectParameteriARB(program, parameter):GL20.glGetProgrami(program, parameter);
   }

   /**
    * A -1 result means no framebuffer was created, either because support is absent or through the
    * unreachable default branch.
    */
   public static int genFramebuffer() {
      if(!supportsFramebufferObjects) {
         return -1;
      } else {
         switch(fboBackend) {
         case 0:
            return GL30.glGenFramebuffers();
         case 1:
            return ARBFramebufferObject.glGenFramebuffers();
         case 2:
            return EXTFramebufferObject.glGenFramebuffersEXT();
         default:
            return -1;
         }
      }
   }

   /**
    * Attaches one mip level of a texture to the bound framebuffer; level 0 is the base image.
    */
   public static void framebufferTexture2D(int target, int attachment, int textureTarget, int texture, int level) {
      if(supportsFramebufferObjects) {
         switch(fboBackend) {
         case 0:
            GL30.glFramebufferTexture2D(target, attachment, textureTarget, texture, level);
            break;
         case 1:
            ARBFramebufferObject.glFramebufferTexture2D(target, attachment, textureTarget, texture, level);
            break;
         case 2:
            EXTFramebufferObject.glFramebufferTexture2DEXT(target, attachment, textureTarget, texture, level);
         }
      }

   }

   public static int genBuffer() {
      return useVboArb?ARBVertexBufferObject.glGenBuffersARB():GL15.glGenBuffers();
   }

   public static void setUniformMatrix3fv(int location, boolean transpose, FloatBuffer matrices) {
      if(useArbShaders) {
         ARBShaderObjects.glUniformMatrix3ARB(location, transpose, matrices);
      } else {
         GL20.glUniformMatrix3(location, transpose, matrices);
      }

   }

   public static void linkProgram(int program) {
      if(useArbShaders) {
         ARBShaderObjects.glLinkProgramARB(program);
      } else {
         GL20.glLinkProgram(program);
      }

   }

   /**
    * Pass vertexShaderType or fragmentShaderType, which initCapabilities fills only when shaders
    * are supported.
    */
   public static int createShader(int type) {
      return useArbShaders?ARBShaderObjects.glCreateShaderObjectARB(type):GL20.glCreateShader(type);
   }

   public static boolean isFboShaderSupported() {
      return supportsFboAndShaders;
   }

   public static void setUniformMatrix2fv(int location, boolean transpose, FloatBuffer matrices) {
      if(useArbShaders) {
         ARBShaderObjects.glUniformMatrix2ARB(location, transpose, matrices);
      } else {
         GL20.glUniformMatrix2(location, transpose, matrices);
      }

   }

   public static void setUniform1fv(int location, FloatBuffer values) {
      if(useArbShaders) {
         ARBShaderObjects.glUniform1ARB(location, values);
      } else {
         GL20.glUniform1(location, values);
      }

   }

   /**
    * On the ARB path this is the same glGetInfoLogARB call that getShaderInfoLog makes.
    */
   public static String getProgramInfoLog(int program, int maxLength) {
      return useArbShaders?ARBShaderObjects.glGetInfoLogARB(program, maxLength):GL20.glGetProgramInfoLog(program, maxLength);
   }

   public static void setUniform1iv(int location, IntBuffer values) {
      if(useArbShaders) {
         ARBShaderObjects.glUniform1ARB(location, values);
      } else {
         GL20.glUniform1(location, values);
      }

   }

   public static void deleteFramebuffers(int framebuffer) {
      if(supportsFramebufferObjects) {
         switch(fboBackend) {
         case 0:
            GL30.glDeleteFramebuffers(framebuffer);
            break;
         case 1:
            ARBFramebufferObject.glDeleteFramebuffers(framebuffer);
            break;
         case 2:
            EXTFramebufferObject.glDeleteFramebuffersEXT(framebuffer);
         }
      }

   }

   /**
    * Returns -1 when framebuffer objects are unsupported, just as genFramebuffer does.
    */
   public static int genRenderbuffer() {
      if(!supportsFramebufferObjects) {
         return -1;
      } else {
         switch(fboBackend) {
         case 0:
            return GL30.glGenRenderbuffers();
         case 1:
            return ARBFramebufferObject.glGenRenderbuffers();
         case 2:
            return EXTFramebufferObject.glGenRenderbuffersEXT();
         default:
            return -1;
         }
      }
   }

   public static void framebufferRenderbuffer(int target, int attachment, int renderbufferTarget, int renderbuffer) {
      if(supportsFramebufferObjects) {
         switch(fboBackend) {
         case 0:
            GL30.glFramebufferRenderbuffer(target, attachment, renderbufferTarget, renderbuffer);
            break;
         case 1:
            ARBFramebufferObject.glFramebufferRenderbuffer(target, attachment, renderbufferTarget, renderbuffer);
            break;
         case 2:
            EXTFramebufferObject.glFramebufferRenderbufferEXT(target, attachment, renderbufferTarget, renderbuffer);
         }
      }

   }

   /**
    * The ARB attribute lookup comes from ARBVertexShader rather than ARBShaderObjects, unlike the
    * uniform lookup.
    */
   public static int getAttribLocation(int program, CharSequence name) {
      return useArbShaders?ARBVertexShader.glGetAttribLocationARB(program, name):GL20.glGetAttribLocation(program, name);
   }

   /**
    * The ARB path deletes through the generic object call that deleteProgram also uses.
    */
   public static void deleteShaderObject(int shader) {
      if(useArbShaders) {
         ARBShaderObjects.glDeleteObjectARB(shader);
      } else {
         GL20.glDeleteShader(shader);
      }

   }

   public static void compileShader(int shader) {
      if(useArbShaders) {
         ARBShaderObjects.glCompileShaderARB(shader);
      } else {
         GL20.glCompileShader(shader);
      }

   }

   public static int createProgram() {
      return useArbShaders?ARBShaderObjects.glCreateProgramObjectARB():GL20.glCreateProgram();
   }

   public static void multiTexCoord2f(int texture, float s, float t) {
      if(useMultitextureArb) {
         ARBMultitexture.glMultiTexCoord2fARB(texture, s, t);
      } else {
         GL13.glMultiTexCoord2f(texture, s, t);
      }

      // Records only textureUnit1 coordinates, e.g. multiTexCoord2f(textureUnit1, 240F, 15F)
      // leaves lastTexCoordX at 240 and lastTexCoordY at 15.
      if(texture == textureUnit1) {
         lastTexCoordX = s;
         lastTexCoordY = t;
      }

   }

   /**
    * Selects which unit later client-side texture coordinate array calls affect, separate from
    * setActiveTexture.
    */
   public static void setClientActiveTexture(int texture) {
      if(useMultitextureArb) {
         ARBMultitexture.glClientActiveTextureARB(texture);
      } else {
         GL13.glClientActiveTexture(texture);
      }

   }

   public static int getUniformLocation(int program, CharSequence name) {
      return useArbShaders?ARBShaderObjects.glGetUniformLocationARB(program, name):GL20.glGetUniformLocation(program, name);
   }

   public static void deleteProgram(int program) {
      if(useArbShaders) {
         ARBShaderObjects.glDeleteObjectARB(program);
      } else {
         GL20.glDeleteProgram(program);
      }

   }

   /**
    * With separate blending the four factors go to GL14, or to EXT when only the extension exists;
    * otherwise just srcFactor and dstFactor reach glBlendFunc.
    */
   public static void blendFuncSeparate(int srcFactor, int dstFactor, int srcFactorAlpha, int dstFactorAlpha) {
      if(supportsBlendSeparate) {
         if(useExtBlendSeparate) {
            EXTBlendFuncSeparate.glBlendFuncSeparateEXT(srcFactor, dstFactor, srcFactorAlpha, dstFactorAlpha);
         } else {
            GL14.glBlendFuncSeparate(srcFactor, dstFactor, srcFactorAlpha, dstFactorAlpha);
         }
      } else {
         GL11.glBlendFunc(srcFactor, dstFactor);
      }

   }

   /**
    * True only when DisplayHelper.isMultisampled is false, VBOs are supported and
    * gameSettings.useVsync is set.
    */
   public static boolean shouldUseVbo() {
      return !DisplayHelper.isMultisampled() && vboSupported && GameClient.getInstance().gameSettings.useVsync;
   }

   public static void initCapabilities() {
      // Runs before the capability query; GLContext.getCapabilities reads the context current on
      // this thread, so one must already exist.
      DisplayHelper.initialize();
      ContextCapabilities capabilities = GLContext.getCapabilities();
      // Extension paths are chosen only when the matching core version is absent.
      useMultitextureArb = capabilities.GL_ARB_multitexture && !capabilities.OpenGL13;
      supportsTexEnvCombine = capabilities.GL_ARB_texture_env_combine && !capabilities.OpenGL13;
      // Both branches assign the same unit enums; only the appended log entry differs.
      if(useMultitextureArb) {
         capabilityLog = capabilityLog + StringTable.strings[0x2bb & 0x72b2];
         textureUnit0 = 33984;
         textureUnit1 = 33985;
         textureUnit2 = 33986;
      } else {
         capabilityLog = capabilityLog + StringTable.strings[0x7b7 & 0x52f3];
         textureUnit0 = 33984;
         textureUnit1 = 33985;
         textureUnit2 = 33986;
      }

      // As above, both branches set identical combine enums and differ only in their log entry.
      if(supportsTexEnvCombine) {
         capabilityLog = capabilityLog + StringTable.strings[0x6bc & 0x62f4];
         combineMode = 34160;
         combineSource0Rgb = 34165;
         combineAlphaScale = 34167;
         textureUnit3 = 34166;
         combineSource0Alpha = 34168;
         combineRgbFunc = 34161;
         combineSourceAlpha0 = 34176;
         combineSource1Rgb2 = 34177;
         combineSource2Rgb2 = 34178;
         combineOperand0Rgb = 34192;
         combineOperand1Rgb = 34193;
         combineOperand0Alpha = 34194;
         combineAlpha = 34162;
         combineSource2Rgb = 34184;
         combineSource1Rgb = 34185;
         combineSource1Alpha = 34186;
         combineSource2Alpha = 34200;
         combineOperandAlpha1 = 34201;
         combineOperand2Alpha = 34202;
      } else {
         capabilityLog = capabilityLog + StringTable.strings[0x16b7 & 0x43fd];
         combineMode = 34160;
         combineSource0Rgb = 34165;
         combineAlphaScale = 34167;
         textureUnit3 = 34166;
         combineSource0Alpha = 34168;
         combineRgbFunc = 34161;
         combineSourceAlpha0 = 34176;
         combineSource1Rgb2 = 34177;
         combineSource2Rgb2 = 34178;
         combineOperand0Rgb = 34192;
         combineOperand1Rgb = 34193;
         combineOperand0Alpha = 34194;
         combineAlpha = 34162;
         combineSource2Rgb = 34184;
         combineSource1Rgb = 34185;
         combineSource1Alpha = 34186;
         combineSource2Alpha = 34200;
         combineOperandAlpha1 = 34201;
         combineOperand2Alpha = 34202;
      }

      // Core OpenGL 1.4 beats the EXT extension, and either one enables separate blending.
      useExtBlendSeparate = capabilities.GL_EXT_blend_func_separate && !capabilities.OpenGL14;
      supportsBlendSeparate = capabilities.OpenGL14 || capabilities.GL_EXT_blend_func_separate;
      // Framebuffer support also needs separate blending, so an FBO-capable context lacking both
      // OpenGL 1.4 and the EXT blend extension reports none. The flag needs one of three FBO
      // sources, so exactly one branch below sets fboBackend.
      supportsFramebufferObjects = supportsBlendSeparate && (capabilities.GL_ARB_framebuffer_object || capabilities.GL_EXT_framebuffer_object || capabilities.OpenGL30);
      if(supportsFramebufferObjects) {
         capabilityLog = capabilityLog + StringTable.strings[0x1ab6 & 0x2b7];
         // Preference runs OpenGL 3.0, then ARB, then EXT; each branch sets identical enums and
         // differs only in fboBackend and the log entry.
         if(capabilities.OpenGL30) {
            capabilityLog = capabilityLog + StringTable.strings[0x2bb7 & 0x16b7];
            fboBackend = 0;
            framebufferTarget = 36160;
            renderbufferTarget = 36161;
            colorAttachment0 = 36064;
            depthAttachment = 36096;
            framebufferCompleteStatus = 36053;
            incompleteAttachmentStatus = 36054;
            incompleteMissingAttachmentStatus = 36055;
            incompleteDrawBufferStatus = 36059;
            incompleteReadBufferStatus = 36060;
         } else if(capabilities.GL_ARB_framebuffer_object) {
            capabilityLog = capabilityLog + StringTable.strings[~0x4547 & 0x3fd];
            fboBackend = 1;
            framebufferTarget = 36160;
            renderbufferTarget = 36161;
            colorAttachment0 = 36064;
            depthAttachment = 36096;
            framebufferCompleteStatus = 36053;
            incompleteMissingAttachmentStatus = 36055;
            incompleteAttachmentStatus = 36054;
            incompleteDrawBufferStatus = 36059;
            incompleteReadBufferStatus = 36060;
         } else if(capabilities.GL_EXT_framebuffer_object) {
            capabilityLog = capabilityLog + StringTable.strings[~0x5d46 & 0x7b9];
            fboBackend = 2;
            framebufferTarget = 36160;
            renderbufferTarget = 36161;
            colorAttachment0 = 36064;
            depthAttachment = 36096;
            framebufferCompleteStatus = 36053;
            incompleteMissingAttachmentStatus = 36055;
            incompleteAttachmentStatus = 36054;
            incompleteDrawBufferStatus = 36059;
            incompleteReadBufferStatus = 36060;
         }
      } else {
         // Appends one line per prerequisite, showing whether it was found, so the log explains
         // why framebuffers are off.
         capabilityLog = capabilityLog + StringTable.strings[0x22ba & 0x12be];
         capabilityLog = capabilityLog + StringTable.strings[0xebb & 0x42bf] + (capabilities.OpenGL14?StringTableQ.strings[0x2450 & ~0x3feb]:StringTable.strings[0x2bc & ~0x3c41]) + StringTable.strings[0x2bd & 0x56fd];
         capabilityLog = capabilityLog + StringTable.strings[0x6bf & 0xabe] + (capabilities.GL_EXT_blend_func_separate?StringTableQ.strings[~0x37a1 & 0x3010]:StringTable.strings[0x46bc & ~0x5543]) + StringTable.strings[0x22bf & ~0x2102];
         capabilityLog = capabilityLog + StringTable.strings[0x16bf & 0x42bf] + (capabilities.OpenGL30?StringTableQ.strings[0x48d4 & ~0x7be4]:StringTable.strings[0x22fd & ~0x7543]) + StringTable.strings[0xabd & 0x23bd];
         capabilityLog = capabilityLog + StringTable.strings[0x3c5 & 0x26c2] + (capabilities.GL_ARB_framebuffer_object?StringTableQ.strings[0x2d12 & 0x4018]:StringTable.strings[0x53bc & 0x6bc]) + StringTable.strings[0x2e1 & 0x72d1];
         capabilityLog = capabilityLog + StringTable.strings[~0x7d1d & 0x4bc2] + (capabilities.GL_EXT_framebuffer_object?StringTableQ.strings[0x4ba & ~0x5fef]:StringTable.strings[0x32be & ~0x7d42]) + StringTable.strings[0x4ac3 & 0x26cb];
      }

      supportsGl21 = capabilities.OpenGL21;
      // && binds tighter than ||, so shaders count as available with OpenGL 2.1 alone, or else
      // only when all three ARB shader extensions are present.
      shadersSupported = supportsGl21 || capabilities.GL_ARB_vertex_shader && capabilities.GL_ARB_fragment_shader && capabilities.GL_ARB_shader_objects;
      capabilityLog = capabilityLog + StringTable.strings[0x12dc & ~0x3039] + (shadersSupported?StringTableQ.strings[~0x7be5 & 0x4310]:StringTable.strings[0x6fc & 0x22bc]) + StringTable.strings[~0x5930 & 0x42c5];
      if(shadersSupported) {
         // Core 2.1 takes precedence, and the ARB path is used only without it; the shader enums
         // are identical either way.
         if(capabilities.OpenGL21) {
            capabilityLog = capabilityLog + StringTable.strings[~0x5939 & 0x13de];
            useArbShaders = false;
            programLinkStatus = 35714;
            objectLinkStatus = 35713;
            vertexShaderType = 35633;
            fragmentShaderType = 35632;
         } else {
            capabilityLog = capabilityLog + StringTable.strings[~0x2538 & 0x23ef];
            useArbShaders = true;
            programLinkStatus = 35714;
            objectLinkStatus = 35713;
            vertexShaderType = 35633;
            fragmentShaderType = 35632;
         }
      } else {
         // As for framebuffers, logs each shader prerequisite with its found or missing state.
         capabilityLog = capabilityLog + StringTable.strings[0x2f8 & 0x42c9] + (capabilities.OpenGL21?StringTableQ.strings[0x210 & ~0x1faf]:StringTable.strings[0x2fc & 0x52bc]) + StringTable.strings[0x3bd & 0x6abd];
         capabilityLog = capabilityLog + StringTable.strings[0x6e9 & 0x2d9] + (capabilities.GL_ARB_shader_objects?StringTableQ.strings[0x26b0 & ~0x7ee7]:StringTable.strings[0x26be & 0x1bbc]) + StringTable.strings[~0x4902 & 0x2bf];
         capabilityLog = capabilityLog + StringTable.strings[~0x3135 & 0x3cf] + (capabilities.GL_ARB_vertex_shader?StringTableQ.strings[0x10 & ~0x7cea]:StringTable.strings[0x6bc & ~0x3541]) + StringTable.strings[0x6c1 & ~0x7436];
         capabilityLog = capabilityLog + StringTable.strings[~0x7534 & 0x22df] + (capabilities.GL_ARB_fragment_shader?StringTableQ.strings[0x21b0 & ~0x6fec]:StringTable.strings[~0x7d01 & 0x6ebc]) + StringTable.strings[~0x7d34 & 0x17d7];
      }

      // Computed only after both flags above have their final values.
      supportsFboAndShaders = supportsFramebufferObjects && shadersSupported;
      // Lowercased so that the contains test below ignores case.
      String vendor = GL11.glGetString(7936).toLowerCase();
      // The ARB VBO path is used only without core OpenGL 1.5.
      useVboArb = !capabilities.OpenGL15 && capabilities.GL_ARB_vertex_buffer_object;
      vboSupported = capabilities.OpenGL15 || useVboArb;
      capabilityLog = capabilityLog + StringTable.strings[0x32ee & 0x4fcc] + (vboSupported?StringTableQ.strings[0x40dc & 0x512]:StringTable.strings[0xabd & ~0x903]) + StringTable.strings[0xac7 & ~0x6d1a];
      // Both paths set the same enum values; without VBO support they stay 0.
      if(vboSupported) {
         if(useVboArb) {
            capabilityLog = capabilityLog + StringTable.strings[0x6cd & 0xbed];
            bufferUsageStatic = 35044;
            arrayBufferTarget = 34962;
         } else {
            capabilityLog = capabilityLog + StringTable.strings[0x2ce & 0x62ee];
            bufferUsageStatic = 35044;
            arrayBufferTarget = 34962;
         }
      }

      hasSpecialVendor = vendor.contains(StringTable.strings[0x2cf & ~0x2520]);
      // With VBOs the vendor match sets fogNeedsFallback; without them it caps
      // OptionKey.LIMITED_OPTION at 16 instead.
      if(hasSpecialVendor) {
         if(vboSupported) {
            fogNeedsFallback = true;
         } else {
            OptionKey.LIMITED_OPTION.setMaxValue(16.0F);
         }
      }

      // Any Throwable, including a library failure or processors[0] on an empty array, leaves
      // cpuInfo as it was, null on a first call.
      try {
         SystemInfo systemInfo = new SystemInfo();
         Processor[] processors = systemInfo.getHardware().getProcessors();
         // Formats the processor count and the first processor's string form, then applies a regex
         // replaceAll to the result.
         cpuInfo = String.format(StringTable.strings[0x6d2 & 0x13dc], new Object[]{Integer.valueOf(processors.length), processors[0]}).replaceAll(StringTable.strings[0x2d1 & 0x7edd], StringTableQ.strings[0x5b & 0x49fe]);
      } catch (Throwable ignored) {
         // CPU information is optional; getCpuInfo() falls back when it is missing
      }

   }

   public static String getCpuInfo() {
      // Falls back to a fixed table entry whenever cpuInfo was never filled.
      return cpuInfo == null?StringTable.strings[0x7ad3 & 0x6da]:cpuInfo;
   }

   public static String getCapabilityLog() {
      // Holds only its initial entry until initCapabilities appends its findings.
      return capabilityLog;
   }
}
