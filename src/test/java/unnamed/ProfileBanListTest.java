/*
 * Checks that a ban list on a JSON file writes each change through to disk, survives a bad entry
 * in the file and stops counting bans whose date has passed. Tests that reread use a new
 * ProfileBanList on the same file, so they pass only if add and remove saved their change.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileBanListTest {
    /**
     * JUnit gives each test its own empty directory, so bans.json never carries over between
     * tests.
     */
    @TempDir
    Path dir;

    @Test
    void banIsSavedAndReadBackByANewList() {
        File file = dir.resolve("bans.json").toFile();
        GameProfile steve = new GameProfile(UUID.randomUUID(), "Steve");
        // Nothing else touches this list; the reread below shows that add alone saved the entry.
        new ProfileBanList(file).add(new ProfileBanEntry(steve, null, "Console", null, "griefing"));

        ProfileBanList reread = new ProfileBanList(file);
        assertTrue(reread.contains(steve));
        assertEquals("griefing", reread.getEntry(steve).getReason());
        // The lookup by name finds the profile though the case differs.
        assertEquals(steve, reread.findProfile("steve"));
        assertArrayEquals(new String[] {"Steve"}, reread.getEntries());

        reread.remove(steve);
        // A third list reads the file again, which shows that remove saved too.
        assertFalse(new ProfileBanList(file).contains(steve));
    }

    @Test
    void entryAfterAnUnreadableOneIsStillRead() throws Exception {
        File file = dir.resolve("bans.json").toFile();
        GameProfile steve = new GameProfile(UUID.randomUUID(), "Steve");
        new ProfileBanList(file).add(new ProfileBanEntry(steve, null, "Console", null, "griefing"));
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Puts the bare string "Alex" as the first element after the first bracket in the file, an
        // element that is no ban entry.
        Files.write(file.toPath(), json.replaceFirst("\\[", "[\"Alex\",").getBytes(StandardCharsets.UTF_8));

        // The bad element is skipped and the one after it is still loaded.
        assertTrue(new ProfileBanList(file).contains(steve));
    }

    @Test
    void expiredBanNoLongerCounts() {
        ProfileBanList list = new ProfileBanList(dir.resolve("bans.json").toFile());
        GameProfile alex = new GameProfile(UUID.randomUUID(), "Alex");
        // The date given here is one second in the past, so the ban has already run out.
        list.add(new ProfileBanEntry(alex, null, null, new Date(System.currentTimeMillis() - 1000L), null));
        assertFalse(list.contains(alex));
        assertNull(list.findProfile("Alex"));
    }
}
