/*
 * Contract for entity overlay layers: per-frame render call plus global-renderer flag.
 */
package unnamed;

public interface EntitySpecialRenderer<E extends LivingEntity> {
   void render(E entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale);

   boolean isGlobalRenderer();
}
