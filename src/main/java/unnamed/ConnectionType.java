package unnamed;

/**
 * The build of the chat client a rich-presence connection reached. A client tells its build by the
 * api endpoint it reports in the handshake reply; AUTO is the preference that takes any build, and
 * the type of a reply that reports no endpoint.
 */
public enum ConnectionType
{
    STABLE,
    PTB,
    CANARY,
    AUTO;

    /**
     * Takes a type's own name (AUTO when the reply had no endpoint) or an endpoint such as
     * "//ptb.host/api": a host starting with the build's name gives that build, any other host the
     * stable one.
     */
    public static ConnectionType fromName(String name)
    {
        for (ConnectionType type : values())
        {
            if (type.name().equalsIgnoreCase(name))
            {
                return type;
            }
        }

        String host = name.toLowerCase();
        int start = host.indexOf(ShaderStrings.strings[0x222]);
        host = start >= 0 ? host.substring(start + 2) : host;

        if (host.startsWith(AttributeKeys.strings[0x3dd]))
        {
            return PTB;
        }

        if (host.startsWith(AttributeKeys.strings[0x3de]))
        {
            return CANARY;
        }

        return STABLE;
    }
}
