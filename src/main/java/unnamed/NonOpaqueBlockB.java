/*
 * AbstractFacingBlock variant whose isDouble always reports false, making it single.
 */
package unnamed;

public class NonOpaqueBlockB extends AbstractFacingBlock {
    @Override
    public boolean isDouble() {
        return false;
    }
}
