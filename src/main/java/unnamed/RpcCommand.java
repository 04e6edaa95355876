package unnamed;

/**
 * The event of a frame read by RpcClient, named on the wire as the constant's name. A frame with
 * no event is the reply to a command sent by the client. Only the activity events can be
 * subscribed to.
 */
public enum RpcCommand {
    RESPONSE(false),
    ERROR(false),
    ACTIVITY_JOIN(true),
    ACTIVITY_SPECTATE(true),
    ACTIVITY_JOIN_REQUEST(true),
    UNRECOGNIZED(false);

    private final boolean subscribable;

    RpcCommand(boolean subscribable) {
        this.subscribable = subscribable;
    }

    public boolean isSubscribable() {
        return this.subscribable;
    }

    /**
     * Null gives RESPONSE; a name that no event has gives UNRECOGNIZED.
     */
    public static RpcCommand fromName(String name) {
        if (name == null) {
            return RESPONSE;
        }
        for (RpcCommand command : values()) {
            if (command != RESPONSE && command != UNRECOGNIZED && command.name().equals(name)) {
                return command;
            }
        }
        return UNRECOGNIZED;
    }
}
