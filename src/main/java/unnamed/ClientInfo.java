/*
 * Returns the launcher's user-agent string as the client's version name.
 */
package unnamed;

public class ClientInfo {

    public static String getVersionName() {
        return GameLauncher.getInstance().buildUserAgent();
    }
}
