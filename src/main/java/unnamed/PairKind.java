package unnamed;

/**
 * A specialized variant of the TargetKind where there are two distinct entities involved.
 * In this implementation, there is a target entity and a secondary entity, where the secondary entity
 * is considered the source of the action.
 *
 * The class overrides behavior related to entity sources and text formatting to properly reflect the two
 * entities involved in the interaction.
 */
public class PairKind extends TargetKind {

    /**
     * The secondary entity associated with this kind of interaction. This entity is considered
     * the source of the action in this implementation.
     */
    private final Entity secondary;

    /**
     * Constructs a new PairKind instance with a specific name, target entity, and secondary entity.
     *
     * @param name       the name of the interaction type
     * @param target     the primary target entity in the interaction
     * @param secondary  the secondary entity, representing the source in this implementation
     */
    public PairKind(String name, Entity target, Entity secondary) {
        super(name, target);
        this.secondary = secondary;
    }

    /**
     * Retrieves the source information for the action. This implementation returns the target
     * entity as part of the source information.
     *
     * @return the target entity, as it is used in the interaction source
     */
    @Override
    public Entity getSourceInfo() {
        return target;
    }

    /**
     * Retrieves the source entity for this action. In this implementation, the secondary
     * entity is returned to emphasize its role as the source of the action.
     *
     * @return the secondary entity, representing the source
     */
    @Override
    public Entity getSource() {
        return secondary;
    }

    /**
     * Converts the interaction details into a textual representation. This method uses the
     * secondary entity if available, otherwise defaults to the target entity. If the source
     * entity is holding an enchanted item, the output includes additional details about the enchantment.
     *
     * @param entity the entity related to the action
     * @return a textual description of the interaction
     */
    @Override
    public TextComponent toText(LivingEntity entity) {
        TextComponent name = (secondary == null) ? target.getDisplayName() : secondary.getDisplayName();

        ItemStack heldItem = (secondary instanceof LivingEntity)
                ? ((LivingEntity) secondary).getHeldItem()
                : null;

        String text = DialogMessages.strings[0x361 & 0xb88] + this.name;
        String enchantedText = text + DialogMessages.strings[0x2701 & 0x381];

        // Use enchanted description if applicable.
        if (heldItem != null && heldItem.hasDisplayName() && I18n.hasKey(enchantedText)) {
            return new FormatComponent(enchantedText, entity.getDisplayName(), name, heldItem.createHoverText());
        }

        return new FormatComponent(text, entity.getDisplayName(), name);
    }
}
