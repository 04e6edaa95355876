/*
 * Checks UserCache's file handling: an empty file loads as no usernames, and adding profiles
 * rewrites the file with the most recent first and each UUID once.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UserCacheTest {
    @TempDir
    Path dir;

    @Test
    void anEmptyCacheFileGivesAnEmptyCache() throws Exception {
        File file = dir.resolve("usercache.json").toFile();
        Files.write(file.toPath(), new byte[0]);
        // A zero-byte file gives an empty username array instead of an error.
        assertArrayEquals(new String[0], new UserCache(null, file).getUsernames());
    }

    @Test
    void theFileListsEachProfileOnceMostRecentFirst() throws Exception {
        File file = dir.resolve("usercache.json").toFile();
        UserCache cache = new UserCache(null, file);
        UUID alex = UUID.randomUUID();
        cache.add(new GameProfile(alex, "Alex"));
        cache.add(new GameProfile(UUID.randomUUID(), "Steve"));
        cache.add(new GameProfile(UUID.randomUUID(), "Notch"));
        // Adding Alex's UUID again under a new name moves that profile to the front and replaces
        // its entry instead of adding a second one.
        cache.add(new GameProfile(alex, "Alexa"));
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(json.indexOf("Alexa") < json.indexOf("Notch") && json.indexOf("Notch") < json.indexOf("Steve"), json);
        // The first and last index match only if the UUID text appears exactly once.
        assertEquals(json.indexOf(alex.toString()), json.lastIndexOf(alex.toString()), json);
    }
}
