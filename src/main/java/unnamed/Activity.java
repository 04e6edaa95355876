/*
 * Holds one immutable activity description and turns it into a Gson JsonObject for
 * RpcClient.sendActivity. The constructor only stores its fifteen arguments. toJson builds nested
 * timestamps, assets, party and secrets objects under keys taken from string tables, and leaves
 * out each null field, so absent values never appear as JSON nulls.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.OffsetDateTime;

public class Activity {
    private final String partyId, state, name;
    private final String details;
    private final String spectateSecret;
    private final String joinSecret, matchSecret;
    private final boolean instance;
    private final String largeImage, smallImage;
    private final int partySize, partyMax;
    private final String id;
    private final OffsetDateTime startTime, endTime;

    /**
     * Arguments are positional, and many adjacent ones are Strings (details, state, the two
     * images, the three secrets), so a swapped pair still compiles. The order here also differs
     * from the field declarations above.
     */
    public Activity(String id, String name, OffsetDateTime startTime, OffsetDateTime endTime, String details, String state, String largeImage, String smallImage, String partyId, int partySize, int partyMax, String joinSecret, String matchSecret, String spectateSecret, boolean instance) {
        this.id = id;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.details = details;
        this.state = state;
        this.largeImage = largeImage;
        this.smallImage = smallImage;
        this.partyId = partyId;
        this.partySize = partySize;
        this.partyMax = partyMax;
        this.joinSecret = joinSecret;
        this.matchSecret = matchSecret;
        this.spectateSecret = spectateSecret;
        this.instance = instance;
    }

    public JsonObject toJson() {
        /* Timestamp Object */
        JsonObject timestamps = new JsonObject();
        // Times are written as whole epoch seconds, so sub-second precision is dropped: a start
        // one minute after the epoch becomes 60. The timestamps object is attached even when both
        // times are null, leaving it empty.
        if (startTime != null) timestamps.addProperty(AbilityKeys.strings[370], startTime.toEpochSecond());
        if (endTime != null) timestamps.addProperty(AbilityKeys.strings[371], endTime.toEpochSecond());

        /* Assets Object */
        JsonObject assets = new JsonObject();
        // Details and state go into the same object as the two image keys, and each is written
        // only when non-null.
        if (details != null) assets.addProperty(AbilityKeys.strings[372], details);
        if (state != null) assets.addProperty(AbilityKeys.strings[373], state);
        if (largeImage != null) assets.addProperty(AbilityKeys.strings[374], largeImage);
        if (smallImage != null) assets.addProperty(AbilityKeys.strings[375], smallImage);

        /* Party Object */
        JsonObject party = null;
        // The party object exists only when partyId is set. partySize and partyMax are then always
        // written, even if zero, as a two-element array in that order, such as [2, 4].
        if (partyId != null) {
            party = new JsonObject();
            party.addProperty(StringTableQ.strings[224], partyId);

            JsonArray partySizeObj = new JsonArray();
            partySizeObj.add(new JsonPrimitive(partySize));
            partySizeObj.add(new JsonPrimitive(partyMax));

            party.add(StringTableQ.strings[13], partySizeObj);
        }

        /* Secrets Object */
        JsonObject secrets = new JsonObject();
        if (matchSecret != null) secrets.addProperty(StringTable3.strings[167], matchSecret);
        if (spectateSecret != null) secrets.addProperty(AbilityKeys.strings[376], spectateSecret);
        if (joinSecret != null) secrets.addProperty(AbilityKeys.strings[377], joinSecret);

        /* Base Object */
        JsonObject base = new JsonObject();
        // Timestamps, assets and secrets are always attached, possibly empty, while party is
        // attached only when it was built above. instance is always written as a boolean.
        if (id != null) base.addProperty(AbilityKeys.strings[378], id);
        if (name != null) base.addProperty(AbilityKeys.strings[379], name);
        base.add(AbilityKeys.strings[380], timestamps);
        base.add(AbilityKeys.strings[381], assets);
        if (party != null) base.add(AbilityKeys.strings[382], party);
        base.add(AbilityKeys.strings[383], secrets);
        base.addProperty(AbilityKeys.strings[384], instance);

        return base;
    }

}
