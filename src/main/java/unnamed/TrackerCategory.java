/*
 * Describes the kind of event an ActionRecord holds: a name used to build translation keys,
 * boolean flags, a scale, and an optional source entity that subclasses supply. Shared constant
 * categories are created once in the static initialiser. Factory methods build TargetKind or
 * PairKind instances tied to specific entities. Each mark method sets a flag and returns this, so
 * calls chain right after construction. toText turns the category into a message about the
 * affected entity, using the longer key only when a translation for it exists.
 */
package unnamed;

public class TrackerCategory {
    /**
     * Records of this constant get rank Float.MAX_VALUE, because ActionRecord.getRank compares by
     * identity, so a new category with the same flags would not.
     */
    public static TrackerCategory unlimited;
    public static TrackerCategory nothing;
    public static TrackerCategory instant;
    public static TrackerCategory tagged;
    public static TrackerCategory bare;
    public static TrackerCategory plain;
    public static TrackerCategory generic;
    public static TrackerCategory fallback;
    public static TrackerCategory hidden;
    private boolean concealed;
    public static TrackerCategory ranged;
    private boolean sticky;
    public static TrackerCategory shielded;
    private boolean required;
    private boolean qualified;
    public static TrackerCategory primary;
    public static TrackerCategory any;
    public static TrackerCategory anchoredKind;
    private boolean instantFlag;
    private boolean relaxed;
    public static TrackerCategory passive;
    /**
     * Set to 0.3 in the constructor; markInstant and markPersistent set it to 0.
     */
    private float scale;
    private boolean root;
    private boolean persistent;
    public String name;

    public static TrackerCategory pair(Entity entity, Entity entity2) {
        // PairKind reports the second entity as source and the first as target.
        return new PairKind(StringTable3.strings[0x3c7e & ~0x7db0], entity, entity2).markRequired();
    }

    public boolean isQualified() {
        return this.qualified;
    }

    public static TrackerCategory fromPlayer(PlayerEntity entityPlayer) {
        return new TargetKind(StringTable3.strings[0x954 & 0x40c0], entityPlayer);
    }

    protected TrackerCategory(String string) {
        this.scale = 0.3f;
        this.name = string;
    }

    public boolean isRequired() {
        return this.required;
    }

    /**
     * The base class has no entity; TargetKind and PairKind override this, and getSourceInfo,
     * isCaptive and ActionRecord all read it.
     */
    public Entity getSource() {
        return null;
    }

    public boolean isSticky() {
        return this.sticky;
    }

    protected TrackerCategory markRoot() {
        this.root = true;
        return this;
    }

    protected TrackerCategory markInstant() {
        this.instantFlag = true;
        this.scale = 0.0f;
        return this;
    }

    public static TrackerCategory fromItem(ItemEntity entityItem, Entity entity) {
        // Without a second entity, the item entity serves as both target and source, under a
        // different name.
        return entity == null ? new PairKind(StringTable3.strings[0x2d5c & ~0x6fb1], entityItem, entityItem).markRoot().markRequired() : new PairKind(StringTable3.strings[~0x6530 & 0x44d], entityItem, entity).markRoot().markRequired();
    }

    public static TrackerCategory persistentPair(Entity entity, Entity entity2) {
        return new PairKind(StringTable3.strings[0x64f & ~0x7f90], entity, entity2).markPersistent().markConcealed();
    }

    public static TrackerCategory fromExplosion(Explosion explosion) {
        // Both branches are marked qualified and relaxed, but TargetKind computes isQualified from
        // its target, so the flag shows through only in the plain category.
        return explosion != null && explosion.getExplosiveEntity() != null ? new TargetKind(StringTable3.strings[0x74d5 & 0x53], explosion.getExplosiveEntity()).markQualified().markRelaxed() : new TrackerCategory(StringTable3.strings[~0x7529 & 0x1152]).markQualified().markRelaxed();
    }

    public static TrackerCategory fromArrow(ArrowEntity entityArrow, Entity e) {
        return new PairKind(StringTable3.strings[0x603f & ~0x7f00], entityArrow, e).markRequired();
    }

    public static TrackerCategory anchored(Entity e) {
        return new TargetKind(StringTable3.strings[0x26f8 & 0x5050], e).markAnchored().markConcealed();
    }

    public TextComponent toText(LivingEntity entity) {
        // The last attacker is named only when one exists and the suffixed key has a translation;
        // otherwise the key names just the entity.
        LivingEntity entity2 = entity.getLastAttacker();
        String string = DialogMessages.strings[~0x7c5f & 0x7348] + this.name;
        String string2 = string + StringTable3.strings[0x1077 & 0x25db];
        return entity2 != null && I18n.hasKey(string2) ? new FormatComponent(string2, entity.getDisplayName(), entity2.getDisplayName()) : new FormatComponent(string, entity.getDisplayName());
    }

    public TrackerCategory markQualified() {
        this.qualified = true;
        return this;
    }

    public TrackerCategory markRequired() {
        this.required = true;
        return this;
    }

    public TrackerCategory markRelaxed() {
        this.relaxed = true;
        return this;
    }

    public static TrackerCategory fromLiving(LivingEntity entity) {
        return new TargetKind(StringTable3.strings[0x104b & 0x284b], entity);
    }

    public boolean isRelaxed() {
        return this.relaxed;
    }

    public boolean isInstant() {
        return this.instantFlag;
    }

    protected TrackerCategory markPersistent() {
        this.persistent = true;
        this.scale = 0.0f;
        return this;
    }

    public boolean isCaptive() {
        Entity object = this.getSource();
        // True only when the source is a player whose abilities disable damage.
        return object instanceof PlayerEntity && ((PlayerEntity)object).abilities.disableDamage;
    }

    public float getScale() {
        return this.scale;
    }

    public boolean isConcealed() {
        return this.concealed;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    /**
     * Defaults to the source; PairKind returns its target instead.
     */
    public Entity getSourceInfo() {
        return this.getSource();
    }

    public boolean isRoot() {
        return this.root;
    }

    protected TrackerCategory markSticky() {
        this.sticky = true;
        return this;
    }

    public TrackerCategory markConcealed() {
        this.concealed = true;
        return this;
    }

    public String getName() {
        return this.name;
    }

    static {
        // The shared constants stay null until this block runs during class initialisation;
        // persistent ones get scale 0 and the rest keep 0.3.
        any = new TrackerCategory(StringTable3.strings[~0x3dab & 0x155]).markRoot();
        // ActionTracker treats records of this category and of unlimited as ranked candidates.
        primary = new TrackerCategory(StringTable3.strings[~0x7b26 & 0x7a7d]).markPersistent();
        unlimited = new TrackerCategory(StringTable3.strings[0xda & 0x465f]).markPersistent().markSticky();
        plain = new TrackerCategory(StringTable3.strings[~0x77a0 & 0x77]).markPersistent();
        // Both markPersistent and markInstant set the scale to 0.
        instant = new TrackerCategory(StringTable3.strings[0xc58 & ~0xea5]).markPersistent().markInstant();
        tagged = new TrackerCategory(StringTable.strings[0x28a6 & ~0x3ea9]).markPersistent();
        passive = new TrackerCategory(DialogMessages.strings[0xdff & 0x3be]);
        bare = new TrackerCategory(StringTable3.strings[0x1df & 0x4855]);
        nothing = new TrackerCategory(DialogMessages.strings[0x8f6 & 0x2fe]).markRoot();
        shielded = new TrackerCategory(StringTable3.strings[0x1c5e & 0x4077]).markPersistent();
        anchoredKind = new TrackerCategory(StringTable3.strings[~0x69a4 & 0x87b]).markPersistent().markConcealed();
        fallback = new TrackerCategory(DialogMessages.strings[0x15a & 0x7fde]);
        generic = new TrackerCategory(StringTable3.strings[~0x7782 & 0x5d]);
        ranged = new TrackerCategory(StringTable3.strings[0x6e5d & 0x1dc]).markPersistent();
        hidden = new TrackerCategory(StringTable3.strings[~0xb91 & 0x8cc]).markPersistent().markRoot();
    }
}
