package unnamed;

/**
 * Represents a specialized variant of the kind where a target entity is associated
 * with the kind.
 *
 * This class is designed to store a target entity as part of the action tracking.
 * Additionally, this class overrides relevant behavior from its superclass to handle
 * target-specific logic, such as calculating whether the kind is qualified.
 */
public class TargetKind extends TrackerCategory {

    /**
     * The target entity associated with this kind.
     */
    protected Entity target;

    /**
     * A flag indicating whether this kind is "anchored."
     */
    private boolean anchored = false;

    /**
     * Constructs a new TargetKind instance with a specified name and target entity.
     *
     * @param name the name of the kind
     * @param target the target entity associated with this kind
     */
    public TargetKind(String name, Entity target) {
        super(name);
        this.target = target;
    }

    /**
     * Converts the kind into a textual component that describes the action.
     * This implementation adds the target entity's name as part of the output.
     *
     * If the target entity is holding an enchanted item, the text may include details about the enchantment.
     *
     * @param entity the entity that performed the action
     * @return the textual description of the action
     */
    @Override
    public TextComponent toText(LivingEntity entity) {
        ItemStack heldItem = (target instanceof LivingEntity)
            ? ((LivingEntity) target).getHeldItem()
            : null;

        String text = DialogMessages.strings[5896 & 17378] + name;
        String enchantedText = text + DialogMessages.strings[~0x3c26 & 0x721];

        // Use enchanted description if applicable.
        if (heldItem != null && heldItem.hasDisplayName() && I18n.hasKey(enchantedText)) {
            return new FormatComponent(enchantedText, entity.getDisplayName(), target.getDisplayName(), heldItem.createHoverText());
        }

        return new FormatComponent(text, entity.getDisplayName(), target.getDisplayName());
    }

    /**
     * Determines whether this kind is "qualified." A qualified kind is one where the target is a
     * non-player LivingEntity.
     *
     * @return true if the target is a non-player LivingEntity, false otherwise
     */
    @Override
    public boolean isQualified() {
        return target != null && target instanceof LivingEntity && !(target instanceof PlayerEntity);
    }

    /**
     * Marks this kind as "anchored."
     *
     * @return this TargetKind instance after marking it as anchored
     */
    public TargetKind markAnchored() {
        this.anchored = true;
        return this;
    }

    /**
     * Retrieves whether this kind is marked as "anchored."
     *
     * @return true if this kind is anchored, false otherwise
     */
    public boolean isAnchored() {
        return this.anchored;
    }

    /**
     * Retrieves the target entity associated with this action.
     *
     * @return the target entity associated with this action
     */
    @Override
    public Entity getSource() {
        return this.target;
    }


}
