/*
 * Draws living entities and their name tags. doRender sets the model's per-frame flags and
 * computes interpolated body yaw, head yaw, pitch and limb values. It then transforms the matrix
 * and draws the model in one of two ways. Outline mode draws it in a flat team colour. Otherwise
 * it draws it with an optional tint and then each layer renderer. The tint comes from
 * renderHurtOverlay, which sets up texture combiners on units 0–2 using a shared white texture.
 * setupLightmapTexture must follow whenever renderHurtOverlay returns true. renderNameTag uses
 * shouldRender(T) and a squared distance limit, then draws either a custom sneaking tag or
 * delegates to renderEntityName.
 */
package unnamed;

import static unnamed.GlCompat.*;

import com.google.common.collect.Lists;

import java.nio.FloatBuffer;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public abstract class LivingEntityRenderer<T extends LivingEntity> extends EntityRendererBase
{
	/**
	 * Used only by doRender's catch block.
	 */
	private static final Logger logger = LogManager.getLogger();
	/**
	 * Bound on texture unit 2 while renderHurtOverlay's tint is active, and shared by every
	 * renderer instance.
	 */
	private static final DynamicTexture shadowTexture;
	/**
	 * One model per renderer, shared by all entities it draws, so doRender overwrites its
	 * swingProgress, isSneak and isChild on every call.
	 */
	protected ModelBase model;
	/**
	 * Four floats holding the RGBA combiner constant; renderHurtOverlay rewinds, fills and flips
	 * it on each use.
	 */
	protected FloatBuffer colorBuffer = BufferUtil.allocateFloatBuffer(4);
	/**
	 * Drawn in insertion order by renderLayers, after the main model.
	 */
	protected List<EntitySpecialRenderer<T>> layerRenderers = Lists.newArrayList();
	/**
	 * When true, doRender draws a flat team-coloured model without tint or layers and skips
	 * super.renderEntity.
	 */
	protected boolean outlineMode = false;
	/**
	 * Distances in blocks, compared squared in renderNameTag: 64 becomes 4096, and 32 becomes
	 * 1024.
	 */
	public static float nameTagDistance = 64.0F;
	public static float sneakNameTagDistance = 32.0F;
	
	static
	{
		// 16x16 texture filled with opaque white, used for the overlay color pass
		shadowTexture = new DynamicTexture(16, 16);
		int[] textureData = shadowTexture.getPixels();
		
		// 256 is 16 × 16, one entry per pixel.
		for (int i = 0; i < 256; i++)
		{
			textureData[i] = -1;
		}
		
		// Upload happens after the loop, so the GPU copy holds the filled pixels.
		shadowTexture.uploadPixels();
	}
	
	public LivingEntityRenderer(EntityRenderManager renderManager, ModelBase model, float shadowSize)
	{
		super(renderManager);
		this.model = model;
		// shadowSize is inherited from the base renderer.
		this.shadowSize = shadowSize;
	}
	
	public <V extends LivingEntity, U extends EntitySpecialRenderer<V>> boolean addLayer(U layer)
	{
		// The raw cast lets a layer with any entity type parameter be stored; nothing checks V
		// against T.
		return this.layerRenderers.add((EntitySpecialRenderer) layer);
	}
	
	protected boolean prepareOverlay(T entity, float partialTicks)
	{
		// The main model always passes showHurt true, so a hurt or dying entity is tinted even
		// when the overlay colour is zero.
		return this.renderHurtOverlay(entity, partialTicks, true);
	}
	
	public void onRenderHook() {}
	
	/**
	 * The default returns 0, whose alpha byte is 0, so only hurt or death time triggers the tint.
	 * renderHurtOverlay passes brightness and partialTicks here.
	 */
	protected int getOverlayColor(T entity, float brightness, float alpha)
	{
		return 0;
	}
	
	public void doRender(T entity, double x, double y, double z, float entityYaw, float partialTicks)
	{
		
		GlStateManager.pushMatrix();
		GlStateManager.enableAlpha();
		// getPartialTick returns the entity's swing progress for this frame.
		this.model.swingProgress = this.getPartialTick(entity, partialTicks);
		this.model.isSneak = entity.isRiding();
		this.model.isChild = entity.isBaby();
		
		try
		{
			float f1 = this.interpolateRotation(entity.prevRenderYawOffset, entity.renderYawOffset, partialTicks);
			float f2 = this.interpolateRotation(entity.prevRotationYawHead, entity.rotationYawHead, partialTicks);
			// f1 is the body yaw, f2 the head yaw, and f3 the head yaw relative to the body, later
			// passed as netHeadYaw.
			float f3 = f2 - f1;
			
			// isSneak was just set from isRiding. When the mount is living, the body follows the
			// mount's body yaw, limited to within 85° of the head.
			if (this.model.isSneak && entity.ridingEntity instanceof LivingEntity)
			{
				LivingEntity entityliving = (LivingEntity)entity.ridingEntity;
				f1 = this.interpolateRotation(entityliving.prevRenderYawOffset, entityliving.renderYawOffset, partialTicks);
				f3 = f2 - f1;
				float f4 = MathHelper.wrapDegrees(f3);
				
				if (f4 < -85.0F)
				{
					f4 = -85.0F;
				}
				
				if (f4 >= 85.0F)
				{
					f4 = 85.0F;
				}
				
				// Worked example: head 100°, mount body 0°. f4 wraps to 100 and is clamped to 85,
				// so f1 = 15. Then 85² = 7225 > 2500, so f1 gains 17 and ends at 32. f3 stays 100
				// because it is not recomputed after the clamp.
				f1 = f2 - f4;
				
				// Only when the clamped offset exceeds 50° either way does the body shift a
				// further 20% toward the head.
				if (f4 * f4 > 2500.0F)
				{
					f1 += f4 * 0.2F;
				}
			}
			
			float f8 = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
			this.translateModel(entity, x, y, z);
			// f5 is age in ticks, ticksExisted plus partialTicks.
			float f5 = this.getInterpolatedSwing(entity, partialTicks);
			this.applyRotations(entity, f5, f1, partialTicks);
			GlStateManager.enableRescaleNormal();
			// Flips the X and Y axes; everything afterwards, including preRenderCallback's
			// scaling, works in this flipped space.
			GlStateManager.scale(-1.0F, -1.0F, 1.0F);
			this.preRenderCallback(entity, partialTicks);
			GlStateManager.translate(0.0F, -1.5078125F, 0.0F);
			float f6 = entity.prevLimbSwingAmount + (entity.limbSwingAmount - entity.prevLimbSwingAmount) * partialTicks;
			// Steps the swing phase back by the unplayed part of this tick. For example, amount
			// 0.8 at partialTicks 0.25 subtracts 0.6.
			float f7 = entity.limbSwing - entity.limbSwingAmount * (1.0F - partialTicks);
			
			if (entity.isBaby())
			{
				// Babies run their limb phase three times as fast.
				f7 *= 3.0F;
			}
			
			// Caps the interpolated swing amount at 1 before it reaches the model.
			if (f6 > 1.0F)
			{
				f6 = 1.0F;
			}
			
			GlStateManager.enableLighting();
			this.model.setLivingAnimations(entity, f7, f6, partialTicks);
			// 0.0625 is 1/16, the scale handed to the model and layers.
			this.model.setRotationAngles(f7, f6, f5, f3, f8, 0.0625F, entity);
			boolean flag1;
			
			if (this.outlineMode)
			{
				flag1 = this.setupTeamColor(entity);
				this.renderModel(entity, f7, f6, f5, f3, f8, 0.0625F);
				
				// setupTeamColor always returns true, so endOutlinePass always runs after the
				// outline draw.
				if (flag1)
				{
					this.endOutlinePass();
				}
			}
			else
			{
				// A true result means combiner state was changed and must be reset by
				// setupLightmapTexture after the draw.
				flag1 = this.prepareOverlay(entity, partialTicks);
				this.renderModel(entity, f7, f6, f5, f3, f8, 0.0625F);
				
				if (flag1)
				{
					this.setupLightmapTexture();
				}
				
				// Re-enables depth writes before layers are drawn, whatever renderModel left.
				GlStateManager.depthMask(true);
				
				// Spectator players get no layers; every other entity does.
				if (!(entity instanceof PlayerEntity) || !((PlayerEntity)entity).isSpectator())
				{
					this.renderLayers(entity, f7, f6, partialTicks, f5, f3, f8, 0.0625F);
				}
			}
			
			GlStateManager.disableAlpha();
		}
		catch (Exception exception)
		{
			// The exception is logged and swallowed, so the texture-unit restore and popMatrix
			// below still run and the matrix stack stays balanced. disableAlpha is skipped on this
			// path.
			logger.error(StringTable2.strings[0x5386 & 0x728], exception);
		}
		
		// Re-enables texturing on unit 1 and leaves unit 0 active for later drawing.
		GlStateManager.setActiveTexture(textureUnit1);
		GlStateManager.enableTexture2D();
		GlStateManager.setActiveTexture(textureUnit0);
		GlStateManager.enableCull();
		GlStateManager.popMatrix();
		
		if (!this.outlineMode)
		{
			// The inherited entity rendering is skipped in outline mode.
			super.renderEntity(entity, x, y, z, entityYaw, partialTicks);
		}
		
	}
	
	@Override
	protected boolean shouldRender(Entity entity)
	{
		// Delegates to the typed overload; a non-living entity fails the cast with
		// ClassCastException.
		return this.shouldRender((T)((LivingEntity)entity));
	}
	
	/**
	 * Resets the combiners on units 0, 1 and 2 after a tinted draw, resets the colour to white,
	 * and disables and unbinds unit 2 so the white texture no longer affects drawing. It ends with
	 * unit 0 active.
	 */
	protected void setupLightmapTexture()
	{
		GlStateManager.setActiveTexture(textureUnit0);
		GlStateManager.enableTexture2D();
		GL11.glTexEnvi(8960, 8704, combineMode);
		GL11.glTexEnvi(8960, combineRgbFunc, 8448);
		GL11.glTexEnvi(8960, combineSourceAlpha0, textureUnit0);
		GL11.glTexEnvi(8960, combineSource1Rgb2, combineAlphaScale);
		GL11.glTexEnvi(8960, combineOperand0Rgb, 768);
		GL11.glTexEnvi(8960, combineOperand1Rgb, 768);
		GL11.glTexEnvi(8960, combineAlpha, 8448);
		GL11.glTexEnvi(8960, combineSource2Rgb, textureUnit0);
		GL11.glTexEnvi(8960, combineSource1Rgb, combineAlphaScale);
		GL11.glTexEnvi(8960, combineSource2Alpha, 770);
		GL11.glTexEnvi(8960, combineOperandAlpha1, 770);
		GlStateManager.setActiveTexture(textureUnit1);
		GL11.glTexEnvi(8960, 8704, combineMode);
		GL11.glTexEnvi(8960, combineRgbFunc, 8448);
		GL11.glTexEnvi(8960, combineOperand0Rgb, 768);
		GL11.glTexEnvi(8960, combineOperand1Rgb, 768);
		GL11.glTexEnvi(8960, combineSourceAlpha0, 5890);
		GL11.glTexEnvi(8960, combineSource1Rgb2, combineSource0Alpha);
		GL11.glTexEnvi(8960, combineAlpha, 8448);
		GL11.glTexEnvi(8960, combineSource2Alpha, 770);
		GL11.glTexEnvi(8960, combineSource2Rgb, 5890);
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.setActiveTexture(textureUnit2);
		GlStateManager.disableTexture2D();
		GlStateManager.bindTexture(0);
		GL11.glTexEnvi(8960, 8704, combineMode);
		GL11.glTexEnvi(8960, combineRgbFunc, 8448);
		GL11.glTexEnvi(8960, combineOperand0Rgb, 768);
		GL11.glTexEnvi(8960, combineOperand1Rgb, 768);
		GL11.glTexEnvi(8960, combineSourceAlpha0, 5890);
		GL11.glTexEnvi(8960, combineSource1Rgb2, combineSource0Alpha);
		GL11.glTexEnvi(8960, combineAlpha, 8448);
		GL11.glTexEnvi(8960, combineSource2Alpha, 770);
		GL11.glTexEnvi(8960, combineSource2Rgb, 5890);
		GlStateManager.setActiveTexture(textureUnit0);
		
		if (DisplayHelper.isShaders())
		{
			// With shaders, a zero colour is recorded so the tint no longer applies.
			Constants.recordColor(0.0F, 0.0F, 0.0F, 0.0F);
		}
		
	}
	
	/**
	 * An entity team of null falls through to the general rule below. A viewer with no team sees
	 * the tags of both HIDE_FOR_OTHER_TEAMS and HIDE_FOR_OWN_TEAM players.
	 */
	protected boolean shouldRender(T entity)
	{
		ClientPlayer entityplayer = GameClient.getInstance().world;
		
		// The own-tag option is checked first, so it overrides every team rule for a ClientPlayer.
		if (entity instanceof ClientPlayer && LookOptions.instance.ownNameTag.getBoolean())
		{
			return true;
		}
		else if (entity instanceof PlayerEntity && entity != entityplayer)
		{
			TeamBase profilepublickey = entity.getTeam();
			TeamBase profilepublickey1 = entityplayer.getTeam();
			
			if (profilepublickey != null)
			{
				DeathMessageVisibility enumvisible = profilepublickey.getNameTagVisibility();
				
				switch (enumvisible)
				{
					case ALWAYS:
						return true;
					case NEVER:
						return false;
					case HIDE_FOR_OTHER_TEAMS:
						return profilepublickey1 == null ? true : profilepublickey.isSameTeam(profilepublickey1);
					case HIDE_FOR_OWN_TEAM:
						return profilepublickey1 == null ? true : !profilepublickey.isSameTeam(profilepublickey1);
					default:
						return true;
				}
			}
		}
		
		// Java's && binds tighter than ||, so a custom name counts only while the entity is the
		// targeted one. Every case needs the game-ticking check, a non-view entity, visibility to
		// the local player and no rider.
		return GameClient.shouldTickInGame() && entity != this.renderManager.viewEntity && !entity.isInvisibleToPlayer(entityplayer) && entity.riderEntity == null && (entity instanceof PlayerEntity || entity.shouldRenderName() || entity.hasCustomName() && entity == this.renderManager.targetedEntity);
	}
	
	@Override
	public void renderEntity(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
	{
		// The cast gives the generic entry point the typed doRender.
		this.doRender((T)((LivingEntity)entity), x, y, z, entityYaw, partialTicks);
	}
	
	public void setOutlineMode(boolean outlineMode)
	{
		this.outlineMode = outlineMode;
	}
	
	protected <V extends LivingEntity, U extends EntitySpecialRenderer<V>> boolean removeLayer(U layer)
	{
		// Removal uses the list's equality, removing the first matching entry.
		return this.layerRenderers.remove(layer);
	}
	
	protected void endOutlinePass()
	{
		// Undoes setupTeamColor: depth testing back on and texturing re-enabled on units 0 and 1,
		// ending on unit 0.
		GlStateManager.enableDepth();
		GlStateManager.setActiveTexture(textureUnit0);
		GlStateManager.enableTexture2D();
		GlStateManager.setActiveTexture(textureUnit1);
		GlStateManager.enableTexture2D();
		GlStateManager.setActiveTexture(textureUnit0);
	}
	
	protected void applyRotations(T entity, float ageInTicks, float bodyYaw, float partialTicks)
	{
		// Turns the model to face its body yaw.
		GlStateManager.rotate(180.0F - bodyYaw, 0.0F, 1.0F, 0.0F);
		
		if (entity.deathTime > 0)
		{
			float f = (entity.deathTime + partialTicks - 1.0F) / 20.0F * 1.6F;
			// Worked example: deathTime 5 at partialTicks 0 gives (4/20)·1.6 = 0.32, whose square
			// root is about 0.566, about 51° with the default 90°. The value reaches 1 once
			// deathTime + partialTicks is at least 13.5.
			f = MathHelper.sqrt(f);
			
			if (f > 1.0F)
			{
				f = 1.0F;
			}
			
			GlStateManager.rotate(f * this.getDeathRotation(entity), 0.0F, 0.0F, 1.0F);
		}
		else
		{
			String s = ChatColor.stripColor(entity.getEntityName());
			// Compares the colour-stripped name with two table entries; a null name never matches.
			boolean flag = s != null && (s.equals(StringTableQ.strings[0x22f6 & 0xbf4]) || s.equals(StringTableQ.strings[0x6f7 & 0x2f5]));
			
			// A match flips the model upside down about a point just above its height. Players
			// need their cape part enabled for this.
			if (flag && (!(entity instanceof PlayerEntity) || ((PlayerEntity)entity).isPartEnabled(SkinPart.CAPE)))
			{
				GlStateManager.translate(0.0F, entity.height + 0.1F, 0.0F);
				GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
			}
		}
		
	}
	
	protected void translateModel(T entity, double x, double y, double z)
	{
		GlStateManager.translate((float)x, (float)y, (float)z);
	}
	
	protected void renderLayers(T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		
		for (EntitySpecialRenderer<T> layerrenderer : this.layerRenderers)
		{
			// isGlobalRenderer decides whether hurt or death time alone may tint this layer; the
			// overlay colour tints it regardless.
			boolean flag = this.renderHurtOverlay(entity, partialTicks, layerrenderer.isGlobalRenderer());
			layerrenderer.render(entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch, scale);
			
			if (flag)
			{
				// Resets combiners after each tinted layer, so the next layer starts from a clean
				// state.
				this.setupLightmapTexture();
			}
		}
		
	}
	
	protected boolean renderHurtOverlay(T entity, float partialTicks, boolean showHurt)
	{
		int i = this.getOverlayColor(entity, entity.getBrightness(partialTicks), partialTicks);
		// The alpha byte of the ARGB overlay colour; masking after the shift drops the sign. For
		// example, 0x80FF0000 gives 128, so flag is true.
		boolean flag = (i >> 24 & 255) > 0;
		boolean flag1 = entity.hurtTime > 0 || entity.deathTime > 0;
		
		if (!flag && !flag1)
		{
			return false;
		}
		else if (!flag && !showHurt)
		{
			return false;
		}
		else
		{
			GlStateManager.setActiveTexture(textureUnit0);
			GlStateManager.enableTexture2D();
			GL11.glTexEnvi(8960, 8704, combineMode);
			GL11.glTexEnvi(8960, combineRgbFunc, 8448);
			GL11.glTexEnvi(8960, combineSourceAlpha0, textureUnit0);
			GL11.glTexEnvi(8960, combineSource1Rgb2, combineAlphaScale);
			GL11.glTexEnvi(8960, combineOperand0Rgb, 768);
			GL11.glTexEnvi(8960, combineOperand1Rgb, 768);
			GL11.glTexEnvi(8960, combineAlpha, 7681);
			GL11.glTexEnvi(8960, combineSource2Rgb, textureUnit0);
			GL11.glTexEnvi(8960, combineSource2Alpha, 770);
			GlStateManager.setActiveTexture(textureUnit1);
			GlStateManager.enableTexture2D();
			GL11.glTexEnvi(8960, 8704, combineMode);
			GL11.glTexEnvi(8960, combineRgbFunc, combineSource0Rgb);
			GL11.glTexEnvi(8960, combineSourceAlpha0, textureUnit3);
			GL11.glTexEnvi(8960, combineSource1Rgb2, combineSource0Alpha);
			GL11.glTexEnvi(8960, combineSource2Rgb2, textureUnit3);
			GL11.glTexEnvi(8960, combineOperand0Rgb, 768);
			GL11.glTexEnvi(8960, combineOperand1Rgb, 768);
			GL11.glTexEnvi(8960, combineOperand0Alpha, 770);
			GL11.glTexEnvi(8960, combineAlpha, 7681);
			GL11.glTexEnvi(8960, combineSource2Rgb, combineSource0Alpha);
			GL11.glTexEnvi(8960, combineSource2Alpha, 770);
			// The buffer is rewound, receives four puts and is then flipped to limit 4 before
			// glTexEnv reads it.
			this.colorBuffer.position(0);
			
			// Hurt or death time takes precedence over the overlay colour when both apply. The
			// configured option is read as ARGB and stored as RGBA.
			if (flag1)
			{
				int k = OptionsScreen6.instance.defaultButton.getEffectiveInt();
				float f = (k >> 24 & 255) / 255.0F;
				float f1 = (k >> 16 & 255) / 255.0F;
				float f2 = (k >> 8 & 255) / 255.0F;
				float f3 = (k & 255) / 255.0F;
				this.colorBuffer.put(f1);
				this.colorBuffer.put(f2);
				this.colorBuffer.put(f3);
				this.colorBuffer.put(f);
				
				if (DisplayHelper.isShaders())
				{
					Constants.recordColor(1.0F, 0.0F, 0.0F, 0.3F);
				}
				
			}
			else
			{
				float f4 = (i >> 24 & 255) / 255.0F;
				float f5 = (i >> 16 & 255) / 255.0F;
				float f6 = (i >> 8 & 255) / 255.0F;
				float f7 = (i & 255) / 255.0F;
				this.colorBuffer.put(f5);
				this.colorBuffer.put(f6);
				this.colorBuffer.put(f7);
				// Overlay alpha is stored inverted. Alpha byte 0x80 gives f4 ≈ 0.502, so 0.498 is
				// stored.
				this.colorBuffer.put(1.0F - f4);
				
				if (DisplayHelper.isShaders())
				{
					Constants.recordColor(f5, f6, f7, 1.0F - f4);
				}
				
			}
			
			this.colorBuffer.flip();
			GL11.glTexEnv(8960, 8705, this.colorBuffer);
			GlStateManager.setActiveTexture(textureUnit2);
			GlStateManager.enableTexture2D();
			// Unit 2 samples the all-white texture so the combiner always has a constant texture
			// input.
			GlStateManager.bindTexture(shadowTexture.getGlTextureId());
			GL11.glTexEnvi(8960, 8704, combineMode);
			GL11.glTexEnvi(8960, combineRgbFunc, 8448);
			GL11.glTexEnvi(8960, combineSourceAlpha0, combineSource0Alpha);
			GL11.glTexEnvi(8960, combineSource1Rgb2, textureUnit1);
			GL11.glTexEnvi(8960, combineOperand0Rgb, 768);
			GL11.glTexEnvi(8960, combineOperand1Rgb, 768);
			GL11.glTexEnvi(8960, combineAlpha, 7681);
			GL11.glTexEnvi(8960, combineSource2Rgb, combineSource0Alpha);
			GL11.glTexEnvi(8960, combineSource2Alpha, 770);
			GlStateManager.setActiveTexture(textureUnit0);
			// Callers must call setupLightmapTexture after drawing when this returns true.
			return true;
		}
	}
	
	protected float getDeathRotation(T entity)
	{
		// Subclasses can override the final tilt angle reached while dying.
		return 90.0F;
	}
	
	protected float interpolateRotation(float prevYawOffset, float yawOffset, float partialTicks)
	{
		float f;
		
		// The empty-bodied loop and the while loop wrap the delta into [-180, 180). For example,
		// prev 170 and current -170 give -340, which wraps to 20; at partialTicks 0.5 the result
		// is 180. The sum is not rewrapped, so results can leave that range.
		for (f = yawOffset - prevYawOffset; f < -180.0F; f += 360.0F)
		{
		}
		
		while (f >= 180.0F)
		{
			f -= 360.0F;
		}
		
		return prevYawOffset + partialTicks * f;
	}
	
	protected float getPartialTick(T entity, float partialTicks)
	{
		return entity.getSwingProgress(partialTicks);
	}
	
	protected float getInterpolatedSwing(T entity, float partialTicks)
	{
		return entity.ticksExisted + partialTicks;
	}
	
	/**
	 * Runs after the axis flip and before the model offset, so subclass scales apply in model
	 * space.
	 */
	protected void preRenderCallback(T entity, float partialTicks)
	{
	}
	
	protected boolean setupTeamColor(LivingEntity entity)
	{
		// 16777215 is 0xFFFFFF, which splits into 1.0 for each channel: white for entities with no
		// usable team colour.
		int i = 16777215;
		
		if (entity instanceof PlayerEntity)
		{
			ScoreTeam scoreplayerteam = (ScoreTeam)entity.getTeam();
			
			if (scoreplayerteam != null)
			{
				String s = FontRenderer.getLastColorCodes(scoreplayerteam.getPrefix());
				
				// Index 1 is the code character after the format marker; shorter strings keep
				// white.
				if (s.length() >= 2)
				{
					i = this.getFontRenderer().getColorCode(s.charAt(1));
				}
			}
		}
		
		float f1 = (i >> 16 & 255) / 255.0F;
		float f2 = (i >> 8 & 255) / 255.0F;
		float f = (i & 255) / 255.0F;
		// Depth testing and texturing are turned off so the model draws as a flat colour over
		// everything; endOutlinePass turns them back on.
		GlStateManager.disableDepth();
		GlStateManager.setActiveTexture(textureUnit0);
		GlStateManager.color(f1, f2, f, 1.0F);
		GlStateManager.disableTexture2D();
		GlStateManager.setActiveTexture(textureUnit1);
		GlStateManager.disableTexture2D();
		GlStateManager.setActiveTexture(textureUnit0);
		return true;
	}
	
	@Override
	public void renderNameTag(Entity entity, double x, double y, double z)
	{
		this.renderNameTag((T)((LivingEntity)entity), x, y, z);
	}
	
	public ModelBase getMainModel()
	{
		return this.model;
	}
	
	protected void renderModel(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		boolean flag = !entity.isInvisible();
		// flag1 covers entities that are invisible but still visible to the local player; they are
		// drawn translucent at alpha 0.15. Entities invisible to the local player are not drawn.
		boolean flag1 = !flag && !entity.isInvisibleToPlayer(GameClient.getInstance().world);
		
		if (flag || flag1)
		{
			if (!this.bindEntityTexture(entity))
			{
				// Returns before any state change, so nothing needs undoing when the texture
				// cannot be bound.
				return;
			}
			
			if (flag1)
			{
				GlStateManager.pushMatrix();
				GlStateManager.color(1.0F, 1.0F, 1.0F, 0.15F);
				GlStateManager.depthMask(false);
				GlStateManager.enableBlend();
				GlStateManager.blendFunc(770, 771);
				GlStateManager.alphaFunc(516, 0.003921569F);
			}
			
			this.model.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
			
			if (flag1)
			{
				GlStateManager.disableBlend();
				GlStateManager.alphaFunc(516, 0.1F);
				GlStateManager.popMatrix();
				GlStateManager.depthMask(true);
			}
			
		}
		
	}
	
	public void renderNameTag(T entity, double x, double y, double z)
	{
		if (this.shouldRender(entity))
		{
			double d0 = entity.getDistanceSqToEntity(this.renderManager.viewEntity);
			float f = entity.isSneaking() ? sneakNameTagDistance : nameTagDistance;
			
			// Squared distances avoid a square root. At 40 blocks, 1600 < 4096 shows a normal tag,
			// but a sneaking entity's limit is 1024, so its tag is hidden.
			if (d0 < f * f)
			{
				String s = entity.getDisplayName().getText();
				GlStateManager.alphaFunc(516, 0.1F);
				
				if (entity.isSneaking())
				{
					FontRenderer fontrenderer = this.getFontRenderer();
					GlStateManager.pushMatrix();
					// Babies' tags sit half their height lower.
					GlStateManager.translate((float)x, (float)y + entity.height + 0.5F - (entity.isBaby() ? entity.height / 2.0F : 0.0F), (float)z);
					GL11.glNormal3f(0.0F, 1.0F, 0.0F);
					float yawAngle = this.renderManager.renderInfo.game.serviceContainer.cameraUtil.getYaw(this.renderManager.viewYaw);
					float pitchAngle = this.renderManager.renderInfo.game.serviceContainer.cameraUtil.getPitch(this.renderManager.viewPitch);
					
					// Third-person view 2 inverts the pitch, and adds 180° to the yaw when the
					// camera utility is active.
					if (this.renderManager.renderInfo.game.serviceContainer.cameraUtil.isActive() && this.renderManager.renderInfo.thirdPersonView == 2)
					{
						yawAngle += 180.0F;
					}
					
					GlStateManager.rotate(-yawAngle, 0.0F, 1.0F, 0.0F);
					GlStateManager.rotate(this.renderManager.renderInfo.thirdPersonView == 2 ? -pitchAngle : pitchAngle, 1.0F, 0.0F, 0.0F);
					GlStateManager.scale(-0.02666667F, -0.02666667F, 0.02666667F);
					GlStateManager.translate(0.0F, 9.374999F, 0.0F);
					GlStateManager.disableDepth();
					GlStateManager.depthMask(false);
					GlStateManager.enableBlend();
					GlStateManager.disableTexture2D();
					GlStateManager.blendFunc(770, 771, 1, 0);
					int j = 0;
					
					// j reserves 9 units for the icon beside the local player's name when that
					// option is on.
					if (entity instanceof AbstractClientPlayer && this.renderManager.renderInfo.game.serviceContainer.componentManager.gameState.volumeSlider.getBoolean() && (((AbstractClientPlayer)entity).isLocalPlayer || entity == this.renderManager.renderInfo.game.world))
					{
						j += 9;
					}
					
					if (this.renderManager.renderInfo.game.serviceContainer.componentManager.gameState.entityShadowToggle.getBoolean())
					{
						// Worked example: text width 40 gives k = 20. With j = 9 the left edge is
						// at -30, while the right edge reverts to 21, widening only the left side
						// for the icon.
						int k = fontrenderer.getStringWidth(s) / 2;
						
						if (j != 0)
						{
							k += j;
						}
						
						VertexBufferHolder worldrenderer = VertexBufferHolder.getDefaultInstance();
						VertexBuilder worldrenderer2 = worldrenderer.getBuffer();
						worldrenderer2.begin(7, VertexFormats.POSITION_COLOR);
						worldrenderer2.addVertex(-k - 1, -1.0D, 0.0D).setColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
						worldrenderer2.addVertex(-k - 1, 8.0D, 0.0D).setColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
						
						if (j != 0)
						{
							k -= j;
						}
						
						worldrenderer2.addVertex(k + 1, 8.0D, 0.0D).setColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
						worldrenderer2.addVertex(k + 1, -1.0D, 0.0D).setColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
						worldrenderer.flushBuffer();
					}
					
					if (j != 0)
					{
						GlStateManager.pushMatrix();
						GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
						GlStateManager.enableNormalize();
						GlStateManager.depthMask(true);
						GlStateManager.enableTexture2D();
						this.renderManager.renderInfo.game.getRenderManager().bindTexture(GameLauncher.GAME_ICON);
						// The 9 × 9 icon sits just left of the centred text, at minus half its
						// width minus 10.
						DrawUtils.drawTexturedRectUV(-fontrenderer.getStringWidth(entity.getDisplayName().getText()) / 2 - 10, -1, 9.0F, 9.0F, 9, 9, 9.0F, 9.0F);
						GlStateManager.popMatrix();
					}
					
					GlStateManager.enableTexture2D();
					GlStateManager.depthMask(true);
					// The text is drawn while depth testing is still disabled; it is re-enabled
					// only afterwards.
					fontrenderer.drawString(s, -fontrenderer.getStringWidth(s) / 2, 0, 553648127);
					GlStateManager.enableDepth();
					GlStateManager.disableBlend();
					GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
					GlStateManager.popMatrix();
				}
				else
				{
					// Tags of entities that are not sneaking go through the shared name drawing,
					// lowered for babies, with the squared distance passed along.
					this.renderEntityName(entity, x, y - (entity.isBaby() ? entity.height / 2.0F : 0.0D), z, s, 0.02666667F, d0);
				}
				
			}
		}
		
	}
}
