/*
 * Keeps the server world's weather and time of day within what DisplayHelper's settings allow, and
 * runs a one-shot chunk repair when asked. The weather update first clears rain and thunder if
 * weather is disabled, then runs the normal update. Each world tick runs the normal tick, then
 * pins the clock to a day-only or night-only window if the time setting isn't default, then runs
 * ChunkRepairer once if DisplayHelper.displayFlag was raised.
 */
package unnamed;

public class DaylightGameScreen extends ServerWorld
{
    private final AbstractServer game;

    @Override
    protected void updateWeather()
    {
        // Clearing happens before super.updateWeather so the base update starts from a dry, calm
        // state on every tick while weather is off.
        if (!DisplayHelper.isWeatherEnabled())
        {
            this.wakeIfSleeping();
        }

        super.updateWeather();
    }

    @Override
    public void tickWorld()
    {
        super.tickWorld();

        if (!DisplayHelper.isTimeDefault())
        {
            this.scheduleDayNightEvents();
        }

        // The flag is lowered before the repair runs, so each raise of displayFlag causes exactly
        // one ChunkRepairer.repair call.
        if (DisplayHelper.displayFlag)
        {
            DisplayHelper.displayFlag = false;
            ChunkRepairer.repair(DisplayHelper.getSettings(), this);
        }
    }

    private void wakeIfSleeping()
    {
        // Only acts while rain or thunder is active, so the three broadcasts below go out once per
        // weather spell, not on every tick.
        if (this.worldInfo.isRaining() || this.worldInfo.isThundering())
        {
            this.worldInfo.setRainTime(0);
            this.worldInfo.setRaining(false);
            this.setRainStrength(0.0F);
            this.worldInfo.setThunderTime(0);
            this.worldInfo.setThundering(false);
            this.setThunderStrength(0.0F);
            // All players get three events with value 0 so clients drop the rain and thunder they
            // are still showing.
            this.game.getPlayerList().sendPacketToAll(new PacketEvent(2, 0.0F));
            this.game.getPlayerList().sendPacketToAll(new PacketEvent(7, 0.0F));
            this.game.getPlayerList().sendPacketToAll(new PacketEvent(8, 0.0F));
        }
    }

    public DaylightGameScreen(AbstractServer game, SaveFormat logic, SaveState holder, int levelNumber, Profiler gameType)
    {
        super(game, logic, holder, levelNumber, gameType);
        // The server is kept for its player list, which wakeIfSleeping uses to broadcast weather
        // changes.
        this.game = game;
    }

    private void scheduleDayNightEvents()
    {
        // Clamping applies only when the world's game type id is 1; any other id leaves the clock
        // untouched.
        if (this.worldInfo.getGameType().getId() != 1)
        {
            return;
        }
        else
        {
            long time = this.getWorldTime();
            // Phase is the position within a 24000-tick day, e.g. time 49500 gives phase 1500;
            // both blocks below test this value as read before any change.
            long phase = time % 24000L;

            // Keep the time of day inside the configured range
            if (DisplayHelper.isTimeDayOnly())
            {
                // Day-only keeps the phase in 1001..10999: time 48500 (phase 500) becomes 48000 +
                // 1001 = 49001.
                if (phase <= 1000L)
                {
                    this.setWorldTime(time - phase + 1001L);
                }

                if (phase >= 11000L)
                {
                    // Jumps to phase 1 of the next day, e.g. time 35000 (phase 11000) becomes
                    // 48001; on the next tick phase 1 is at most 1000, so the first check moves it
                    // on to 49001.
                    this.setWorldTime(time - phase + 24001L);
                }
            }

            if (DisplayHelper.isTimeNightOnly())
            {
                // Night-only keeps the phase in 14001..21999: time 26000 (phase 2000) becomes
                // 24000 + 14001 = 38001.
                if (phase <= 14000L)
                {
                    this.setWorldTime(time - phase + 14000L + 1L);
                }

                if (phase >= 22000L)
                {
                    // From late night it skips to phase 14001 of the next day, e.g. time 46500
                    // (phase 22500) becomes 24000 + 24000 + 14001 = 62001.
                    this.setWorldTime(time - phase + 24000L + 14000L + 1L);
                }
            }
        }
    }
}
