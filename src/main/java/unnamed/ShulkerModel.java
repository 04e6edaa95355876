package unnamed;

/**
 * The sheep's wool, drawn over the sheep in its fleece colour: the sheep's shape with the head
 * grown by 0.6, the body by 1.75 and the upper legs by 0.5.
 */
public class ShulkerModel extends SheepModel {
    public ShulkerModel() {
        super(0.6F, 1.75F, 0.5F);
    }
}
