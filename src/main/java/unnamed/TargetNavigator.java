/*
 * Ground navigator that remembers the last requested target block and walks straight toward it
 * once no path remains. The target is recorded before each search, so even a failed search leaves
 * it set, and navigateTo then reports success while steering directly.
 */
package unnamed;

public class TargetNavigator extends GroundNavigator {
    private PackedVec3 target;

    public TargetNavigator(TameableEntity owner, World world) {
        super(owner, world);
    }

    @Override
    public void tick() {
        if (!isPathDone()) {
            super.tick();
        } else if (target != null) {
            // Width 0.6 means stopping within 0.6 blocks (0.36 squared); an owner above the target
            // is also measured against the target's column at its own height.
            double rangeSq = owner.width * owner.width;
            if (owner.getDistanceSqBlock(target) < rangeSq || owner.posY > target.getY() && owner.getDistanceSqBlock(new PackedVec3(target.getX(), MathHelper.floor(owner.posY), target.getZ())) < rangeSq) {
                target = null;
            } else {
                owner.getMoveController().setMoveTo(target.getX(), target.getY(), target.getZ(), speed);
            }
        }

    }

    @Override
    public NodePath findPath(PackedVec3 to) {
        target = to;
        return super.findPath(to);
    }

    @Override
    public boolean navigateTo(Entity other, double speed) {
        NodePath path = findPathTo(other);
        if (path != null) {
            return setPath(path, speed);
        } else {
            target = new PackedVec3(other);
            this.speed = speed;
            return true;
        }
    }

    @Override
    public NodePath findPathTo(Entity other) {
        target = new PackedVec3(other);
        return super.findPathTo(other);
    }
}
