package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.WindowDriver.*;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The windows a player writes in, used in a child client: a placed sign's editor, the book and
 * quill's screen, and the command block's screen; what was written is read from the server, and
 * the sign's text from the client after a reload.
 */
class WritingTest {
    private static String log;

    @BeforeAll
    static void write(@TempDir File gameDir) throws Exception {
        log = play(WritingTest.class, gameDir);
    }

    @Test
    void aSignsTextReachesTheServer() {
        assertEquals("ModelPreviewScreen", result(log, "signEditor"));
        assertEquals("Hello|World", result(log, "sign"));
        assertEquals("Hello|World furnace=true", result(log, "reloadedSign"));
    }

    @Test
    void aSignedBookReachesTheServer() {
        assertEquals("BookEditScreen", result(log, "bookScreen"));
        assertEquals("false", result(log, "emptyTitleAccepted"));
        assertEquals("minecraft:written_book title=My Title author=Player pages=2", result(log, "book"));
    }

    @Test
    void aPoweredCommandBlockRunsItsCommand() {
        assertEquals("ServerEditScreen", result(log, "commandEditor"));
        assertEquals("count=1 target=minecraft:gold_block", result(log, "commandBlock"));
    }

    /** The child client. */
    public static void main(String[] args) {
        start(args, () -> {
            // Sign: placed on the ground with a use click; two lines typed (enter moves down a
            // line), then Done.
            command("/give @p sign 1");
            BlockPos ground = near(2, -1, 0);
            use(ground);
            print("signEditor", screenName());
            type("Hello", 0);
            type("\r", 28);
            type("World", 0);
            press(0);
            Thread.sleep(500);
            print("sign", onServer(() -> {
                SignTileEntity sign = (SignTileEntity) server.worlds[0].getTileEntity(ground.up());
                return sign.signText[0].getUnformattedText() + "|" + sign.signText[1].getUnformattedText();
            }));

            // Book and quill: a use click (looking up) opens it; a page, the next-page button, a
            // second page, Sign; with no title Done is disabled; a title, then Done.
            command("/clear");
            command("/give @p writable_book 1");
            onClient(() -> client.world.rotationPitch = -90.0F);
            pressUse();
            print("bookScreen", screenName());
            type("Page one", 0);
            press(1);
            type("Page two", 0);
            press(3);
            print("emptyTitleAccepted", onClient(() -> {
                for (Button button : client.currentScreen.buttons) {
                    if (button.id == 5) {
                        return button.enabled;
                    }
                }
                return null;
            }));
            type("My Title", 0);
            press(5);
            Thread.sleep(500);
            print("book", onServer(() -> {
                ItemStack book = server.getPlayerList().getPlayers().get(0).inventory.mainInventory[0];
                CompoundTag tag = book.getTagCompound();
                return Item.registry.getKey(book.getItem()) + " title=" + tag.getString("title") + " author=" + tag.getString("author")
                        + " pages=" + tag.getList("pages", 8).size();
            }));

            // Command block: its screen stores the typed command (enter is Done); a redstone block
            // beside it powers it, and it runs the command.
            BlockPos commandBlock = near(0, 0, 3);
            BlockPos target = near(0, 0, 6);
            setBlock(commandBlock, "command_block");
            use(commandBlock);
            print("commandEditor", screenName());
            type("setblock " + target.getX() + " " + target.getY() + " " + target.getZ() + " gold_block", 0);
            type("\r", 28);
            Thread.sleep(500);
            setBlock(near(1, 0, 3), "redstone_block");
            Thread.sleep(1000);
            print("commandBlock", onServer(() -> "count=" + ((CommandTileEntity) server.worlds[0].getTileEntity(commandBlock)).getCommand().getCount()
                    + " target=" + Block.REGISTRY.getKey(server.worlds[0].getBlockState(target).getBlock())));

            // Reload with a furnace beside: the pause menu's leave button, then the world again;
            // the client's sign shows the lines the server kept, and the furnace has its block entity.
            BlockPos furnace = near(-2, 0, 0);
            setBlock(furnace, "furnace");
            PlayTest.leave(client);
            client.submit(() -> client.connectToServer("windows", "windows", null));
            while (client.currentWorld == null || client.world == null || client.world.ticksExisted < 40) {
                Thread.sleep(100);
            }
            print("reloadedSign", onClient(() -> {
                SignTileEntity sign = (SignTileEntity) client.currentWorld.getTileEntity(ground.up());
                return sign.signText[0].getUnformattedText() + "|" + sign.signText[1].getUnformattedText()
                        + " furnace=" + (client.currentWorld.getTileEntity(furnace) instanceof FurnaceTile);
            }));
            return null;
        });
    }
}
