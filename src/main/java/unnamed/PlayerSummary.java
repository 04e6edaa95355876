/*
 * Holds a fixed maximum and online player count, plus an optional sample of profiles that stays
 * null until setSample is called. getSample returns the stored array reference.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

public class PlayerSummary {
    private final int max;
    private final int online;
    private GameProfile[] sample;

    public PlayerSummary(int max, int online) {
        this.max = max;
        this.online = online;
    }

    public void setSample(GameProfile[] sample) {
        this.sample = sample;
    }

    public int getOnline() {
        return online;
    }

    public int getMax() {
        return max;
    }

    public GameProfile[] getSample() {
        return sample;
    }

}
