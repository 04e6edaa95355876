/*
 * Caches GameProfiles by lower-cased name and by UUID, with expiry dates, and keeps lruProfiles
 * ordered most recently used first. The cache is read from a JSON file at construction through
 * Gson and UserCacheEntryAdapter. It is rewritten through save after each addition and each name
 * query, keeping at most the first 1000 profiles from the recency list. getProfileByName drops
 * expired entries and, on a miss, looks the name up through the server's profile repository and
 * caches the result. The three collections must change together, and addEntry and getProfileByName
 * do this.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.IOUtils;

public class UserCache {

    private final Map<String, UserCacheEntry> usernameToEntry = Maps.newHashMap();
    private final Map<UUID, UserCacheEntry> uuidToEntry = Maps.newHashMap();
    private final File userCacheFile;
    private final LinkedList<GameProfile> lruProfiles = Lists.newLinkedList();
    private final AbstractServer server;
    protected final Gson gson;
    /**
     * Lets Gson read the file as a list of UserCacheEntry.
     */
    private static final ParameterizedType LIST_TYPE = new UserCacheListType();
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(AbilityKeys.strings[0x3169 & 0x4163]);

    public GameProfile getProfileByUUID(UUID uuid) {
        UserCacheEntry entry = this.uuidToEntry.get(uuid);
        return entry == null ? null : entry.getProfile();
    }

    /**
     * Returns the entry for the UUID and moves its profile to the front of the recency list.
     */
    private UserCacheEntry touchEntry(UUID uuid) {
        UserCacheEntry entry = this.uuidToEntry.get(uuid);
        if (entry != null) {
            GameProfile profile = entry.getProfile();
            this.lruProfiles.remove(profile);
            this.lruProfiles.addFirst(profile);
        }
        return entry;
    }

    public void load() {
        BufferedReader reader = null;
        try {
            reader = Files.newReader(this.userCacheFile, Charsets.UTF_8);
            // A file that parses to null leaves the current cache unchanged.
            List<UserCacheEntry> entries = (List) this.gson.fromJson(reader, LIST_TYPE);
            if (entries == null) {
                return;
            }
            this.usernameToEntry.clear();
            this.uuidToEntry.clear();
            this.lruProfiles.clear();
            // save writes the most recent entries first and addEntry puts each one at the front,
            // so reading in reverse restores the saved order. Each addEntry here also rewrites the
            // file.
            for (UserCacheEntry entry : Lists.reverse(entries)) {
                if (entry != null) {
                    this.addEntry(entry.getProfile(), entry.getExpirationDate());
                }
            }
        } catch (FileNotFoundException ignored) {
        } catch (JsonParseException ignored) {
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }

    public UserCache(AbstractServer server, File file) {
        this.server = server;
        this.userCacheFile = file;
        GsonBuilder builder = new GsonBuilder();
        // The adapter must be registered before create, and load runs last because it needs gson.
        builder.registerTypeHierarchyAdapter(UserCacheEntry.class, new UserCacheEntryAdapter(this));
        this.gson = builder.create();
        this.load();
    }

    private void addEntry(GameProfile profile, Date date) {
        UUID uuid = profile.getId();
        if (date == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Field 2 is Calendar.MONTH, so an entry without a date expires one month from now.
            calendar.add(2, 1);
            date = calendar.getTime();
        }
        profile.getName().toLowerCase(Locale.ROOT);
        UserCacheEntry entry = new UserCacheEntry(profile, date);
        // Replacing a UUID first removes the old name key and recency slot, so a renamed profile
        // leaves no stale name behind.
        if (this.uuidToEntry.containsKey(uuid)) {
            UserCacheEntry oldEntry = this.uuidToEntry.get(uuid);
            this.usernameToEntry.remove(oldEntry.getProfile().getName().toLowerCase(Locale.ROOT));
            this.lruProfiles.remove(oldEntry.getProfile());
        }
        this.usernameToEntry.put(profile.getName().toLowerCase(Locale.ROOT), entry);
        this.uuidToEntry.put(uuid, entry);
        this.lruProfiles.addFirst(profile);
        this.save();
    }

    public void add(GameProfile profile) {
        this.addEntry(profile, null);
    }

    private static GameProfile findProfileByName(AbstractServer server, String name) {
        final GameProfile[] results = new GameProfile[1];
        ProfileLookupCallback callback = new ProfileResultCallback(results);
        // If lookup fails and isSnooping is false, a profile is built from the UUID that
        // PlayerEntity.getUuidFromProfile derives from the name, and it is fed through the same
        // callback so results[0] is set.
        server.getProfileRepository().findProfilesByNames(new String[]{name}, Agent.MINECRAFT, callback);
        if (!server.isSnooping() && results[0] == null) {
            UUID uuid = PlayerEntity.getUuidFromProfile(new GameProfile(null, name));
            GameProfile profile = new GameProfile(uuid, name);
            callback.onProfileLookupSucceeded(profile);
        }
        return results[0];
    }

    public String[] getUsernames() {
        // Keys are stored lower-cased, so the names returned are lower-case.
        ArrayList<String> list = Lists.newArrayList(this.usernameToEntry.keySet());
        return list.toArray(new String[list.size()]);
    }

    public void save() {
        String json = this.gson.toJson(this.getTopEntries(1000));
        BufferedWriter writer = null;
        try {
            writer = Files.newWriter(this.userCacheFile, Charsets.UTF_8);
            writer.write(json);
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
        } finally {
            IOUtils.closeQuietly(writer);
        }
    }

    /**
     * save passes 1000, so only the first 1000 profiles in recency order are written.
     */
    private List<UserCacheEntry> getTopEntries(int limit) {
        ArrayList<UserCacheEntry> result = Lists.newArrayList();
        // The first profiles of lruProfiles are copied, keeping their order.
        // Profiles without a UUID entry are skipped.
        ArrayList<GameProfile> profile = Lists.newArrayList(Iterators.limit(this.lruProfiles.iterator(), limit));
        for (GameProfile aProfile : profile) {
            UserCacheEntry entry = this.uuidToEntry.get(aProfile.getId());
            if (entry == null) continue;
            result.add(entry);
        }
        return result;
    }

    public GameProfile getProfileByName(String name) {
        name = name.toLowerCase(Locale.ROOT);
        UserCacheEntry entry = this.usernameToEntry.get(name);
        // An entry counts as expired from the exact moment its date is reached, and is removed
        // from all three collections.
        if (entry != null && new Date().getTime() >= entry.expirationDate.getTime()) {
            this.uuidToEntry.remove(entry.getProfile().getId());
            this.usernameToEntry.remove(entry.getProfile().getName().toLowerCase(Locale.ROOT));
            this.lruProfiles.remove(entry.getProfile());
            entry = null;
        }
        if (entry != null) {
            GameProfile profile = entry.getProfile();
            this.lruProfiles.remove(profile);
            this.lruProfiles.addFirst(profile);
        } else {
            // On a miss or expiry the name is looked up, and add caches and saves the result; the
            // entry is then read back under the lower-cased name.
            GameProfile profile = UserCache.findProfileByName(this.server, name);
            if (profile != null) {
                this.add(profile);
                entry = this.usernameToEntry.get(name);
            }
        }
        // The file is rewritten on every query so that recency-order changes are saved.
        this.save();
        return entry == null ? null : entry.getProfile();
    }
}
