/*
 * Groups the launch settings into five holder classes that the caller builds and then reads
 * through public final fields. No constructor here checks, copies or defaults a value, so a null
 * or out-of-range argument is kept as given.
 */
package unnamed;

import com.mojang.authlib.properties.PropertyMap;

import java.io.File;
import java.net.Proxy;

/**
 * What the client is started with: its folders, its version, the signed-in user, the window and
 * the server to join at once (serverAddress null for none).
 */
public class LaunchConfig {
	public final Folders folders;
	public final VersionInfo versionInfo;
	public final Auth auth;
	public final Display display;
	public final Server server;

	/**
	 * Each holder reference is stored as passed, including null.
	 */
	public LaunchConfig(Folders folders, VersionInfo versionInfo, Auth auth, Display display, Server server) {
		this.folders = folders;
		this.versionInfo = versionInfo;
		this.auth = auth;
		this.display = display;
		this.server = server;
	}

	public static class Folders {
		public final File gameDir;
		public final File assetsDirectory;
		public final File resourcePackDirectory;
		/** Name of the asset index under assetsDirectory; null for none. */
		public final String indexName;

		public Folders(File gameDir, File assetsDirectory, File resourcePackDirectory, String indexName) {
			this.gameDir = gameDir;
			this.assetsDirectory = assetsDirectory;
			this.resourcePackDirectory = resourcePackDirectory;
			this.indexName = indexName;
		}
	}

	public static class VersionInfo {
		public final String version;
		public final String versionType;

		public VersionInfo(String version, String versionType) {
			this.version = version;
			this.versionType = versionType;
		}
	}

	public static class Auth {
		public final UserSession session;
		/**
		 * The PropertyMap object passed in is the one kept, so later changes to it show through
		 * this field.
		 */
		public final PropertyMap userProperties;
		/** null for a direct connection. */
		public final Proxy proxy;

		public Auth(UserSession session, PropertyMap userProperties, Proxy proxy) {
			this.session = session;
			this.userProperties = userProperties;
			this.proxy = proxy;
		}
	}

	public static class Display {
		/**
		 * Width and height are taken as given, with no check that they are positive.
		 */
		public final int width;
		public final int height;
		public final boolean fullscreen;

		public Display(int width, int height, boolean fullscreen) {
			this.width = width;
			this.height = height;
			this.fullscreen = fullscreen;
		}
	}

	public static class Server {
		public final String serverAddress;
		/**
		 * The port is stored even when serverAddress is null; nothing here ties the two together.
		 */
		public final int serverPort;

		public Server(String serverAddress, int serverPort) {
			this.serverAddress = serverAddress;
			this.serverPort = serverPort;
		}
	}
}
