/*
 * An event holding one ResolutionScaler reference, set once at construction and returned unchanged
 * by getReference.
 */
package unnamed;

public class ReferenceAction extends Event {

    private final ResolutionScaler reference;

    public ReferenceAction(ResolutionScaler reference) {
        this.reference = reference;
    }

    public ResolutionScaler getReference() {
        return reference;
    }
}
