/*
 * Caches geometry in one OpenGL display list compiled around the focus entity's position, and
 * replays it shifted by how far that entity has moved since. Each frame, update supplies the tick,
 * partial tick and zoom state, and needsRebuild says when the list must be recompiled. Recompiling
 * happens between beginRebuild and endRebuild, which must be paired because they open and close
 * the list. render then draws it.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class CachedViewList
{
    private final int displayList;
    private double prevX;
    private double prevZ;
    private float partialTicks;
    private int tick;
    private boolean listValid;
    private double prevY;
    private final GameClient host;
    private boolean zoomed;
    private int listTick;
    
    // Rebuild when the list is stale or the view crossed the height level since it was built
    public boolean needsRebuild() {
        if (!this.listValid) {
            return true;
        }
        // Twenty ticks after compilation the list counts as stale, whatever the entity did.
        if (this.tick >= this.listTick + 20) {
            return true;
        }
        final Entity currentFocus = this.host.getCurrentFocus();
        // Example: with gammaLevel 0 the level is 128; if the list was built with the eye at 127.5
        // and it is now at 128.5, the two sides differ and this returns true.
        return (this.prevY + currentFocus.getEyeHeight() < 128.0 + this.host.gameSettings.gammaLevel * 128.0f) != currentFocus.prevPosY + currentFocus.getEyeHeight() < 128.0 + this.host.gameSettings.gammaLevel * 128.0f;
    }
    
    public void endRebuild() {
        GL11.glEndList();
        // The tick stamp and positions recorded here are the reference that render measures
        // movement from.
        this.listTick = this.tick;
        this.prevX = this.host.getCurrentFocus().prevPosX;
        this.prevY = this.host.getCurrentFocus().prevPosY;
        this.prevZ = this.host.getCurrentFocus().prevPosZ;
        this.listValid = true;
        GlStateManager.resetColor();
    }
    
    public void invalidate() {
        this.listValid = false;
    }
    
    public void beginRebuild() {
        GL11.glNewList(this.displayList, 4864);
    }
    
    public void render() {
        final Entity currentFocus = this.host.getCurrentFocus();
        final double x = currentFocus.prevPosX + (currentFocus.posX - currentFocus.prevPosX) * this.partialTicks;
        final double y = currentFocus.prevPosY + (currentFocus.posY - currentFocus.prevPosY) * this.partialTicks;
        final double z = currentFocus.prevPosZ + (currentFocus.posZ - currentFocus.prevPosZ) * this.partialTicks;
        // Fractional ticks since compilation; times 0.03 it slides the contents along x, so after
        // 10 ticks they sit 0.3 units further toward negative x.
        final double ticks = this.tick - this.listTick + this.partialTicks;
        final float dx = (float)(x - this.prevX + ticks * 0.03);
        final float dy = (float)(y - this.prevY);
        final float dz = (float)(z - this.prevZ);
        GlStateManager.pushMatrix();
        // In zoomed mode horizontal movement is scaled down twelvefold while vertical movement is
        // not, which is why update invalidates the list when this mode changes.
        if (this.zoomed) {
            GlStateManager.translate(-dx / 12.0f, -dy, -dz / 12.0f);
        }
        else {
            GlStateManager.translate(-dx, -dy, -dz);
        }
        GlStateManager.callList(this.displayList);
        GlStateManager.popMatrix();
        GlStateManager.resetColor();
    }
    
    public CachedViewList(final GameClient host) {
        this.listValid = false;
        this.zoomed = false;
        this.listTick = 0;
        this.prevX = 0.0;
        this.prevY = 0.0;
        this.prevZ = 0.0;
        this.host = host;
        this.displayList = BufferUtil.genDisplayLists(1);
    }
    
    public void update(final boolean zoomed, final int tick, final float partialTicks) {
        if (this.zoomed != zoomed) {
            this.listValid = false;
        }
        this.zoomed = zoomed;
        this.tick = tick;
        this.partialTicks = partialTicks;
    }
}
