package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Plays a new flat survival world in a child process with the game's own key bindings: places a
 * block with the use key and breaks it with the attack key, eats bread, drops an item with the drop
 * key, dies by /kill and by falling out of the world and respawns, and places a block just before
 * leaving, then enters the world again. The child prints what the server's world holds after each step.
 */
class PlayTest {
    private static String log;

    @BeforeAll
    static void play(@TempDir File gameDir) throws Exception {
        Files.write(new File(gameDir, "options.txt").toPath(), "pauseOnLostFocus:false\n".getBytes(StandardCharsets.UTF_8));
        // Fast Render off: the game draws through its main framebuffer.
        Files.write(new File(gameDir, "optionsof.txt").toPath(), "ofFastRender:false\n".getBytes(StandardCharsets.UTF_8));
        File output = new File(gameDir, "output.txt");
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                PlayTest.class.getName(), "--gameDir", gameDir.getPath())
                .directory(gameDir).redirectErrorStream(true).redirectOutput(output).start();
        boolean ended = process.waitFor(4, TimeUnit.MINUTES);
        if (!ended) {
            process.destroyForcibly();
        }
        log = new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8);
        String end = log.substring(Math.max(0, log.length() - 4000));
        assertTrue(ended, end);
        assertEquals(0, process.exitValue(), end);
        assertFalse(log.contains("/FATAL]") || log.contains("Crash Report"), end);
    }

    private static String line(String step) {
        int start = log.indexOf("STEP " + step + " ");
        assertTrue(start >= 0, log.substring(Math.max(0, log.length() - 4000)));
        return log.substring(start, log.indexOf('\n', start));
    }

    @Test
    void thePlayerStandsOnTheGround() {
        assertTrue(line("spawn").contains(" y=4.0 "), line("spawn"));
    }

    @Test
    void theMainFramebufferDrawsIntoATextureOfItsOwn() {
        String[] ids = line("framebuffer").split("texture=")[1].split(" checker=");
        assertTrue(line("framebuffer").contains(" fbo=true ") && !ids[0].equals(ids[1].trim()), line("framebuffer"));
    }

    @Test
    void theLoadingScreenDeletesTheFramebufferOfEachRedraw() {
        assertTrue(line("loading-screen").contains(" left=0 "), line("loading-screen"));
    }

    @Test
    void theCachedHudBlendsTheCompassStripAsTheLiveHudDoes() {
        assertTrue(line("cached-hud").contains(" on=true black=false bright=false "), line("cached-hud"));
    }

    @Test
    void theGroundIsDrawn() {
        assertTrue(line("ground").contains(" orange=true "), line("ground"));
    }

    @Test
    void anEndPortalTileAddsItsLayersUp() {
        assertTrue(Integer.parseInt(line("end-portal").split("blue=")[1].split(" ")[0]) > 140, line("end-portal"));
    }

    @Test
    void anEndPortalTileLeavesBlendingOffForWhatIsDrawnAfterIt() {
        assertTrue(line("end-portal").contains(" blend=false "), line("end-portal"));
    }

    @Test
    void theGlowingEyesAreDrawnWithBlendingOn() {
        assertTrue(line("eyes").contains(" blend=true "), line("eyes"));
    }

    @Test
    void aBeaconBeamDrawsItsShellWithBlendingOn() {
        assertTrue(line("beacon").contains(" shell-blend=true "), line("beacon"));
    }

    @Test
    void aBeaconBeamIsDrawnWithoutFogAndTurnsFogBackOn() {
        assertTrue(line("beacon").contains(" fog=false fog-after=true "), line("beacon"));
    }

    @Test
    void eachTileOfAPaintingIsLitByTheBlockItCoversAlongTheWall() {
        assertTrue(line("painting").contains(" own=true,true,true,true, "), line("painting"));
    }

    @Test
    void theWalkingBobSwaysTheView() {
        assertTrue(line("bob").contains(" swayed=true "), line("bob"));
    }

    @Test
    void theGroundStaysDrawnAfterAResourceReload() {
        assertTrue(line("resources").contains(" orange=true "), line("resources"));
    }

    @Test
    void eachStoneBrickVariantGetsAModelOfItsOwn() {
        new LanguageManager(null, "en_US");
        Bootstrap2.init();
        Map<BlockState2, ItemKey> models = new BlockModelRegistry(null).getRegistry().buildModelMap();
        assertEquals(4, Arrays.stream(PairedVariant.values()).map(variant -> models.get(Registry.blockDiamondBlock.getDefaultState().withProperty(PairedVariantBlock.variant, variant))).distinct().count());
    }

    @Test
    void aBeaconSwirlMadeFaintIsAddedOnce() {
        assertTrue(line("swirl").contains(" added=1 "), line("swirl"));
    }

    @Test
    void thePlayerLandsAfterAJump() {
        assertTrue(line("jump").contains(" y=4.0 "), line("jump"));
    }

    @Test
    void theSprintKeyWithTheForwardKeySprints() {
        assertTrue(line("jump").contains(" sprint=true "), line("jump"));
    }

    @Test
    void aCreativePlayerFlyingIsFlyingOnTheServerAndOutrunsWalking() {
        String[] ground = line("jump").split("walked=")[1].split(" flew=| flying=");
        assertTrue(line("jump").contains(" flying=true ") && Double.parseDouble(ground[1]) > Double.parseDouble(ground[0]), line("jump"));
    }

    @Test
    void theLeftKeyMovesThePlayerToItsLeft() {
        assertTrue(Double.parseDouble(line("jump").split("left=")[1].split(" ")[0]) > 0.5, line("jump"));
    }

    @Test
    void aPlayerWalkingOnSoulSandMovesLessThanOnStone() {
        String[] speed = line("soul-sand").split("speed=")[1].split(" stone=");
        assertTrue(Double.parseDouble(speed[0]) < Double.parseDouble(speed[1].trim()) * 0.8 && Double.parseDouble(speed[0]) > 0.01, line("soul-sand"));
    }

    @Test
    void theViewIsDrawnFromWhereThePlayerStandsAfterWalking() {
        assertTrue(Double.parseDouble(line("jump").split("view=")[1].trim()) < 0.01, line("jump"));
    }

    @Test
    void aFallOfThirtyBlocksKills() {
        assertTrue(line("fall").contains(" screen=MainMenuScreen health=0.0"), line("fall"));
    }

    @Test
    void theInventoryKeyOpensTheInventoryWithoutOverflowingTheMatrixStack() {
        assertTrue(line("inventory").contains(" screen=PlayerPreviewScreen "), line("inventory"));
        assertFalse(log.contains("Stack overflow"), line("inventory"));
    }

    @Test
    void theAchievementsScreenFromThePauseMenuDrawsWithoutUnderflowingTheGlStacks() {
        assertTrue(line("achievements").contains(" screen=MapScreen loaded=true "), line("achievements"));
        assertFalse(log.contains("Stack underflow"), line("achievements"));
    }

    @Test
    void theUseKeyPlacesABlockAndTheAttackKeyBreaksIt() {
        // Placed dirt beside the flat world's grass may have turned to grass already.
        assertTrue(line("place").matches(".* block=Block\\{minecraft:(dirt|grass)}"), line("place"));
        assertTrue(line("break").contains(" block=Block{minecraft:air}"), line("break"));
    }

    @Test
    void breadIsEaten() {
        assertTrue(line("eat").contains(" food=15 bread=0"), line("eat"));
    }

    @Test
    void theDropKeyThrowsOneHeldItemIntoTheWorld() {
        assertTrue(line("drop").contains(" shrank=1 thrown=1 "), line("drop"));
    }

    @Test
    void aHeldSwordRaisesTheAttackDamageAttributeAndAnEmptyHandDropsIt() {
        assertTrue(line("sword").contains(" held=8.0 empty=1.0 "), line("sword"));
    }

    @Test
    void aCreeperLitFourBlocksAwayHurtsThePlayer() {
        String[] health = line("blast").split("health=")[1].split(" after=| creeper=");
        assertTrue(line("blast").contains(" creeper=true "), line("blast"));
        assertTrue(Float.parseFloat(health[1]) < Float.parseFloat(health[0]), line("blast"));
    }

    @Test
    void theKillCommandAndTheVoidKillAndOneRespawnPressIsEnough() {
        for (String death : new String[] { "kill", "void" }) {
            assertTrue(line(death).contains(" screen=MainMenuScreen health=0.0"), line(death));
            assertTrue(line(death + "-respawn").contains(" screen=null health=20.0"), line(death + "-respawn"));
        }
    }

    @Test
    void aBlockPlacedJustBeforeLeavingIsThereAfterReloading() {
        assertTrue(line("last-place").matches(".* block=Block\\{minecraft:(dirt|grass)}"), line("last-place"));
        assertTrue(line("reload").matches(".* block=Block\\{minecraft:(dirt|grass)}"), line("reload"));
    }

    @Test
    void noBatsSpawnInDaylightAndMonstersSpawnAtNight() {
        assertTrue(line("night").contains(" bats=0 ") && !line("night").contains(" monsters=0 "), line("night"));
        assertTrue(Long.parseLong(line("night").split("kinds=")[1].trim()) > 1, line("night"));
        long passes = Long.parseLong(line("night-rule").split("=")[1].trim());
        assertTrue(passes > 50 && passes < 150, line("night-rule"));
    }

    @Test
    void aHurtEndermanTeleportsOntoTheGroundNearItAndTheClientRunsOn() {
        long distance = Long.parseLong(line("enderman").split("distance=")[1].split(" ")[0]);
        assertTrue(distance >= 2 && distance <= 48 && line("enderman").contains(" under=true client=true "), line("enderman"));
    }

    @Test
    void aSummonedSpiderComesAtThePlayer() {
        assertTrue(line("spider").contains(" targets=true ") && Float.parseFloat(line("spider").split("distance=")[1].split(" ")[0]) < 4.0F, line("spider"));
    }

    @Test
    void theSpidersBiteAndTheKillerRabbitsReachAsFarAsTheirOwnRuleGives() {
        assertTrue(line("spider").contains(" bitten=true ") && Double.parseDouble(line("spider").split("reach=")[1].split(" ")[0]) == 4.0F + 0.6F
                && Double.parseDouble(line("spider").split("rabbit=")[1].split(" ")[0]) == 4.0F + 0.6F, line("spider"));
    }

    @Test
    void theSkeletonSpawnedWithASpiderRidesIt() {
        assertTrue(line("jockey").contains(" rider=true "), line("jockey"));
    }

    @Test
    void aSpiderAgainstAWallClimbsIt() {
        assertTrue(Double.parseDouble(line("climb").split("y=")[1].split(" ")[0]) >= 5.5 && line("climb").contains(" client=true "), line("climb"));
    }

    @Test
    void aBurningZombieSetsTheTargetItHitsOnFire() {
        assertTrue(line("burn").contains(" player=true "), line("burn"));
    }

    @Test
    void aKnockbackStickHeldByAZombieOrThePlayerPushesWhatItHitsAlongTheirFacing() {
        assertTrue(Double.parseDouble(line("knock").split("mob=")[1].split(" ")[0]) > 1.0 && Double.parseDouble(line("knock").split("player=")[1].split(" ")[0]) > 1.0, line("knock"));
    }

    @Test
    void aBowBrokenByItsLastShotLeavesTheHand() {
        assertTrue(line("bow").contains(" empty=true "), line("bow"));
    }

    @Test
    void aZombieInAWallIsDrawnAtTheServersHeight() {
        assertTrue(Double.parseDouble(line("wall").split("gap=")[1].trim()) < 1.0, line("wall"));
    }

    @Test
    void theUseKeyOnABoatOnWaterBoardsIt() {
        assertTrue(line("boat").contains(" rides=true "), line("boat"));
    }

    @Test
    void aHorseRiderHoldingTheForwardKeyWalksTheHorse() {
        assertTrue(Double.parseDouble(line("ride").split("ahead=")[1].split(" ")[0]) > 1.0 && line("ride").contains(" rides=true "), line("ride"));
    }

    @Test
    void aRowOfRailsStaysAndACartRiddenWithTheForwardKeyRollsAlongIt() {
        assertTrue(line("cart").contains(" rails=5 ") && line("cart").contains(" furnace=true ") && Double.parseDouble(line("cart").split("rolled=")[1].split(" ")[0]) > 1.0, line("cart"));
    }

    @Test
    void aSlimeInViewIsDrawnWithoutARenderFailure() {
        assertTrue(Integer.parseInt(line("slime").split("drawn=")[1].split(" ")[0]) > 0 && !log.contains("Couldn't render entity"), line("slime"));
    }

    @Test
    void aKilledMobsIdNoLongerResolvesOnTheClient() {
        assertTrue(Integer.parseInt(line("slime").split("killed=")[1].split(" ")[0]) > 0 && line("slime").contains(" resolved=0 "), line("slime"));
    }

    @Test
    void aFarTeleportDrawsTheGroundWithoutTurningTheView() {
        assertTrue(line("far").contains(" moved=1000 orange=true "), line("far"));
    }

    @Test
    void aPistonMovedByALeverPushesItsHeadAndTheGameGoesOn() {
        assertTrue(line("piston").contains(" head=Block{minecraft:piston_head} client=true "), line("piston"));
    }

    @Test
    void wheatSeedsUsedOnTilledGroundArePlanted() {
        assertTrue(line("seeds").contains(" crop=Block{minecraft:wheat} ground=Block{minecraft:farmland} "), line("seeds"));
    }

    @Test
    void ripeWheatBrokenDropsWheat() {
        assertTrue(line("seeds").matches(".* ripe=minecraft:wheat[, ].*"), line("seeds"));
    }

    @Test
    void aDoorAndAPumpkinPutOnOpenGroundWithTheUseKeyStand() {
        assertTrue(line("door").contains(" wooden_door=Block{minecraft:wooden_door},Block{minecraft:wooden_door} pumpkin=Block{minecraft:pumpkin},Block{minecraft:air} "), line("door"));
    }

    @Test
    void aHopperGivenByGiveIsPlacedByTheUseKey() {
        assertTrue(line("hopper").contains(" block=Block{minecraft:hopper} "), line("hopper"));
    }

    @Test
    void aPlayerOnAStonePlateOpensTheDoorBesideItAndSteppingOffClosesIt() {
        assertTrue(line("plate-door").contains(" opened=true closed=true "), line("plate-door"));
    }

    @Test
    void aSquidInWaterSwimsInsteadOfSinkingToTheFloor() {
        assertTrue(Double.parseDouble(line("squid").split("above=")[1].trim()) > 1.5, line("squid"));
    }

    @Test
    void waterPouredFromABucketSpreadsOnTheGroundToAllFourSides() {
        assertTrue(line("water").contains(" levels=2,2,2,2 left=0 "), line("water"));
    }

    @Test
    void fireLitOnNetherrackStaysAndFireOnOpenGroundLeavesTheServerTicking() {
        assertTrue(line("fire").contains(" rack=Block{minecraft:fire} ") && Integer.parseInt(line("fire").split("ticked=")[1].split(" ")[0]) > 10, line("fire"));
    }

    @Test
    void aFireTickLeavesStoneBesidePlanksStanding() {
        assertTrue(line("spread").contains(" solid=true "), line("spread"));
    }

    @Test
    void aPlayerWhoseHeadIsInABlockIsPushedOutOnTheClient() {
        assertTrue(line("jump").contains(" pushed=true "), line("jump"));
    }

    @Test
    void aChestplatePutOnAnArmorStandWithTheUseKeyIsOnTheClientsStand() {
        assertTrue(line("stand").contains(" server=true client=true "), line("stand"));
    }

    @Test
    void anArmorStandIsDrawnWithTheStandModel() {
        assertTrue(line("stand-model").contains(" arms=false "), line("stand-model"));
    }

    @Test
    void anEntityArrivingThroughAPortalAQuarterTurnAwayMovesWhereItNowLooks() {
        assertTrue(line("portal").contains(" turned=180,0,-1 0,0,1 "), line("portal"));
    }

    @Test
    void aDifficultyLockedAtNormalOutsideHardcoreStaysNormal() {
        assertTrue(line("locked").contains(" set=NORMAL ticked=NORMAL "), line("locked"));
    }

    private static <V> V onClient(GameClient client, Callable<V> task) throws Exception {
        return client.submit(task).get();
    }

    private static <V> V onServer(Callable<V> task) throws Exception {
        return AbstractServer.getInstance().submit(task).get();
    }

    /** As onServer, but gives up after five seconds: a stuck server thread keeps its task queue, so that even the submit waits. */
    private static <V> V onServerWithin(Callable<V> task) throws Exception {
        return java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                return onServer(task);
            } catch (Exception e) {
                throw new java.util.concurrent.CompletionException(e);
            }
        }).get(5, TimeUnit.SECONDS);
    }

    private static EntityPlayerMP serverPlayer() {
        return AbstractServer.getInstance().getPlayerList().getPlayers().get(0);
    }

    private static String blockAt(BlockPos pos) throws Exception {
        return onServer(() -> AbstractServer.getInstance().worlds[0].getBlockState(pos).getBlock().toString());
    }

    /** Enters the world (a new one when settings are given) and waits until the player has lived 40 ticks. */
    private static void enter(GameClient client, ItemProperties settings) throws Exception {
        client.submit(() -> {
            client.displayGuiScreen(null);
            client.connectToServer("play", "play", settings);
        });
        while (client.currentWorld == null || client.world == null || client.world.ticksExisted < 40) {
            Thread.sleep(100);
        }
        // The window under Xvfb never gets the focus that a click into it would give.
        onClient(client, () -> client.cursorReleased = true);
    }

    /**
     * Turns the player to look at the ground in front and returns the free position on the block it sees. Every mob is taken away
     * first: a chicken or monster that walked in front would be what it sees.
     */
    private static BlockPos aimAtGround(GameClient client) throws Exception {
        removeAll(TameableEntity.class);
        onClient(client, () -> {
            client.world.rotationYaw = 0.0F;
            client.world.rotationPitch = 50.0F;
            return null;
        });
        Thread.sleep(500);
        return onClient(client, () -> client.crosshairTarget.getBlockPos().step(client.crosshairTarget.lightType));
    }

    /** Turns the client's player to look at the client's copy of an entity, this high above its feet. */
    private static void aimAt(GameClient client, Entity entity, double height) throws Exception {
        onClient(client, () -> {
            Entity copy = client.currentWorld.getEntityById(entity.getEntityId());
            double dx = copy.posX - client.world.posX, dz = copy.posZ - client.world.posZ, dy = copy.posY + height - client.world.posY - client.world.getEyeHeight();
            client.world.rotationYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
            client.world.rotationPitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
            return null;
        });
    }

    private static void pressUse(GameClient client) throws Exception {
        onClient(client, () -> {
            KeyBinding.pressKey(client.gameSettings.keyUse.getKeyCode());
            return null;
        });
    }

    private static void hold(GameClient client, KeyBinding key, boolean down) throws Exception {
        onClient(client, () -> {
            KeyBinding.setKeyState(key.getKeyCode(), down);
            return null;
        });
    }

    /** Waits for the death screen, presses its respawn button once and reports what follows. */
    private static void dieAndRespawn(GameClient client, String step) throws Exception {
        for (int i = 0; i < 100 && !(client.currentScreen instanceof MainMenuScreen); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
        System.out.println("STEP " + step + " screen=" + (client.currentScreen == null ? null : client.currentScreen.getClass().getSimpleName())
                + " health=" + onServer(() -> serverPlayer().getHealth()) + " ");
        for (int i = 0; i < 50 && (client.currentScreen == null || client.currentScreen.buttons.isEmpty() || !client.currentScreen.buttons.get(0).enabled); i++) {
            Thread.sleep(100);
        }
        onClient(client, () -> {
            if (client.currentScreen instanceof MainMenuScreen) {
                client.currentScreen.actionPerformed(client.currentScreen.buttons.get(0));
            }
            return null;
        });
        Thread.sleep(3000);
        System.out.println("STEP " + step + "-respawn screen=" + (client.currentScreen == null ? null : client.currentScreen.getClass().getSimpleName())
                + " health=" + onServer(() -> serverPlayer().getHealth()) + " ");
    }

    /** Reads the last frame a quarter of the way across: whether it is the test pack's plain orange grass top, lit by day. */
    private static String groundPixel(GameClient client) throws Exception {
        return onClient(client, () -> {
            ByteBuffer pixel = BufferUtils.createByteBuffer(4);
            GL11.glReadPixels(client.displayWidth / 4, client.displayHeight / 2, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
            int r = pixel.get(0) & 255, g = pixel.get(1) & 255, b = pixel.get(2) & 255;
            return "orange=" + (r > 180 && g > 90 && g < 160 && b < 60) + " rgb=" + r + "," + g + "," + b + " ";
        });
    }

    /** The number of particles the client's particle manager holds, which its debug line ends with. */
    private static int particleCount(GameClient client) {
        return Integer.parseInt(client.particleManager.getDebugString().replaceAll("^.*?(\\d+)$", "$1"));
    }

    /** Takes away every entity of this kind from the server's world. */
    private static void removeAll(Class<?> kind) throws Exception {
        onServer(() -> {
            AbstractServer.getInstance().worlds[0].loadedEntities.stream().filter(kind::isInstance).forEach(Entity::setDead);
            return null;
        });
    }

    /** Gives the player one of the named item with /give and selects the hotbar slot it lands in, which it returns. */
    private static int giveAndSelect(GameClient client, String name) throws Exception {
        client.submit(() -> client.world.sendChatMessage("/give @p " + name + " 1")).get();
        Thread.sleep(1000);
        int slot = onServer(() -> java.util.stream.IntStream.range(0, 9).filter(i -> serverPlayer().inventory.mainInventory[i] != null
                && serverPlayer().inventory.mainInventory[i].getItem() == Item.getByNameOrId(name)).findFirst().orElse(0));
        onClient(client, () -> client.world.inventory.currentItem = slot);
        return slot;
    }

    /** Leaves the world by the pause menu's leave button, pressed from the menu's own tick as a click is, and waits for the title screen. */
    static void leave(GameClient client) throws Exception {
        client.submit(() -> client.displayGuiScreen(new TitleScreen2() {
            @Override
            public void onTick() {
                super.onTick();
                for (Button button : buttons) {
                    if (button.id == 1 && button.enabled) {
                        actionPerformed(button);
                        return;
                    }
                }
            }
        })).get();
        while (!(client.currentScreen instanceof TitleScreen) || Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> thread.getName().equals("Server thread"))) {
            Thread.sleep(100);
        }
    }

    public static void main(String[] args) {
        Thread driver = new Thread(() -> {
            try {
                while (GameClient.getInstance() == null || !(GameClient.getInstance().currentScreen instanceof TitleScreen)) {
                    Thread.sleep(100);
                }
                GameClient client = GameClient.getInstance();
                enter(client, new ItemProperties(2L, GameMode2.SURVIVAL, false, false, BlockMaterial.STONE).setGlowing());
                System.out.println("STEP spawn y=" + client.world.posY + " ");
                // The main framebuffer draws into a colour texture of its own, not the missing-art checker's.
                System.out.println("STEP framebuffer fbo=" + onClient(client, GlCompat::shouldUseFbo) + " texture=" + onClient(client, () -> client.getFramebuffer().textureId)
                        + " checker=" + onClient(client, TextureUtil.checkerboardTexture::getGlTextureId) + " ");
                // Two redraws of the loading screen leave no framebuffer behind: the live framebuffer names are counted before and after.
                System.out.println("STEP loading-screen " + onClient(client, () -> {
                    java.util.function.IntSupplier live = () -> (int) java.util.stream.IntStream.range(1, 4096).filter(org.lwjgl.opengl.GL30::glIsFramebuffer).count();
                    int before = live.getAsInt();
                    client.loadingScreen.setStatus("one");
                    client.loadingScreen.setStatus("two");
                    return "left=" + (live.getAsInt() - before) + " ";
                }));
                // The add-on's cached HUD, switched on through its setter, blends the translucent compass strip at the top left over the sky
                // and draws its faded edge label dimmed, as the live HUD does, not opaque black and at full brightness.
                onClient(client, () -> {
                    client.serviceContainer.componentManager.gameState.resourcePackButton.setValue(Boolean.TRUE);
                    return MapOverlayRenderer.needsRedraw = true;
                });
                Thread.sleep(500);
                System.out.println("STEP cached-hud on=" + MapOverlayRenderer.enabled + " " + onClient(client, () -> {
                    ByteBuffer pixel = BufferUtils.createByteBuffer(8);
                    GL11.glReadPixels(3, client.displayHeight - 31, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
                    GL11.glReadPixels(17, client.displayHeight - 21, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) pixel.position(4));
                    int r = pixel.get(0) & 255, g = pixel.get(1) & 255, b = pixel.get(2) & 255, label = pixel.get(4) & 255;
                    return "black=" + (r + g + b < 30) + " bright=" + (label > 200) + " rgb=" + r + "," + g + "," + b + " label=" + label + " ";
                }));
                hold(client, client.gameSettings.keyJump, true);
                Thread.sleep(200);
                hold(client, client.gameSettings.keyJump, false);
                Thread.sleep(1500);
                double landed = client.world.posY;
                // A second's walk forward with the sprint key held sprints. Standing still after it, the view is drawn from where the player
                // stands: the last-tick position that camera, frustum, chunks and entities are drawn from is the player's. It is then taken
                // back to the very spot it left.
                String from = client.world.posX + " " + client.world.posY + " " + client.world.posZ;
                double[] walkFrom = onClient(client, () -> new double[] {client.world.posX, client.world.posZ, client.world.ticksExisted});
                hold(client, client.gameSettings.keyToggleSprint, true);
                hold(client, client.gameSettings.keyForward, true);
                Thread.sleep(1000);
                boolean sprint = onClient(client, () -> client.world.isSprinting());
                double walked = onClient(client, () -> Math.hypot(client.world.posX - walkFrom[0], client.world.posZ - walkFrom[1]) * 20 / (client.world.ticksExisted - walkFrom[2]));
                hold(client, client.gameSettings.keyForward, false);
                hold(client, client.gameSettings.keyToggleSprint, false);
                Thread.sleep(500);
                double view = onClient(client, () -> client.getCurrentFocus().getDistance(client.getCurrentFocus().lastTickPosX,
                        client.getCurrentFocus().lastTickPosY, client.getCurrentFocus().lastTickPosZ));
                // Facing south (+z), the left key moves the player to its left, east (+x).
                onClient(client, () -> client.world.rotationYaw = 0.0F);
                double east = client.world.posX;
                hold(client, client.gameSettings.keyLeft, true);
                Thread.sleep(500);
                hold(client, client.gameSettings.keyLeft, false);
                double left = client.world.posX - east;
                // A stone set at the head of the player, whose feet stand free, pushes it out to a side within a second; it is then taken away.
                BlockPos head = new BlockPos(client.world.posX, client.world.posY + 1.0, client.world.posZ);
                onServer(() -> AbstractServer.getInstance().worlds[0].setBlockState(head, Registry.blockStone.getDefaultState()));
                for (int i = 0; i < 10 && onClient(client, () -> new BlockPos(client.world.posX, client.world.posY + 1.0, client.world.posZ).equals(head)); i++) {
                    Thread.sleep(100);
                }
                boolean pushed = onClient(client, () -> !new BlockPos(client.world.posX, client.world.posY + 1.0, client.world.posZ).equals(head));
                onServer(() -> AbstractServer.getInstance().worlds[0].setBlockToAir(head));
                // In creative a double jump flies, on the server too, and flight forward covers more ground in a second (20 ticks) than the walk.
                client.submit(() -> client.world.sendChatMessage("/gamemode 1")).get();
                for (int i = 0; i < 50 && !client.world.abilities.allowFlying; i++) {
                    Thread.sleep(100);
                }
                // Jump is pressed twice for two ticks each, inside the client's tick as a key event is, after the add-on's toggle sprint
                // has read the keys at the tick's start.
                int[] jumps = {0};
                java.util.function.Consumer<ClearAction> jump = event -> KeyBinding.setKeyState(client.gameSettings.keyJump.getKeyCode(), jumps[0]++ % 4 < 2 && jumps[0] <= 8);
                client.serviceContainer.getEventBus().register(ClearAction.class, jump);
                while (jumps[0] < 9) {
                    Thread.sleep(10);
                }
                client.serviceContainer.getEventBus().unregister(ClearAction.class, jump);
                Thread.sleep(300);
                boolean flying = onServer(() -> serverPlayer().abilities.isFlying);
                hold(client, client.gameSettings.keyForward, true);
                Thread.sleep(500);
                double[] start = onClient(client, () -> new double[] {client.world.posX, client.world.posZ, client.world.ticksExisted});
                Thread.sleep(1000);
                double flew = onClient(client, () -> Math.hypot(client.world.posX - start[0], client.world.posZ - start[1]) * 20 / (client.world.ticksExisted - start[2]));
                hold(client, client.gameSettings.keyForward, false);
                client.submit(() -> client.world.sendChatMessage("/gamemode 0")).get();
                client.submit(() -> client.world.sendChatMessage("/tp @p " + from)).get();
                Thread.sleep(500);
                System.out.println("STEP jump y=" + landed + " left=" + left + " sprint=" + sprint + " pushed=" + pushed + " walked=" + walked + " flew=" + flew
                        + " flying=" + flying + " view=" + view + " ");
                // Walking south with the forward key, from rest on its ground, the player goes less far a tick on soul sand than on stone: the
                // key is pressed and let go on the client thread, where the position and the tick count are read with it. The ground under
                // the walk, laid round the spot the player is taken back to, is put back after.
                BlockPos strip = new BlockPos(Double.parseDouble(from.split(" ")[0]), 3, Double.parseDouble(from.split(" ")[2]));
                BlockState2 grass = onServer(() -> AbstractServer.getInstance().worlds[0].getBlockState(strip));
                double[] perTick = new double[2];
                for (int i = 0; i < 2; i++) {
                    BlockState2 ground = i == 0 ? Registry.blockStone.getDefaultState() : Block.getById(88).getDefaultState();
                    onServer(() -> {
                        BlockPos.boxIterable(strip.offset(-1, 0, -1), strip.offset(1, 0, 8)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockState(pos, ground));
                        return null;
                    });
                    int set = onClient(client, () -> client.world.ticksExisted);
                    while (onClient(client, () -> client.world.ticksExisted) < set + 20) {
                        Thread.sleep(10);
                    }
                    double[] walkStart = onClient(client, () -> {
                        KeyBinding.setKeyState(client.gameSettings.keyForward.getKeyCode(), true);
                        return new double[] { client.world.posZ, client.world.ticksExisted };
                    });
                    while (onClient(client, () -> client.world.ticksExisted) < walkStart[1] + 10) {
                        Thread.sleep(10);
                    }
                    double[] walkEnd = onClient(client, () -> {
                        KeyBinding.setKeyState(client.gameSettings.keyForward.getKeyCode(), false);
                        return new double[] { client.world.posZ, client.world.ticksExisted };
                    });
                    perTick[i] = (walkEnd[0] - walkStart[0]) / (walkEnd[1] - walkStart[1]);
                }
                onServer(() -> {
                    BlockPos.boxIterable(strip.offset(-1, 0, -1), strip.offset(1, 0, 8)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockState(pos, grass));
                    return null;
                });
                client.submit(() -> client.world.sendChatMessage("/tp @p " + from)).get();
                Thread.sleep(500);
                System.out.println("STEP soul-sand speed=" + perTick[1] + " stone=" + perTick[0] + " ");
                // The test's pack, chosen on the resource-pack screen from the game's pack folder, makes the grass top plain orange; each block draws its own sprite, so
                // looking straight down, a quarter of the way across the last frame shows that orange, lit by day.
                FileUtils.copyDirectoryToDirectory(new File(PlayTest.class.getResource("/orange").toURI()), client.getResourcePackRepository().getRootDir());
                client.submit(() -> {
                    client.displayGuiScreen(new SessionLoginScreen(null));
                    client.currentScreen.actionPerformed(client.currentScreen.buttons.get(0));
                    client.currentScreen.actionPerformed(client.currentScreen.buttons.stream().filter(button -> button.id == 301).findFirst().get());
                }).get();
                onClient(client, () -> client.cursorReleased = true);
                onClient(client, () -> client.world.rotationPitch = 90.0F);
                for (int i = 0; i < 50 && !groundPixel(client).contains("orange=true"); i++) {
                    Thread.sleep(100);
                }
                System.out.println("STEP ground " + groundPixel(client));
                // An end portal tile seen from above, drawn alone over the view: from layer 1 on its layers add up, so its bluest
                // pixel is brighter than the top layer alone (at half brightness, at most 128) can make it; it then leaves blending off, so the
                // tile entities drawn after it are not added onto the scene.
                System.out.println("STEP end-portal " + onClient(client, () -> {
                    client.gameRenderer.resetTextureState();
                    GlStateManager.disableFog();
                    GlStateManager.disableDepth();
                    GlStateManager.disableCull();
                    GlStateManager.enableTexture2D();
                    GlStateManager.matrixMode(GL11.GL_PROJECTION);
                    GlStateManager.loadIdentity();
                    GlStateManager.matrixMode(GL11.GL_MODELVIEW);
                    GlStateManager.loadIdentity();
                    GlStateManager.rotate(90.0F, 1.0F, 0.0F, 0.0F);
                    RenderManager.instance.renderEntity(new SimpleMob(), -0.5, -1.25, -0.5, 0.0F);
                    boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
                    int width = client.displayWidth / 2 - 16, height = client.displayHeight / 2 - 16;
                    ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
                    GL11.glReadPixels(client.displayWidth / 4 + 8, client.displayHeight / 4 + 8, width, height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
                    int blue = 0;
                    for (int i = 2; i < pixels.capacity(); i += 4) {
                        blue = Math.max(blue, pixels.get(i) & 255);
                    }
                    return "blue=" + blue + " blend=" + blend + " ";
                }));
                // The glowing eyes layer draws the model with blending on (read as the layer points the lightmap back, just after that
                // draw), so its additive eyes glow rather than cover the model.
                System.out.println("STEP eyes " + onClient(client, () -> {
                    boolean[] blend = new boolean[1];
                    new SpiderEyesLayer(new JitteringEntityRenderer(client.getEntityRenderManager()) {
                        @Override
                        public void renderOverlay(TeleportingMonster entity, float partialTicks) {
                            blend[0] = GL11.glIsEnabled(GL11.GL_BLEND);
                        }
                    }).render(new TeleportingMonster(client.currentWorld), 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
                    return "blend=" + blend[0] + " ";
                }));
                // A beacon beam of one segment, whose height the renderer reads last just before it draws the translucent shell,
                // draws that shell with blending on; it draws with fog off and then turns fog back on.
                System.out.println("STEP beacon " + onClient(client, () -> {
                    boolean[] blend = new boolean[1], fog = new boolean[1];
                    BeaconBlockEntity beacon = new BeaconBlockEntity() {
                        @Override
                        public float getAnimationProgress() {
                            return 1.0F;
                        }
                    };
                    beacon.setWorld(client.currentWorld);
                    beacon.getBeamSegments().add(new BeamSegment(new float[] {1.0F, 1.0F, 1.0F}) {
                        @Override
                        public int getCount() {
                            blend[0] = GL11.glIsEnabled(GL11.GL_BLEND);
                            fog[0] |= GL11.glIsEnabled(GL11.GL_FOG);
                            return 1;
                        }
                    });
                    GlStateManager.enableFog();
                    RenderManager.instance.renderEntity(beacon, -0.5, -1.25, -0.5, 0.0F);
                    return "shell-blend=" + blend[0] + " fog=" + fog[0] + " fog-after=" + GL11.glIsEnabled(GL11.GL_FOG) + " ";
                }));
                // A painting two blocks wide, hung facing each way, lights each tile by the block that tile covers along the wall: its
                // last tile is lit by the block it hangs in, not by the block of its other tile, whose light is raised here for the draw.
                System.out.println("STEP painting " + onClient(client, () -> {
                    String own = "";
                    for (Direction facing : new Direction[] { Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST }) {
                        RemotePlayer painting = new RemotePlayer(client.currentWorld, new PackedVec3(client.world.posX, client.world.posY + 2, client.world.posZ), facing, RemotePlayer.Art.POOL.name);
                        PackedVec3 other = painting.getPos().step(facing.rotateCounterClockwise());
                        int light = client.currentWorld.getLightFor(LightType.BLOCK, other);
                        client.currentWorld.setLightFor(LightType.BLOCK, other, 15);
                        client.getEntityRenderManager().getRenderer(painting).renderEntity(painting, 0.0, 0.0, 0.0, painting.rotationYaw, 0.0F);
                        client.currentWorld.setLightFor(LightType.BLOCK, other, light);
                        own += (Math.round(GlCompat.lastTexCoordX / 16) == client.currentWorld.getLightFor(LightType.BLOCK, painting.getPos())) + ",";
                    }
                    return "own=" + own + " ";
                }));
                // The walking bob sways the view: with the player's walk bob at 0.1 and no fall tilt, half a block into a step, the camera
                // set up for a frame is not the one set up with no walk bob.
                System.out.println("STEP bob " + onClient(client, () -> {
                    java.nio.FloatBuffer[] views = { BufferUtils.createFloatBuffer(16), BufferUtils.createFloatBuffer(16) };
                    for (int i = 0; i < 2; i++) {
                        client.world.prevWalkAnimation = client.world.walkAnimation = 0.1F * i;
                        client.world.prevCameraPitch = client.world.cameraPitch = 0.0F;
                        client.world.prevDistanceWalked = client.world.distanceWalked = 0.5F;
                        client.gameRenderer.setupPerspectiveCamera(1.0F);
                        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, views[i]);
                    }
                    return "swayed=" + !views[0].equals(views[1]) + " ";
                }));
                // An armor stand made without arms, drawn by the renderer the game looks up for it, is drawn with the stand model: that
                // model's arms are hidden after the draw, where a humanoid model would keep them shown.
                System.out.println("STEP stand-model " + onClient(client, () -> {
                    ArmorStand stand = new ArmorStand(client.currentWorld, client.world.posX, client.world.posY, client.world.posZ + 2.0);
                    LivingEntityRenderer<?> renderer = (LivingEntityRenderer<?>) client.getEntityRenderManager().getRenderer(stand);
                    renderer.renderEntity(stand, 0.0, 0.0, 2.0, 0.0F, 0.0F);
                    ModelHumanoidBase model = (ModelHumanoidBase) renderer.getMainModel();
                    return "arms=" + (model.leftArm.showModel || model.rightArm.showModel) + " ";
                }));
                // The game's own resource reload (F3+T) rebuilds the terrain, so the ground stays the pack's orange, not flat white; the
                // terrain is given up to five seconds to be drawn again, each time.
                client.submit(client::reloadResources).get();
                for (int i = 0; i < 50 && !groundPixel(client).contains("orange=true"); i++) {
                    Thread.sleep(100);
                }
                System.out.println("STEP resources " + groundPixel(client));
                // A teleport a thousand blocks east draws the ground there once its chunks arrive, the view not turned (still straight down);
                // the player is then taken back to the very spot it left, where the ground is drawn again.
                String near = client.world.posX + " " + client.world.posY + " " + client.world.posZ;
                double nearX = client.world.posX;
                client.submit(() -> client.world.sendChatMessage("/tp @p ~1000 ~ ~")).get();
                for (int i = 0; i < 50 && client.world.posX < nearX + 999; i++) {
                    Thread.sleep(100);
                }
                for (int i = 0; i < 50 && !groundPixel(client).contains("orange=true"); i++) {
                    Thread.sleep(100);
                }
                System.out.println("STEP far moved=" + Math.round(client.world.posX - nearX) + " " + groundPixel(client));
                client.submit(() -> client.world.sendChatMessage("/tp @p " + near)).get();
                for (int i = 0; i < 50 && (client.world.posX > nearX + 1 || !groundPixel(client).contains("orange=true")); i++) {
                    Thread.sleep(100);
                }
                client.submit(() -> client.world.sendChatMessage("/tp @p ~ 34 ~")).get();
                dieAndRespawn(client, "fall");
                // Full resistance until the blast keeps the flat world's slimes, which come by day too, from killing the player.
                client.submit(() -> client.world.sendChatMessage("/effect @p 11 1000 4")).get();
                onClient(client, () -> {
                    KeyBinding.pressKey(client.gameSettings.keyInventory.getKeyCode());
                    return null;
                });
                Thread.sleep(1000);
                System.out.println("STEP inventory screen=" + (client.currentScreen == null ? null : client.currentScreen.getClass().getSimpleName()) + " ");
                // The pause menu's achievements button; the map draws once the server's stats arrive.
                client.submit(() -> {
                    client.displayGuiScreen(new TitleScreen2());
                    client.currentScreen.actionPerformed(client.currentScreen.buttons.stream().filter(button -> button.id == 5).findFirst().get());
                }).get();
                Thread.sleep(1000);
                System.out.println("STEP achievements screen=" + client.currentScreen.getClass().getSimpleName() + " loaded=" + client.currentScreen.pausesGame() + " ");
                client.submit(() -> client.displayGuiScreen(null)).get();
                onClient(client, () -> client.cursorReleased = true);

                // The wild slimes are taken away (whole, not split): in some runs one took the place step's blows instead of the block.
                removeAll(Slime2.class);
                for (String command : new String[] { "/give @p dirt 2", "/give @p bread 1" }) {
                    client.submit(() -> client.world.sendChatMessage(command)).get();
                }
                Thread.sleep(1000);
                onClient(client, () -> client.world.inventory.currentItem = 0);
                BlockPos target = aimAtGround(client);
                pressUse(client);
                Thread.sleep(1000);
                System.out.println("STEP place block=" + blockAt(target));
                hold(client, client.gameSettings.keyAttack, true);
                for (int i = 0; i < 50 && !blockAt(target).contains("minecraft:air"); i++) {
                    Thread.sleep(100);
                }
                hold(client, client.gameSettings.keyAttack, false);
                System.out.println("STEP break block=" + blockAt(target));

                onServer(() -> {
                    serverPlayer().getFoodStats().setFoodLevel(10);
                    return null;
                });
                onClient(client, () -> {
                    client.world.inventory.currentItem = 1;
                    client.world.rotationPitch = -90.0F;
                    return null;
                });
                Thread.sleep(500);
                hold(client, client.gameSettings.keyUse, true);
                Thread.sleep(3000);
                hold(client, client.gameSettings.keyUse, false);
                System.out.println("STEP eat food=" + onServer(() -> serverPlayer().getFoodStats().getFoodLevel() + " bread="
                        + (serverPlayer().inventory.mainInventory[1] == null ? 0 : serverPlayer().inventory.mainInventory[1].stackSize)));

                onClient(client, () -> client.world.inventory.currentItem = 0);
                Thread.sleep(300);
                int held = onServer(() -> serverPlayer().inventory.mainInventory[0].stackSize);
                onClient(client, () -> {
                    KeyBinding.pressKey(client.gameSettings.keyDrop.getKeyCode());
                    return null;
                });
                Thread.sleep(500);
                System.out.println("STEP drop " + onServer(() -> "shrank=" + (held - (serverPlayer().inventory.mainInventory[0] == null ? 0 : serverPlayer().inventory.mainInventory[0].stackSize))
                        + " thrown=" + AbstractServer.getInstance().worlds[0].getLoadedEntities().stream()
                                .filter(e -> e instanceof DroppedItemEntity && ((DroppedItemEntity) e).getThrower() != null).count()) + " ");

                // A held sword adds its attack bonus on the server; the empty last hotbar slot takes it off again.
                giveAndSelect(client, "diamond_sword");
                Thread.sleep(500);
                double armed = onServer(() -> serverPlayer().getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).getValue());
                onClient(client, () -> client.world.inventory.currentItem = 8);
                Thread.sleep(500);
                System.out.println("STEP sword held=" + armed + " empty=" + onServer(() -> serverPlayer().getEntityAttribute(AttributeSerializer.ATTACK_DAMAGE).getValue()) + " ");
                // A creeper lit four blocks from the player, away from the spawn, blows up: the blast hurts within twice its radius; resistance
                // four-fifths (not full) lets it hurt, where a creeper that walked up to the player could kill it and clear the tracker; the wild
                // slimes are taken away (whole, not split), since their blows knocked the player out of the blast.
                for (String command : new String[] { "/effect @p 11 0", "/effect @p 11 1000 3", "/tp @p ~40 ~ ~" }) {
                    client.submit(() -> client.world.sendChatMessage(command)).get();
                }
                removeAll(Slime2.class);
                Thread.sleep(1000);
                float full = onServer(() -> serverPlayer().getHealth());
                client.submit(() -> client.world.sendChatMessage("/summon Creeper ~4 ~ ~ {ignited:1b}")).get();
                for (int i = 0; i < 50 && !onServer(() -> serverPlayer().getCombatTracker().findDominant() instanceof Brewer); i++) {
                    Thread.sleep(100);
                }
                System.out.println("STEP blast health=" + full + " after=" + onServer(() -> serverPlayer().getHealth() + " creeper=" + (serverPlayer().getCombatTracker().findDominant() instanceof Brewer)) + " ");

                // A slime summoned four blocks ahead is drawn, counted on the debug screen's entity line; it is killed after a second, and
                // then the ids of the slimes killed no longer resolve on the client to a dead copy.
                onClient(client, () -> {
                    client.world.rotationYaw = 0.0F;
                    client.world.rotationPitch = 15.0F;
                    return null;
                });
                client.submit(() -> client.world.sendChatMessage("/summon Slime ~ ~ ~4 {Size:0}")).get();
                Thread.sleep(1000);
                String drawn = onClient(client, () -> client.levelRenderer.getRenderStats().split("\\D+")[1]);
                int[] slimes = onServer(() -> AbstractServer.getInstance().worlds[0].loadedEntities.stream().filter(e -> e instanceof Slime2 && e.getDistanceToEntity(serverPlayer()) < 8.0F).mapToInt(Entity::getEntityId).toArray());
                client.submit(() -> client.world.sendChatMessage("/kill @e[type=Slime,r=8]")).get();
                for (int i = 0; i < 30 && onClient(client, () -> java.util.Arrays.stream(slimes).anyMatch(id -> client.currentWorld.getEntityById(id) != null)); i++) {
                    Thread.sleep(100);
                }
                System.out.println("STEP slime drawn=" + drawn + " killed=" + slimes.length + " resolved="
                        + onClient(client, () -> java.util.Arrays.stream(slimes).filter(id -> client.currentWorld.getEntityById(id) != null).count()) + " ");

                client.submit(() -> client.world.sendChatMessage("/kill")).get();
                dieAndRespawn(client, "kill");
                client.submit(() -> client.world.sendChatMessage("/tp @p ~ -80 ~")).get();
                dieAndRespawn(client, "void");

                // A respawned player is given nothing: the last dirt block went with the death by /kill.
                client.submit(() -> client.world.sendChatMessage("/give @p dirt 1")).get();
                Thread.sleep(1000);
                onClient(client, () -> client.world.inventory.currentItem = 0);
                BlockPos last = aimAtGround(client);
                pressUse(client);
                for (int i = 0; i < 20 && !blockAt(last).contains("minecraft:dirt"); i++) {
                    Thread.sleep(50);
                }
                System.out.println("STEP last-place block=" + blockAt(last));
                // It is taken away until just before leaving: the player is pushed about meanwhile, and it would stand in later steps' way.
                BlockState2 lastState = onServer(() -> AbstractServer.getInstance().worlds[0].getBlockState(last));
                onServer(() -> AbstractServer.getInstance().worlds[0].setBlockToAir(last));
                // Bats keep out of daylight; two seconds of night bring monsters of several kinds onto the flat ground.
                int bats = onServer(() -> AbstractServer.getInstance().worlds[0].countEntities(Bat.class));
                // Full resistance keeps the night's monsters from killing the player, who would come back dead on reloading.
                client.submit(() -> client.world.sendChatMessage("/effect @p 11 60 4")).get();
                client.submit(() -> client.world.sendChatMessage("/time set 18000")).get();
                Thread.sleep(2000);
                System.out.println("STEP night bats=" + bats + " monsters=" + onServer(() -> AbstractServer.getInstance().worlds[0].countEntities(IMonster.class)) + " kinds=" + onServer(() -> AbstractServer.getInstance().worlds[0].loadedEntities.stream().filter(e -> e instanceof IMonster).map(Object::getClass).distinct().count()) + " ");
                // Under the open night sky a monster's spawn rule refuses about half of its tries for the sky light alone.
                System.out.println("STEP night-rule passes=" + onServer(() -> {
                    VariantAnimal skeleton = new VariantAnimal(AbstractServer.getInstance().worlds[0]);
                    skeleton.setLocationAndAngles(serverPlayer().posX, serverPlayer().posY, serverPlayer().posZ, 0.0F, 0.0F);
                    return java.util.stream.IntStream.range(0, 400).filter(i -> skeleton.isLeashable()).count();
                }) + " ");
                // A piston on the ground ahead of the player, in its view, pushes its head up when the lever beside it is turned on as a click
                // on it does, and the game goes on drawing and ticking the world; the lever turned off pulls the head back, and both are taken away.
                BlockPos piston = onServer(() -> new BlockPos(serverPlayer().posX + 1, 4, serverPlayer().posZ + 3));
                onServer(() -> {
                    AbstractServer.getInstance().worlds[0].setBlockState(piston, Block.getById(33).getStateFromMeta(1));
                    ItemStack stack = new ItemStack(Block.getById(69));
                    return stack.getItem().onItemUseFirst(stack, serverPlayer(), AbstractServer.getInstance().worlds[0], piston.offset(1, -1, 0), Direction.UP, 0.5F, 1.0F, 0.5F);
                });
                Thread.sleep(300);
                int ticked = client.world.ticksExisted;
                for (int i = 0; i < 2; i++) {
                    onServer(() -> AbstractServer.getInstance().worlds[0].getBlockState(piston.offset(1, 0, 0)).getBlock().onBlockActivated(AbstractServer.getInstance().worlds[0], piston.offset(1, 0, 0),
                            AbstractServer.getInstance().worlds[0].getBlockState(piston.offset(1, 0, 0)), serverPlayer(), Direction.UP, 0.5F, 0.5F, 0.5F));
                    Thread.sleep(1000);
                    if (i == 0) {
                        System.out.println("STEP piston head=" + blockAt(piston.offset(0, 1, 0)) + " client=" + onClient(client, () -> client.currentWorld != null && client.world.ticksExisted > ticked + 15) + " ");
                    }
                }
                onServer(() -> {
                    BlockPos.boxIterable(piston, piston.offset(1, 1, 0)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockToAir(pos));
                    return null;
                });
                // An enderman hurt beside the player teleports onto the ground near it; each hurt status also runs its teleport on the client.
                double[] spot = onServer(() -> new double[] { serverPlayer().posX + 3, serverPlayer().posY, serverPlayer().posZ });
                TeleportingMonster enderman = onServer(() -> {
                    TeleportingMonster monster = new TeleportingMonster(AbstractServer.getInstance().worlds[0]);
                    monster.setLocationAndAngles(spot[0], spot[1], spot[2], 0.0F, 0.0F);
                    AbstractServer.getInstance().worlds[0].spawnEntity(monster);
                    return monster;
                });
                Thread.sleep(500);
                for (int i = 0; i < 20 && onServer(() -> enderman.getDistance(spot[0], spot[1], spot[2])) < 2; i++) {
                    onServer(() -> enderman.attackFrom(TrackerCategory.plain, 1.0F));
                    Thread.sleep(100);
                }
                Thread.sleep(500);
                System.out.println("STEP enderman " + onServer(() -> "distance=" + Math.round(enderman.getDistance(spot[0], spot[1], spot[2])) + " under="
                        + AbstractServer.getInstance().worlds[0].getBlockState(new BlockPos(enderman).down()).getBlock().getMaterial().isSolid()) + " client=" + onClient(client, () -> client.world.ticksExisted > 0) + " ");
                onServer(() -> { enderman.setDead(); return null; });
                // A spider summoned five blocks from the player at night comes at it and bites it from its melee goal's own reach (four
                // plus the target's width, squared); its target search runs on one pass in ten, so it is given up to ten seconds to come
                // within four blocks and bite, and is then taken away. The night's monsters are taken away first, so that none hits the
                // player or the spider in its place. The killer rabbit's melee goal gives the same reach by its own rule.
                removeAll(IMonster.class);
                PredatorAnimal spider = onServer(() -> {
                    PredatorAnimal mob = new PredatorAnimal(AbstractServer.getInstance().worlds[0]);
                    mob.setLocationAndAngles(serverPlayer().posX + 5.0, serverPlayer().posY, serverPlayer().posZ, 0.0F, 0.0F);
                    AbstractServer.getInstance().worlds[0].spawnEntity(mob);
                    return mob;
                });
                for (int i = 0; i < 100 && !onServer(() -> spider.getAttackTarget() == serverPlayer() && spider.getDistanceToEntity(serverPlayer()) < 4.0F && serverPlayer().getRevengeTarget() == spider); i++) {
                    Thread.sleep(100);
                }
                System.out.println("STEP spider " + onServer(() -> "distance=" + spider.getDistanceToEntity(serverPlayer()) + " targets=" + (spider.getAttackTarget() == serverPlayer())
                        + " health=" + serverPlayer().getHealth() + " bitten=" + (serverPlayer().getRevengeTarget() == spider)
                        + " reach=" + new AvoidPlayerGoal(spider, PlayerEntity.class).getAttackReachSq(serverPlayer())
                        + " rabbit=" + new RabbitAttackGoal(new Rabbit(AbstractServer.getInstance().worlds[0])).getAttackReachSq(serverPlayer())) + " ");
                onServer(() -> {
                    spider.setDead();
                    return null;
                });
                // A spider's first spawn brings, one time in a hundred, a skeleton at its spot that rides it; spiders are spawned until one does.
                System.out.println("STEP jockey " + onServer(() -> {
                    World world = AbstractServer.getInstance().worlds[0];
                    int before = world.getLoadedEntities().size();
                    PredatorAnimal mob = null;
                    for (int i = 0; i < 5000 && world.getLoadedEntities().size() == before; i++) {
                        mob = new PredatorAnimal(world);
                        mob.setLocationAndAngles(serverPlayer().posX + 5.0, serverPlayer().posY, serverPlayer().posZ, 0.0F, 0.0F);
                        mob.onInitialSpawn(world.getDifficultyForLocation(new BlockPos(mob)), null);
                    }
                    world.getLoadedEntities().get(before).setDead();
                    return "rider=" + (mob.riderEntity == world.getLoadedEntities().get(before));
                }) + " ");
                // A spider penned in by a 3-high wall, with the player outside, climbs it; the client's copy reads the server's bit
                // for the wall as its ladder too. Spider and wall are then taken away.
                BlockPos pen = onServer(() -> new BlockPos(serverPlayer().posX, 4, serverPlayer().posZ - 6));
                PredatorAnimal climber = onServer(() -> {
                    BlockPos.boxIterable(pen.offset(-2, 0, -2), pen.offset(2, 2, 2)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockState(pos, Registry.blockStone.getDefaultState()));
                    BlockPos.boxIterable(pen.offset(-1, 0, -1), pen.offset(1, 2, 1)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockToAir(pos));
                    PredatorAnimal mob = new PredatorAnimal(AbstractServer.getInstance().worlds[0]);
                    mob.setLocationAndAngles(pen.getX() + 0.5, 4.0, pen.getZ() + 0.5, 0.0F, 0.0F);
                    AbstractServer.getInstance().worlds[0].spawnEntity(mob);
                    mob.setAttackTarget(serverPlayer());
                    return mob;
                });
                boolean clientClimbs = false;
                for (int i = 0; i < 50 && onServer(() -> climber.posY) < 5.5; i++) {
                    clientClimbs |= onClient(client, () -> client.currentWorld.getEntityById(climber.getEntityId()) instanceof PredatorAnimal && ((PredatorAnimal)client.currentWorld.getEntityById(climber.getEntityId())).isOnLadder());
                    Thread.sleep(100);
                }
                System.out.println("STEP climb y=" + onServer(() -> climber.posY) + " client=" + clientClimbs + " ");
                // A zombie standing a little into the pen's wall, as a mob that slipped into one, is drawn at the server's height: the
                // client's copy moves toward each position sent and is not lifted onto the wall. Zombie and wall are then taken away.
                SiegeZombie zombie = onServer(() -> {
                    climber.setDead();
                    SiegeZombie mob = new SiegeZombie(AbstractServer.getInstance().worlds[0]);
                    mob.setLocationAndAngles(pen.getX() - 0.8, 4.0, pen.getZ() + 0.5, 0.0F, 0.0F);
                    AbstractServer.getInstance().worlds[0].spawnEntity(mob);
                    return mob;
                });
                double gap = 0.0;
                for (int i = 0; i < 30; i++) {
                    Thread.sleep(100);
                    double server = onServer(() -> zombie.posY);
                    gap = Math.max(gap, Math.abs(onClient(client, () -> client.currentWorld.getEntityById(zombie.getEntityId()) == null ? server : client.currentWorld.getEntityById(zombie.getEntityId()).posY) - server));
                }
                System.out.println("STEP wall gap=" + gap + " ");
                // The zombie, set burning with the player as its target, sets the player on fire with its hits (30 % a hit and more
                // by difficulty, so up to twenty hits); the player is put out and healed after.
                System.out.println("STEP burn player=" + onServer(() -> {
                    zombie.setFire(5);
                    zombie.setAttackTarget(serverPlayer());
                    for (int i = 0; i < 20 && !serverPlayer().isBurning(); i++) {
                        serverPlayer().hurtResistantTime = 0;
                        serverPlayer().setHealth(20.0F);
                        zombie.attackEntityAsMob(serverPlayer());
                    }
                    boolean burning = serverPlayer().isBurning();
                    serverPlayer().extinguish();
                    serverPlayer().setHealth(20.0F);
                    return burning;
                }) + " ");
                // The zombie and then the player, each holding a stick with knockback II, hit a spider standing a block ahead of
                // them: the stick pushes it 0.5 a level along their facing on top of the hit's own 0.4.
                System.out.println("STEP knock " + onServer(() -> {
                    ItemStack stick = new ItemStack(Item.getById(280)), kept = serverPlayer().getHeldItem();
                    stick.addEnchantment(Enchantment.LEVEL_RANGED_19, 2);
                    zombie.setCurrentItemOrArmor(0, stick);
                    serverPlayer().inventory.mainInventory[serverPlayer().inventory.currentItem] = stick;
                    String pushes = "";
                    for (LivingEntity attacker : new LivingEntity[] { zombie, serverPlayer() }) {
                        PredatorAnimal hit = new PredatorAnimal(AbstractServer.getInstance().worlds[0]);
                        float yaw = attacker.rotationYaw * 3.1415927F / 180.0F;
                        hit.setLocationAndAngles(attacker.posX - MathHelper.sin(yaw), attacker.posY, attacker.posZ + MathHelper.cos(yaw), 0.0F, 0.0F);
                        AbstractServer.getInstance().worlds[0].spawnEntity(hit);
                        if (attacker == zombie) {
                            zombie.attackEntityAsMob(hit);
                        } else {
                            serverPlayer().attackTargetEntityWithCurrentItem(hit);
                        }
                        pushes += (attacker == zombie ? "mob=" : "player=") + Math.hypot(hit.motionX, hit.motionZ) + " ";
                        hit.setDead();
                    }
                    serverPlayer().inventory.mainInventory[serverPlayer().inventory.currentItem] = kept;
                    return pushes;
                }));
                // A bow with one use left, broken by the player's shot, leaves the player's hand empty.
                System.out.println("STEP bow " + onServer(() -> {
                    ItemStack bow = new ItemStack(Item.getById(261), 1, 384), kept = serverPlayer().getHeldItem();
                    serverPlayer().inventory.mainInventory[serverPlayer().inventory.currentItem] = bow;
                    bow.damageItem(1, serverPlayer());
                    boolean empty = serverPlayer().getHeldItem() == null;
                    serverPlayer().inventory.mainInventory[serverPlayer().inventory.currentItem] = kept;
                    return "empty=" + empty + " ";
                }));
                onServer(() -> {
                    zombie.setDead();
                    BlockPos.boxIterable(pen.offset(-2, 0, -2), pen.offset(2, 2, 2)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockToAir(pos));
                    return null;
                });
                // Wheat seeds used with the use key on tilled ground are planted: the night's monsters and the items lying about are taken
                // away so only the crop's drops are read, two blocks of wet farmland are set where the player looks by the server (the aim may
                // reach the far one; dry farmland with no crop turns back to dirt on a random tick), and two seconds later a wheat crop stands
                // on the farmland; set ripe and broken with the attack key, it drops wheat first (the extra seeds after it); crop, drops and
                // farmland are then taken away.
                removeAll(IMonster.class);
                removeAll(DroppedItemEntity.class);
                giveAndSelect(client, "wheat_seeds");
                BlockPos field = aimAtGround(client).down();
                BlockState2 ground = onServer(() -> AbstractServer.getInstance().worlds[0].getBlockState(field));
                onServer(() -> {
                    AbstractServer.getInstance().worlds[0].setBlockState(field, Block.getById(60).getStateFromMeta(7));
                    AbstractServer.getInstance().worlds[0].setBlockState(field.south(), Block.getById(60).getStateFromMeta(7));
                    return null;
                });
                BlockPos crop = aimAtGround(client);
                pressUse(client);
                Thread.sleep(2000);
                String planted = "crop=" + blockAt(crop) + " ground=" + blockAt(crop.down());
                onServer(() -> AbstractServer.getInstance().worlds[0].setBlockState(crop, Block.getById(59).getStateFromMeta(7)));
                onClient(client, () -> client.cursorReleased = true);
                hold(client, client.gameSettings.keyAttack, true);
                for (int i = 0; i < 30 && !blockAt(crop).contains("minecraft:air"); i++) {
                    Thread.sleep(100);
                }
                hold(client, client.gameSettings.keyAttack, false);
                System.out.println("STEP seeds " + planted + " ripe=" + onServer(() -> AbstractServer.getInstance().worlds[0].loadedEntities.stream()
                        .filter(e -> e instanceof DroppedItemEntity && e.getDistance(crop.getX() + 0.5, crop.getY(), crop.getZ() + 0.5) < 2)
                        .sorted(java.util.Comparator.comparingInt(Entity::getEntityId))
                        .map(e -> String.valueOf(Item.registry.getKey(((DroppedItemEntity) e).getItem().getItem()))).collect(java.util.stream.Collectors.joining(","))) + " ");
                removeAll(DroppedItemEntity.class);
                onServer(() -> {
                    AbstractServer.getInstance().worlds[0].setBlockToAir(crop);
                    AbstractServer.getInstance().worlds[0].setBlockState(field, ground);
                    AbstractServer.getInstance().worlds[0].setBlockState(field.south(), ground);
                    return null;
                });
                // A boat put on a little pool of water beside the player is boarded with the use key aimed at it (again each second, as a
                // user clicks again), the night's monsters taken away first so none stands in the way; the player then gets out, and boat
                // and water are taken away.
                BlockPos pool = onServer(() -> new BlockPos(serverPlayer().posX + 2, 3, serverPlayer().posZ));
                BlockState2 top = onServer(() -> AbstractServer.getInstance().worlds[0].getBlockState(pool));
                BoatEntity boat = onServer(() -> {
                    AbstractServer.getInstance().worlds[0].loadedEntities.stream().filter(e -> e instanceof IMonster).forEach(Entity::setDead);
                    BlockPos.boxIterable(pool.offset(-1, 0, -1), pool.offset(1, 0, 1)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockState(pos, Block.getById(9).getDefaultState()));
                    BoatEntity entity = new BoatEntity(AbstractServer.getInstance().worlds[0], pool.getX() + 0.5, 4.0, pool.getZ() + 0.5);
                    AbstractServer.getInstance().worlds[0].spawnEntity(entity);
                    return entity;
                });
                Thread.sleep(1000);
                for (int i = 0; i < 30 && onServer(() -> serverPlayer().ridingEntity != boat); i++) {
                    if (i % 10 == 0) {
                        aimAt(client, boat, 0.3);
                        Thread.sleep(300);
                        pressUse(client);
                    }
                    Thread.sleep(100);
                }
                System.out.println("STEP boat rides=" + onServer(() -> serverPlayer().ridingEntity == boat) + " ");
                onServer(() -> {
                    serverPlayer().mountEntity(null);
                    boat.setDead();
                    BlockPos.boxIterable(pool.offset(-1, 0, -1), pool.offset(1, 0, 1)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockState(pos, top));
                    return null;
                });
                // Fire lit with flint and steel on a netherrack block put under the aimed spot still burns two seconds later, and fire lit there
                // again with the block put back leaves the server ticking (lighting a fire walked without end before): the waits on the server are
                // bounded, so a stuck server ends the run at once. Fire and flint and steel are taken away, the block under put back.
                int flint = giveAndSelect(client, "flint_and_steel");
                BlockPos flame = aimAtGround(client);
                BlockState2 under = onServer(() -> AbstractServer.getInstance().worlds[0].getBlockState(flame.down()));
                onServer(() -> AbstractServer.getInstance().worlds[0].setBlockState(flame.down(), Block.getById(87).getDefaultState()));
                Thread.sleep(500);
                pressUse(client);
                Thread.sleep(2000);
                String burns = onServerWithin(() -> AbstractServer.getInstance().worlds[0].getBlockState(flame).getBlock().toString());
                onServer(() -> {
                    AbstractServer.getInstance().worlds[0].setBlockToAir(flame);
                    AbstractServer.getInstance().worlds[0].setBlockState(flame.down(), under);
                    return null;
                });
                Thread.sleep(500);
                pressUse(client);
                Thread.sleep(500);
                int ticks = onServerWithin(() -> AbstractServer.getInstance().getTickCount());
                Thread.sleep(1000);
                System.out.println("STEP fire rack=" + burns + " ticked=" + (onServerWithin(() -> AbstractServer.getInstance().getTickCount()) - ticks) + " ");
                onServer(() -> {
                    AbstractServer.getInstance().worlds[0].setBlockToAir(flame);
                    serverPlayer().inventory.mainInventory[flint] = null;
                    return null;
                });
                // A fire tick spreads only into air beside what burns: stone beside planks, in the fire's reach, stays stone. Planks over the fire
                // keep it burning; the tick rolls 0 each time, so every spot that may catch does. All is taken away again.
                System.out.println("STEP spread solid=" + onServer(() -> {
                    World world = AbstractServer.getInstance().worlds[0];
                    world.setBlockState(flame.up(), Block.getById(5).getDefaultState());
                    world.setBlockState(flame.offset(1, 2, 0), Block.getById(5).getDefaultState());
                    world.setBlockState(flame.offset(1, 1, 0), Block.getById(1).getDefaultState());
                    world.setBlockState(flame, Registry.itemStick.getDefaultState());
                    Registry.itemStick.updateTick(world, flame, world.getBlockState(flame), new java.util.Random() {
                        @Override
                        public int nextInt(int bound) {
                            return 0;
                        }
                    });
                    boolean solid = world.getBlockState(flame.offset(1, 1, 0)).getBlock() == Block.getById(1);
                    BlockPos.boxIterable(flame.offset(-1, 0, -1), flame.offset(1, 4, 1)).forEach(world::setBlockToAir);
                    return solid;
                }) + " ");
                // A tamed, saddled horse beside the player, mounted by the server's use on it, walks ahead while its rider holds the forward key;
                // the rider then gets off and the horse is taken away.
                PackMount horse = onServer(() -> {
                    PackMount mob = new PackMount(AbstractServer.getInstance().worlds[0]);
                    mob.setLocationAndAngles(serverPlayer().posX + 2.0, serverPlayer().posY, serverPlayer().posZ, 0.0F, 0.0F);
                    AbstractServer.getInstance().worlds[0].spawnEntity(mob);
                    mob.setTamed(true);
                    mob.interactWithItem(400, new ItemStack(Items.SADDLE));
                    return mob;
                });
                Thread.sleep(300);
                onServer(() -> horse.interact(serverPlayer()));
                Thread.sleep(500);
                double[] mounted = onServer(() -> new double[] { horse.posX, horse.posZ });
                hold(client, client.gameSettings.keyForward, true);
                Thread.sleep(1000);
                hold(client, client.gameSettings.keyForward, false);
                System.out.println("STEP ride ahead=" + onServer(() -> (horse.posZ - mounted[1]) * Math.cos(Math.toRadians(horse.rotationYaw)) - (horse.posX - mounted[0]) * Math.sin(Math.toRadians(horse.rotationYaw)))
                        + " rides=" + onClient(client, () -> client.world.isRiding()) + " ");
                onServer(() -> {
                    serverPlayer().mountEntity(null);
                    horse.setDead();
                    return null;
                });
                // Water poured from a bucket with the use key on open ground, eight blocks north of where the player stood, spreads on the
                // ground to all four sides (levels two blocks west, east, north and south); the ground around is then put back as it
                // was, the bucket taken and the player put back where it stood, the current having carried it off. The night's monsters
                // are taken away before the aim.
                double[] stood = onServer(() -> new double[] { serverPlayer().posX, serverPlayer().posY, serverPlayer().posZ });
                client.submit(() -> client.world.sendChatMessage("/tp @p ~ ~ ~-8")).get();
                int bucket = giveAndSelect(client, "water_bucket");
                BlockPos spring = aimAtGround(client);
                java.util.Map<BlockPos, BlockState2> area = onServer(() -> java.util.stream.StreamSupport.stream(BlockPos.boxIterable(spring.offset(-8, -1, -8), spring.offset(8, 1, 8)).spliterator(), false)
                        .collect(java.util.stream.Collectors.toMap(pos -> pos, pos -> AbstractServer.getInstance().worlds[0].getBlockState(pos))));
                pressUse(client);
                Thread.sleep(2000);
                // Measured from the source where it landed: the aimed block can be the one beside it when the player stands at a block's edge.
                BlockPos source = onServer(() -> area.keySet().stream().filter(pos -> AbstractServer.getInstance().worlds[0].getBlockState(pos).getBlock().getMaterial() == Material.WATER_DECOR
                        && AbstractServer.getInstance().worlds[0].getBlockState(pos).getValue(CropBlock2.AGE) == 0).findFirst().orElse(spring));
                String levels = onServer(() -> java.util.stream.Stream.of(source.offset(-2, 0, 0), source.offset(2, 0, 0), source.offset(0, 0, -2), source.offset(0, 0, 2))
                        .map(pos -> AbstractServer.getInstance().worlds[0].getBlockState(pos)).map(state -> state.getBlock().getMaterial() == Material.WATER_DECOR ? String.valueOf(state.getValue(CropBlock2.AGE)) : "-")
                        .collect(java.util.stream.Collectors.joining(",")));
                onServer(() -> {
                    area.forEach((pos, state) -> {
                        if (AbstractServer.getInstance().worlds[0].getBlockState(pos) != state) {
                            AbstractServer.getInstance().worlds[0].setBlockState(pos, state);
                        }
                    });
                    serverPlayer().inventory.mainInventory[bucket] = null;
                    serverPlayer().setPositionAndUpdate(stood[0], stood[1], stood[2]);
                    return null;
                });
                Thread.sleep(1000);
                System.out.println("STEP water levels=" + levels + " left=" + onServer(() -> area.keySet().stream()
                        .filter(pos -> AbstractServer.getInstance().worlds[0].getBlockState(pos).getBlock().getMaterial() == Material.WATER_DECOR).count()) + " ");
                // A squid put four blocks above the floor of a stone tank of still water six deep swims by its strokes, which move
                // it at most 0.1 a tick up or down, so twenty ticks later it is still two blocks above the floor; tank and squid then go.
                BlockPos tank = onServer(() -> new BlockPos(serverPlayer().posX + 5, 4, serverPlayer().posZ + 5));
                java.util.Map<BlockPos, BlockState2> dry = onServer(() -> java.util.stream.StreamSupport.stream(BlockPos.boxIterable(tank.offset(-2, 0, -2), tank.offset(2, 5, 2)).spliterator(), false)
                        .collect(java.util.stream.Collectors.toMap(pos -> pos, pos -> AbstractServer.getInstance().worlds[0].getBlockState(pos))));
                Squid squid = onServer(() -> {
                    dry.keySet().forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockState(pos, (Math.abs(pos.getX() - tank.getX()) < 2 && Math.abs(pos.getZ() - tank.getZ()) < 2 ? Block.getById(9) : Registry.blockStone).getDefaultState()));
                    Squid mob = new Squid(AbstractServer.getInstance().worlds[0]);
                    mob.setLocationAndAngles(tank.getX() + 0.5, tank.getY() + 4, tank.getZ() + 0.5, 0.0F, 0.0F);
                    AbstractServer.getInstance().worlds[0].spawnEntity(mob);
                    return mob;
                });
                int swum = onServer(() -> AbstractServer.getInstance().getTickCount()) + 20;
                while (onServer(() -> AbstractServer.getInstance().getTickCount()) < swum) {
                    Thread.sleep(50);
                }
                System.out.println("STEP squid above=" + onServer(() -> squid.posY - tank.getY()) + " ");
                onServer(() -> {
                    squid.setDead();
                    dry.forEach((pos, state) -> AbstractServer.getInstance().worlds[0].setBlockState(pos, state));
                    return null;
                });
                // A row of five rails put on the ground with the rail item stays, and a minecart on it, ridden with the forward key and
                // the rider facing east along the row, rolls along; the rider gets off and cart and rails are taken away.
                BlockPos rails = onServer(() -> new BlockPos(serverPlayer().posX - 1, 4, serverPlayer().posZ - 3));
                MinecartA cart = onServer(() -> {
                    ItemStack stack = new ItemStack(Block.getById(66), 5);
                    BlockPos.boxIterable(rails.offset(0, -1, 0), rails.offset(4, -1, 0)).forEach(pos -> stack.getItem().onItemUseFirst(stack, serverPlayer(), AbstractServer.getInstance().worlds[0], pos, Direction.UP, 0.5F, 1.0F, 0.5F));
                    MinecartA entity = new MinecartA(AbstractServer.getInstance().worlds[0], rails.getX() + 0.5, 4.0, rails.getZ() + 0.5);
                    AbstractServer.getInstance().worlds[0].spawnEntity(entity);
                    return entity;
                });
                Thread.sleep(300);
                onServer(() -> cart.interact(serverPlayer()));
                onClient(client, () -> client.world.rotationYaw = -90.0F);
                hold(client, client.gameSettings.keyForward, true);
                Thread.sleep(1000);
                hold(client, client.gameSettings.keyForward, false);
                System.out.println("STEP cart rails=" + onServer(() -> java.util.stream.StreamSupport.stream(BlockPos.boxIterable(rails, rails.offset(4, 0, 0)).spliterator(), false)
                        .filter(pos -> AbstractServer.getInstance().worlds[0].getBlockState(pos).getBlock() == Block.getById(66)).count()) + " rolled=" + onServer(() -> cart.posX - rails.getX() - 0.5)
                        + " furnace=" + onServer(() -> new MinecartC(AbstractServer.getInstance().worlds[0], 0.0, 4.0, 0.0).getDefaultDisplayBlock().getBlock() == Block.getById(61)) + " ");
                onServer(() -> {
                    serverPlayer().mountEntity(null);
                    cart.setDead();
                    BlockPos.boxIterable(rails, rails.offset(4, 0, 0)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockToAir(pos));
                    return null;
                });
                // A door put on open ground with the use key stands with its upper half on the lower one, and a pumpkin put on the
                // same spot once the door is gone stays too; each is taken away after. The night's monsters are taken away before each aim.
                StringBuilder placed = new StringBuilder();
                for (String name : new String[] { "wooden_door", "pumpkin" }) {
                    giveAndSelect(client, name);
                    BlockPos placedAt = aimAtGround(client);
                    pressUse(client);
                    Thread.sleep(1000);
                    placed.append(" " + name + "=" + blockAt(placedAt) + "," + blockAt(placedAt.up()));
                    onServer(() -> {
                        AbstractServer.getInstance().worlds[0].setBlockToAir(placedAt);
                        AbstractServer.getInstance().worlds[0].setBlockToAir(placedAt.up());
                        return null;
                    });
                }
                System.out.println("STEP door" + placed + " ");
                // A hopper given by /give is put on open ground with the use key, the night's monsters taken away first; it is taken away after.
                giveAndSelect(client, "hopper");
                BlockPos hopper = aimAtGround(client);
                pressUse(client);
                Thread.sleep(1000);
                System.out.println("STEP hopper block=" + blockAt(hopper) + " ");
                onServer(() -> AbstractServer.getInstance().worlds[0].setBlockToAir(hopper));
                // A player standing on a stone pressure plate opens the door beside it, and the door closes once the player steps off;
                // plate and door are taken away after.
                BlockPos plate = onServer(() -> new BlockPos(serverPlayer().posX - 3, 4, serverPlayer().posZ));
                double[] off = onServer(() -> new double[] { serverPlayer().posX, serverPlayer().posY, serverPlayer().posZ });
                removeAll(IMonster.class);
                onServer(() -> {
                    DoorItem.placeDoor(AbstractServer.getInstance().worlds[0], plate.offset(-1, 0, 0), Direction.NORTH, Block.getById(64));
                    AbstractServer.getInstance().worlds[0].setBlockState(plate, Block.getById(70).getDefaultState());
                    serverPlayer().setPositionAndUpdate(plate.getX() + 0.5, 4.0, plate.getZ() + 0.5);
                    return null;
                });
                Thread.sleep(1500);
                boolean opened = onServer(() -> AbstractServer.getInstance().worlds[0].getBlockState(plate.offset(-1, 0, 0)).getValue(RedstoneComparatorBlock.sideSignal));
                onServer(() -> {
                    serverPlayer().setPositionAndUpdate(off[0], off[1], off[2]);
                    return null;
                });
                Thread.sleep(2500);
                System.out.println("STEP plate-door opened=" + opened + " closed=" + !onServer(() -> AbstractServer.getInstance().worlds[0].getBlockState(plate.offset(-1, 0, 0)).getValue(RedstoneComparatorBlock.sideSignal)) + " ");
                onServer(() -> {
                    BlockPos.boxIterable(plate.offset(-1, 0, 0), plate.offset(0, 1, 0)).forEach(pos -> AbstractServer.getInstance().worlds[0].setBlockToAir(pos));
                    return null;
                });
                // An iron chestplate put with the use key on an armor stand two blocks ahead, once the client has the bare stand, is on the
                // client's stand too, not only on the server's; the stand is then taken away. The mobs about are taken away first, so
                // that none stands between.
                giveAndSelect(client, "iron_chestplate");
                removeAll(TameableEntity.class);
                ArmorStand stand = onServer(() -> {
                    ArmorStand entity = new ArmorStand(AbstractServer.getInstance().worlds[0], serverPlayer().posX, serverPlayer().posY, serverPlayer().posZ + 2.0);
                    AbstractServer.getInstance().worlds[0].spawnEntity(entity);
                    return entity;
                });
                for (int i = 0; i < 30 && onClient(client, () -> client.currentWorld.getEntityById(stand.getEntityId()) == null); i++) {
                    Thread.sleep(100);
                }
                aimAt(client, stand, 1.2);
                Thread.sleep(300);
                pressUse(client);
                for (int i = 0; i < 30 && onClient(client, () -> ((LivingEntity) client.currentWorld.getEntityById(stand.getEntityId())).getEquipmentInSlot(3) == null); i++) {
                    Thread.sleep(100);
                }
                System.out.println("STEP stand server=" + onServer(() -> stand.getEquipmentInSlot(3) != null) + " client="
                        + onClient(client, () -> ((LivingEntity) client.currentWorld.getEntityById(stand.getEntityId())).getEquipmentInSlot(3) != null) + " ");
                onServer(() -> {
                    stand.setDead();
                    return AbstractServer.getInstance().worlds[0].setBlockState(last, lastState);
                });
                // A beacon's faint swirl, made faint before the manager takes it, is added once, not once more to the translucent list.
                int added = onClient(client, () -> {
                    int before = particleCount(client);
                    client.particleManager.createParticle(ParticleType.PARTICLE_TYPE_15.getId(), client.world.posX, client.world.posY + 1.0, client.world.posZ, 1.0, 1.0, 1.0);
                    return particleCount(client) - before;
                });
                System.out.println("STEP swirl added=" + added + " ");
                // A portal lit in a frame with stone behind its north side sends out to the south: an entity that came through a portal
                // facing east and arrives looking and moving east leaves turned a quarter, moving where it now looks; one that came in
                // from that portal's east side, looking and moving west, leaves to the south.
                String turned = onServer(() -> {
                    ServerWorld world = AbstractServer.getInstance().worlds[0];
                    BlockPos corner = new BlockPos((int) serverPlayer().posX + 40, 4, (int) serverPlayer().posZ);
                    for (BlockPos pos : BlockPos.boxIterable(corner.offset(-1, -1, 0), corner.offset(2, 3, 0))) {
                        world.setBlockState(pos, Registry.blockObsidian.getDefaultState());
                        world.setBlockState(pos.offset(0, 0, -1), Registry.blockStone.getDefaultState());
                    }
                    for (BlockPos pos : BlockPos.boxIterable(corner, corner.offset(1, 2, 0))) {
                        world.setBlockToAir(pos);
                    }
                    Registry.itemTotem.tryCreatePortal(world, corner);
                    String found = "";
                    for (int yaw = 270; yaw >= 90; yaw -= 180) {
                        ArmorStand entity = new ArmorStand(world, corner.getX(), corner.getY(), corner.getZ());
                        entity.teleportDirection = Direction.EAST;
                        entity.lastPortalVec = new Vec3(0.5, 0.0, 0.0);
                        entity.rotationYaw = yaw;
                        entity.motionX = yaw == 270 ? 0.5 : -0.5;
                        new PortalTeleporter(world).findPortal(entity, yaw);
                        found += Math.round(entity.rotationYaw) + "," + Math.round(entity.motionX * 2) + "," + Math.round(entity.motionZ * 2) + " ";
                    }
                    return found;
                });
                System.out.println("STEP portal turned=" + turned);
                // A world locked at Normal, hardcore off, stays Normal through the server's setDifficulty and its world ticks. The lock and
                // the difficulty are put back.
                Difficulty was = onServer(() -> AbstractServer.getInstance().worlds[0].getDifficulty());
                boolean wasLocked = onServer(() -> AbstractServer.getInstance().worlds[0].getWorldInfo().isDifficultyLocked());
                String set = onServer(() -> {
                    AbstractServer.getInstance().worlds[0].getWorldInfo().setDifficultyLocked(true);
                    AbstractServer.getInstance().setDifficulty(Difficulty.NORMAL);
                    return "set=" + AbstractServer.getInstance().worlds[0].getDifficulty() + " ticked=";
                });
                int lockedAt = onServer(() -> AbstractServer.getInstance().getTickCount());
                for (int i = 0; i < 100 && onServer(() -> AbstractServer.getInstance().getTickCount()) < lockedAt + 3; i++) {
                    Thread.sleep(50);
                }
                System.out.println("STEP locked " + set + onServer(() -> {
                    Difficulty now = AbstractServer.getInstance().worlds[0].getDifficulty();
                    AbstractServer.getInstance().worlds[0].getWorldInfo().setDifficultyLocked(wasLocked);
                    AbstractServer.getInstance().setDifficulty(was);
                    return now;
                }) + " ");
                leave(client);
                enter(client, null);
                System.out.println("STEP reload block=" + blockAt(last));
                client.submit(client::stopRunning);
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(1);
            }
        });
        driver.setDaemon(true);
        driver.start();
        Main.main(args);
    }
}
