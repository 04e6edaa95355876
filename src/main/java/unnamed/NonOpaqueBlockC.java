/*
 * BlockHalfSlab variant whose isDouble always reports false, making it a single slab.
 */
package unnamed;

public class NonOpaqueBlockC extends BlockHalfSlab {
    @Override
    public boolean isDouble() {
        return false;
    }
}
