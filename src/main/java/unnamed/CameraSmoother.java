/*
 * Lets the view turn apart from the player's facing while a configured key is held, or between
 * presses in toggle mode, and only while speedModule is enabled. updateState watches the key
 * edges, copies the current yaw and pitch into smoothX and smoothY, and forces a non-first-person
 * view, then restores the saved view mode when the mode ends. While active, getYaw and getPitch
 * return the stored angles instead of the passed ones, and isInputActive steers those stored
 * angles from mouse movement.
 */
package unnamed;

import org.lwjgl.opengl.Display;

public class CameraSmoother {
   private boolean active = false;
   private boolean wasPressed = false;
   private float smoothX;
   private float smoothY;
   private final GameClient game;
   public final ToggleGroup speedModule;
   /**
    * The thirdPersonView value to put back when the mode ends.
    */
   private int savedMode;

   public void updateState() {
      if (this.speedModule.isEnabled()) {
         boolean pressed = this.game.gameSettings.keySwimUp.isKeyDown();
         // Toggle mode: each key press switches the state; otherwise active while held
         if (this.speedModule.toggleA.getBoolean()) {
            if (pressed) {
               if (!this.wasPressed) {
                  if (this.active) {
                     this.game.gameSettings.thirdPersonView = this.savedMode;
                     this.game.levelRenderer.needsUpdate = true;
                  } else {
                     this.smoothX = this.game.world.rotationYaw;
                     this.smoothY = this.game.world.rotationPitch;
                     this.savedMode = this.game.gameSettings.thirdPersonView;
                     // A value of 0 is switched to 1 so the camera leaves that mode; any other
                     // value is kept as it is.
                     this.game.gameSettings.thirdPersonView = this.savedMode == 0 ? 1 : this.savedMode;
                  }

                  this.active = !this.active;
                  this.wasPressed = true;
               }
            } else if (this.wasPressed) {
               this.wasPressed = false;
            }
         } else {
            if (pressed) {
               if (!this.wasPressed) {
                  this.wasPressed = true;
                  this.smoothX = this.game.world.rotationYaw;
                  this.smoothY = this.game.world.rotationPitch;
                  this.savedMode = this.game.gameSettings.thirdPersonView;
                  this.game.gameSettings.thirdPersonView = this.savedMode == 0 ? 1 : this.savedMode;
               }
            } else if (this.wasPressed) {
               this.wasPressed = false;
               this.game.gameSettings.thirdPersonView = this.savedMode;
               this.game.levelRenderer.needsUpdate = true;
            }

            this.active = pressed;
            // If thirdPersonView was set back to 0 elsewhere while the key is still held, the mode
            // stays off.
            if (this.active && this.game.gameSettings.thirdPersonView == 0) {
               this.active = false;
            }
         }

      }
   }

   public float getYaw(float x) {
      return this.active ? this.smoothX : x;
   }

   public float getPitch(float y) {
      return this.active ? this.smoothY : y;
   }

   public CameraSmoother(GameClient game) {
      this.game = game;
      this.speedModule = game.serviceContainer.getService(ToggleGroup.class);
   }

   public boolean isInputActive() {
      // While active and out of first person, mouse movement is consumed here and false is
      // returned instead of cursorReleased.
      if (this.active && this.game.gameSettings.thirdPersonView != 0) {
         if (this.game.cursorReleased && Display.isActive()) {
            this.game.mouseHelper.updateMouse();
            float s = this.game.gameSettings.guiScale * 0.6F + 0.2F;
            // Sensitivity curve: with guiScale 0.5, s is 0.5 and t is 0.125 * 8 = 1.0, so a
            // 10-pixel move turns smoothX by 10 * 0.15 = 1.5.
            float t = s * s * s * 8.0F;
            float yawDelta = (float)this.game.mouseHelper.deltaX * t;
            float pitchDelta = -(float)this.game.mouseHelper.deltaY * t;
            // toggleB and toggleC flip the sign of the yaw and pitch changes respectively.
            this.smoothX += yawDelta * 0.15F * (this.speedModule.toggleB.getBoolean() ? -1 : 1);
            this.smoothY += pitchDelta * 0.15F * (this.speedModule.toggleC.getBoolean() ? -1 : 1);
            // Pitch is held within -90 to 90.
            if (this.smoothY > 90.0F) {
               this.smoothY = 90.0F;
            }

            if (this.smoothY < -90.0F) {
               this.smoothY = -90.0F;
            }

            this.game.levelRenderer.needsUpdate = true;
         }

         return false;
      } else {
         return this.game.cursorReleased;
      }
   }

   public boolean isActive() {
      return this.active;
   }
}
