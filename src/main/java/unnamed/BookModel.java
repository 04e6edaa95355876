package unnamed;

/**
 * The open book drawn above a table: two covers hinged on a spine, a block of pages on each
 * side and two loose pages that turn between them. render takes the ticks lived as limbSwing,
 * how far each loose page has turned (0 to 1) as limbSwingAmount and ageInTicks, and how far the
 * book is open (0 to 1) as netHeadYaw.
 */
public class BookModel extends ModelBase {
    private final ModelPart2 coverRight = new ModelPart2(this).setTextureOffset(0, 0).addBox(-6.0F, -5.0F, 0.0F, 6, 10, 0);
    private final ModelPart2 coverLeft = new ModelPart2(this).setTextureOffset(16, 0).addBox(0.0F, -5.0F, 0.0F, 6, 10, 0);
    private final ModelPart2 pagesRight = new ModelPart2(this).setTextureOffset(0, 10).addBox(0.0F, -4.0F, -0.99F, 5, 8, 1);
    private final ModelPart2 pagesLeft = new ModelPart2(this).setTextureOffset(12, 10).addBox(0.0F, -4.0F, -0.01F, 5, 8, 1);
    private final ModelPart2 turningPageRight = new ModelPart2(this).setTextureOffset(24, 10).addBox(0.0F, -4.0F, 0.0F, 5, 8, 0);
    private final ModelPart2 turningPageLeft = new ModelPart2(this).setTextureOffset(24, 10).addBox(0.0F, -4.0F, 0.0F, 5, 8, 0);
    private final ModelPart2 spine = new ModelPart2(this).setTextureOffset(12, 0).addBox(-1.0F, -5.0F, 0.0F, 2, 10, 0);

    public BookModel() {
        this.coverRight.setRotationPoint(0.0F, 0.0F, -1.0F);
        this.coverLeft.setRotationPoint(0.0F, 0.0F, 1.0F);
        this.spine.rotateAngleY = (float)Math.PI / 2.0F;
    }

    @Override
    public void render(Entity entity, float ticks, float turnRight, float turnLeft, float open, float unused, float scale) {
        this.setRotationAngles(ticks, turnRight, turnLeft, open, unused, scale, entity);
        this.coverRight.render(scale);
        this.coverLeft.render(scale);
        this.spine.render(scale);
        this.pagesRight.render(scale);
        this.pagesLeft.render(scale);
        this.turningPageRight.render(scale);
        this.turningPageLeft.render(scale);
    }

    @Override
    public void setRotationAngles(float ticks, float turnRight, float turnLeft, float open, float unused, float scale, Entity entity) {
        // A fully open book spreads each cover about 72 degrees from the spine, breathing slightly with time.
        float angle = (MathHelper.sin(ticks * 0.02F) * 0.1F + 1.25F) * open;
        this.coverRight.rotateAngleY = (float)Math.PI + angle;
        this.coverLeft.rotateAngleY = -angle;
        this.pagesRight.rotateAngleY = angle;
        this.pagesLeft.rotateAngleY = -angle;
        // A loose page sweeps from the right block (turn 0) over to the left one (turn 1).
        this.turningPageRight.rotateAngleY = angle - angle * 2.0F * turnRight;
        this.turningPageLeft.rotateAngleY = angle - angle * 2.0F * turnLeft;
        // The page blocks sit on the covers' inner faces, which move outwards as the book opens.
        float pivot = MathHelper.sin(angle);
        this.pagesRight.rotationPointX = pivot;
        this.pagesLeft.rotationPointX = pivot;
        this.turningPageRight.rotationPointX = pivot;
        this.turningPageLeft.rotationPointX = pivot;
    }
}
