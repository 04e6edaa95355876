/*
 * AbstractAxisBlock variant whose isDouble always reports false, making it single.
 */
package unnamed;

public class NonOpaqueBlockA extends AbstractAxisBlock {
    @Override
    public boolean isDouble() {
        return false;
    }
}
