/*
 * An event carrying one ResolutionScaler payload, set once in the constructor and returned by
 * getPayload.
 */
package unnamed;

public class ObjectAction extends Event {

    private final ResolutionScaler payload;

    public ResolutionScaler getPayload() {
        return payload;
    }

    public ObjectAction(ResolutionScaler payload) {
        this.payload = payload;
    }
}
