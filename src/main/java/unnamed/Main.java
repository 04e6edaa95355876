package unnamed;

import com.mojang.authlib.properties.PropertyMap;

import java.io.File;

/**
 * Starts the client: --username NAME --gameDir DIR --assetsDir DIR --width W --height H
 * --fullscreen --server HOST --port PORT, all optional. The user plays offline under the name's
 * offline id.
 */
public class Main {
	public static void main(String[] args) {
		String username = "Player";
		File gameDir = new File(".");
		File assetsDir = null;
		int width = 854;
		int height = 480;
		boolean fullscreen = false;
		String server = null;
		int port = 25565;

		for (int i = 0; i < args.length; i++) {
			String option = args[i];

			if (option.equals("--fullscreen")) {
				fullscreen = true;
				continue;
			}

			if (i + 1 >= args.length) {
				throw new IllegalArgumentException("Missing value for " + option);
			}

			String value = args[++i];

			if (option.equals("--username")) {
				username = value;
			} else if (option.equals("--gameDir")) {
				gameDir = new File(value);
			} else if (option.equals("--assetsDir")) {
				assetsDir = new File(value);
			} else if (option.equals("--width")) {
				width = Integer.parseInt(value);
			} else if (option.equals("--height")) {
				height = Integer.parseInt(value);
			} else if (option.equals("--server")) {
				server = value;
			} else if (option.equals("--port")) {
				port = Integer.parseInt(value);
			} else {
				throw new IllegalArgumentException("Unknown option " + option);
			}
		}

		if (assetsDir == null) {
			assetsDir = new File(gameDir, "assets");
		}

		UserSession session = new UserSession(username, PlayerEntity.getOfflineUUID(username).toString(), "offline");
		LaunchConfig config = new LaunchConfig(
			new LaunchConfig.Folders(gameDir, assetsDir, new File(gameDir, "resourcepacks"), null),
			new LaunchConfig.VersionInfo("1.0", "release"),
			new LaunchConfig.Auth(session, new PropertyMap(), null),
			new LaunchConfig.Display(width, height, fullscreen),
			new LaunchConfig.Server(server, port));

		new GameClient(config).run();
	}
}
