package unnamed;

import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.mojang.authlib.Agent;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.ProfileLookupCallback;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.commons.lang3.StringUtils;

/**
 * Turns a player name into a UUID string. It checks the server's world storage first, then
 * performs an online lookup through ProfileCollectorCallback when hasLocalHost is false and
 * isSnooping is true, which also caches the found profile. In every other case the UUID comes from
 * PlayerEntity.getUuidFromProfile.
 */
public class UuidResolver {

    static final Logger logger = LogManager.getLogger();

    private static void lookupProfiles(AbstractServer server, Collection<String> names, ProfileLookupCallback callback) {
        // Blank names are dropped with NonBlankNamePredicate before any lookup.
        String[] aString = Iterators.toArray(Iterators.filter(names.iterator(), new NonBlankNamePredicate()), String.class);
        if (server.isSnooping()) {
            server.getProfileRepository().findProfilesByNames(aString, Agent.MINECRAFT, callback);
        } else {
            // Without isSnooping, every name succeeds with a UUID derived locally from the name.
            for (String string : aString) {
                UUID uUID = PlayerEntity.getUuidFromProfile(new GameProfile(null, string));
                GameProfile profile = new GameProfile(uUID, string);
                callback.onProfileLookupSucceeded(profile);
            }
        }
    }

    public static String getUuidForName(String name) {
        // An empty name or one longer than 16 characters is returned unchanged as if it were
        // already an id.
        if (StringUtils.isEmpty(name) || name.length() > 16) {
            return name;
        }
        AbstractServer server = AbstractServer.getInstance();
        GameProfile profile = server.getWorldStorage().getProfileByName(name);
        if (profile != null && profile.getId() != null) {
            return profile.getId().toString();
        }
        if (!server.hasLocalHost() && server.isSnooping()) {
            List<GameProfile> profileList = Lists.newArrayList();
            ProfileLookupCallback callback = new ProfileCollectorCallback(server, profileList);
            List<String> nameList = Lists.newArrayList(new String[]{name});
            UuidResolver.lookupProfiles(server, nameList, callback);
            // If nothing was found or the profile has no id, a fixed string from the table is
            // returned.
            return (profileList.isEmpty() || profileList.get(0).getId() == null) ? StringTableQ.strings[0x54 & 0x5a99] : profileList.get(0).getId().toString();
        }
        return PlayerEntity.getUuidFromProfile(new GameProfile(null, name)).toString();
    }
}
