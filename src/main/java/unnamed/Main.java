/*
 * Reads the command line into defaults (the current directory, 854x480, windowed, port 25565),
 * builds an offline session and a launch config from them, and runs the client on this thread.
 */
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
		String username = StringTable3.strings[0x143];
		File gameDir = new File(".");
		File assetsDir = null;
		int width = 854;
		int height = 480;
		boolean fullscreen = false;
		String server = null;
		int port = 25565;

		// One option stands alone and sets fullscreen. Every other option consumes the next
		// argument as its value, and an unknown option throws.
		for (int i = 0; i < args.length; i++) {
			String option = args[i];

			if (option.equals(LabelStrings.strings[0x1ac])) {
				fullscreen = true;
				continue;
			}

			// An option in last place has no value; for example, a trailing port option throws
			// here.
			if (i + 1 >= args.length) {
				throw new IllegalArgumentException(LabelStrings.strings[0x1ad] + option);
			}

			// The pre-increment skips over the value, so the next pass reads the following option.
			String value = args[++i];

			if (option.equals(LabelStrings.strings[0x1ae])) {
				username = value;
			} else if (option.equals(LabelStrings.strings[0x1af])) {
				gameDir = new File(value);
			} else if (option.equals(LabelStrings.strings[0x1b0])) {
				assetsDir = new File(value);
			} else if (option.equals(LabelStrings.strings[0x1b1])) {
				// A non-numeric width, height or port makes parseInt throw NumberFormatException,
				// which ends startup.
				width = Integer.parseInt(value);
			} else if (option.equals(LabelStrings.strings[0x1b2])) {
				height = Integer.parseInt(value);
			} else if (option.equals(LabelStrings.strings[0x1b3])) {
				server = value;
			} else if (option.equals(LabelStrings.strings[0x1b4])) {
				port = Integer.parseInt(value);
			} else {
				throw new IllegalArgumentException(LabelStrings.strings[0x1b5] + option);
			}
		}

		// The assets folder is resolved after the loop, so it follows the final game directory
		// whatever the argument order.
		if (assetsDir == null) {
			assetsDir = new File(gameDir, LabelStrings.strings[0x1b6]);
		}

		// The session id is the username's offline UUID as text, so the same name always gets the
		// same id.
		UserSession session = new UserSession(username, PlayerEntity.getOfflineUUID(username).toString(), LabelStrings.strings[0x1b7]);
		LaunchConfig config = new LaunchConfig(
			new LaunchConfig.Folders(gameDir, assetsDir, new File(gameDir, LabelStrings.strings[0x1b8]), null),
			new LaunchConfig.VersionInfo(StringTable.strings[0x138], LabelStrings.strings[0x1b9]),
			new LaunchConfig.Auth(session, new PropertyMap(), null),
			new LaunchConfig.Display(width, height, fullscreen),
			new LaunchConfig.Server(server, port));

		new GameClient(config).run();
	}
}
