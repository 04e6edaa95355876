/*
 * Base for screen-positioned components that, when the flag is set, add themselves during
 * construction to the component manager's sorted list and by-class map. A lower-cased display name
 * builds each component's resource location; isRegistered probes the resource manager once and
 * caches the result. Position is a LookState of an anchor plus offsets, created lazily at
 * TOP_LEFT. getHeight and getEyeHeight turn it into absolute values using the current
 * ResolutionScaler, and faceNearestPoint re-anchors it without moving it.
 */
package unnamed;

import com.google.common.collect.Sets;

import java.awt.geom.Point2D;
import java.util.Set;

public abstract class Component
{
    protected final GameClient client;
    public final String displayName;
    private final String lowerName;
    private final ResourceLocation resourceLocation;
    /**
     * Null until isRegistered first runs, then the cached probe result.
     */
    private Boolean registered;
    /**
     * Kept in insertion order.
     */
    public final Set<Setting> listeners;
    private final int typeId;
    private boolean enabled;
    /**
     * Fixed at construction: true only for subclasses of AbstractElement.
     */
    private final boolean isLiving;
    private LookState lookState;
    public boolean highlighted;
    
    public int getTypeId() {
        return this.typeId;
    }
    
    public Component(final String s, final int n) {
        this(s, n, true);
    }
    
    public boolean isRegistered() {
        // The probe runs once; any exception leaves FALSE cached, so a resource that appears later
        // is not seen.
        if (this.registered == null) {
            this.registered = Boolean.FALSE;
            try {
                this.client.getResourceManager().getResource(this.getResourceLocation());
                this.registered = Boolean.TRUE;
            }
            catch (Exception ex) {}
        }
        // Also requires a non-empty derived name and a resource location.
        return this.lowerName != null && !this.lowerName.isEmpty() && this.getResourceLocation() != null && this.registered != null && this.registered;
    }
    
    public float getEyeHeight() {
        // The anchor's Y for the scaled screen height plus the stored yaw offset.
        return this.getLook().getOwner().getY(new ResolutionScaler(this.client).getHeight()) + this.getLook().getYaw();
    }
    
    public String getUpperName() {
        return this.displayName.replace(StringTableQ.strings[90], StringTableQ.strings[16]).toUpperCase();
    }
    
    public Component(final String s) {
        this(s, -1, true);
    }
    
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
    
    public float getHeight() {
        // The anchor's X for the scaled screen width plus the stored pitch offset;
        // faceNearestPoint treats this as the horizontal position.
        return this.getLook().getOwner().getX(new ResolutionScaler(this.client).getWidth()) + this.getLook().getPitch();
    }
    
    public void spawnParticles() {
        this.client.getSoundHandler().playSound(Sprite.createWithAlpha(new ResourceLocation(DialogMessages.strings[757]), 1.0f));
    }
    
    public void onInit() {
    }
    
    public void registerGoals() {
        // Opens a CategoryScreen with the current screen passed as its parent.
        this.client.displayGuiScreen(new CategoryScreen(this, this.client.currentScreen));
    }
    
    public void onUpdate() {
    }
    
    // Re-anchors the look state to the nearest screen anchor, keeping the current position
    public void faceNearestPoint() {
        final float height = this.getHeight();
        final float eyeHeight = this.getEyeHeight();
        final ResolutionScaler resolutionScaler = new ResolutionScaler(this.client);
        final int width = resolutionScaler.getWidth();
        final int height2 = resolutionScaler.getHeight();
        double n = -1.3508771929824561 * 0.7402597402597403;
        Anchor nearest = Anchor.TOP_LEFT;
        final Anchor[] values;
        final int length = (values = Anchor.values()).length;
        for (int i = 0; i < length; ++i) {
            final Anchor anchor = values[i];
            // Distance from the current position to this anchor's point on the scaled screen; the
            // loop keeps the closest anchor.
            final double distance = Point2D.distance(height, eyeHeight, anchor.getX(width), anchor.getY(height2));
            if (n == -0.6853932584269663 * 1.459016393442623 || distance < n) {
                nearest = anchor;
                n = distance;
            }
        }
        // Offsets are measured from the chosen anchor, so the resolved position stays where it
        // was.
        this.setLook(new LookState(nearest, height - nearest.getX(width), eyeHeight - nearest.getY(height2)));
    }
    
    public ResourceLocation getResourceLocation() {
        return this.resourceLocation;
    }
    
    public boolean isRenderable() {
        return this.isLiving;
    }
    
    public LookState getLook() {
        // Created on first access, so getLook never returns null.
        if (this.lookState == null) {
            this.lookState = new LookState(Anchor.TOP_LEFT, 0.0f, 0.0f);
        }
        return this.lookState;
    }
    
    public Component(final String displayName, final int typeId, final boolean b) {
        this.client = GameClient.getInstance();
        this.listeners = Sets.newLinkedHashSet();
        this.displayName = displayName;
        this.lowerName = displayName.replace(StringTableQ.strings[90], StringTableQ.strings[16]).toLowerCase();
        this.resourceLocation = new ResourceLocation(ShaderStrings.strings[560] + this.lowerName + StringTableQ.strings[396]);
        this.typeId = typeId;
        // Evaluated on the runtime class, so subclasses decide isRenderable.
        this.isLiving = (this instanceof AbstractElement);
        // When b is false the component is built but never added to the registry; the two shorter
        // constructors always pass true.
        if (b) {
            this.client.serviceContainer.componentManager.componentRegistry.getSortedComponents().add(this);
            this.client.serviceContainer.componentManager.componentRegistry.getComponentsByClass().put(this.getClass(), this);
        }
    }
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    /**
     * Highlighted components are listed before the others.
     */
    public boolean hasPriority() {
        return this.highlighted;
    }
    
    public void setLook(final LookState lookState) {
        this.lookState = lookState;
    }
}
