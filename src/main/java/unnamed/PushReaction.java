package unnamed;

/**
 * What a block does when a piston pushes it: it moves with the piston, or it breaks and drops.
 */
public enum PushReaction {
   NORMAL,
   DESTROY;
}
