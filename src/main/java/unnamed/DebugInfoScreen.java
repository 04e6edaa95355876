/*
 * Draws a two-column text overlay over the game view. render opens a profiler section and saves GL
 * attributes, then drawLeftInfo paints the lines from getLeftInfo (focused entity, world and chunk
 * data) down the left edge, and drawRightInfo right-aligns the lines from getSystemInfo (JVM
 * memory, display and GL strings, targeted block state) down the right edge, before state is
 * restored. Both painters put list entry i on row i and skip null or empty strings without closing
 * the gap, so such entries leave a blank row. When the heightSlider setting is true, both builders
 * return only a short list.
 */
package unnamed;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class DebugInfoScreen extends DrawUtils
{
    private final GameClient mc;
    private final FontRenderer fontRenderer;

    public DebugInfoScreen(GameClient client)
    {
        this.mc = client;
        this.fontRenderer = client.fontRenderer;
    }

    void render(ResolutionScaler scaler)
    {
        // The profiler section opened here is closed by endSection at the end, and pushAttrib is
        // paired with popAttrib, so both column draws run inside that bracket.
        this.mc.profiler.startSection(ShaderStrings.strings[~0x2798 & 0xad]);
        GlStateManager.pushAttrib();
        this.drawLeftInfo();
        this.drawRightInfo(scaler);
        GlStateManager.popAttrib();
        this.mc.profiler.endSection();
    }

    private void drawLeftInfo()
    {
        List lines = this.getLeftInfo();

        for (int index = 0; index < lines.size(); ++index)
        {
            String line = (String)lines.get(index);

            if (!Strings.isNullOrEmpty(line))
            {
                int lineHeight = this.fontRenderer.fontHeight;
                int lineWidth = this.fontRenderer.getStringWidth(line);
                // Row position uses the list index, not a count of drawn lines: with fontHeight 9,
                // index 3 gives top 29 and a backdrop from y 28 to 37, spanning x 1 to lineWidth +
                // 3 so the text at x 2 has a 1 px margin on each side.
                int top = 2 + lineHeight * index;
                drawRect(1, top - 1, 2 + lineWidth + 1, top + lineHeight - 1, -1873784752);
                this.fontRenderer.drawString(line, 2.0F, (float)top, 14737632, false);
            }
        }
    }

    private void drawRightInfo(ResolutionScaler scaler)
    {
        List lines = this.getSystemInfo();

        for (int index = 0; index < lines.size(); ++index)
        {
            String line = (String)lines.get(index);

            if (!Strings.isNullOrEmpty(line))
            {
                int lineHeight = this.fontRenderer.fontHeight;
                int lineWidth = this.fontRenderer.getStringWidth(line);
                int left = scaler.getWidth() - 2 - lineWidth;
                int top = 2 + lineHeight * index;
                drawRect(left - 1, top - 1, left + lineWidth + 1, top + lineHeight - 1, -1873784752);
                this.fontRenderer.drawString(line, (float)left, (float)top, 14737632, false);
            }
        }
    }

    /**
     * The focused entity is dereferenced at once, so this expects getCurrentFocus to return an
     * entity. Coordinates are formatted as Math.round(v * 100) / 100L, which is long division:
     * posX 12.347 gives 1235 / 100 = 12, and -12.347 gives -1235 / 100 = -12, so whole numbers
     * truncated toward zero are shown.
     */
    protected List<String> getLeftInfo()
    {
        Entity entity = this.mc.getCurrentFocus();
        Direction facing = entity.getHorizontalFacing();

        if (this.mc.serviceContainer.componentManager.gameState.heightSlider.getBoolean())
        {
            return Lists.newArrayList(new String[] {GameClient.getFps() + StringTable.strings[0xb1f & 0x63d], AttributeKeys.strings[0x1364 & 0x56c] + Math.round(entity.posX * 100.0D) / 100L + AbilityKeys.strings[0xbee & 0x3ae] + Math.round(entity.getChatComponent().y * 100.0D) / 100L + AbilityKeys.strings[0x4fee & 0x3bf] + Math.round(entity.posZ * 100.0D) / 100L, AttributeKeys.strings[0x2165 & 0x4575] + facing});
        }
        else
        {
            List lines = Lists.newArrayList(new String[] {GameClient.getFps() + StringTable.strings[0x2fd & 0x2b1d], StringTableQ.strings[0x3010 & ~0x778f], AttributeKeys.strings[~0x3e1b & 0x976] + Math.round(entity.posX * 100.0D) / 100L + AbilityKeys.strings[0x3fae & 0x3be] + Math.round(entity.getChatComponent().y * 100.0D) / 100L + AbilityKeys.strings[0x3ae & ~0x3c50] + Math.round(entity.posZ * 100.0D) / 100L, AttributeKeys.strings[0x2576 & ~0x7699] + facing});
            BlockPos pos = new BlockPos(entity.posX, entity.getChatComponent().y, entity.posZ);

            lines.add(this.mc.levelRenderer.getDebugInfo());
            lines.add(this.mc.levelRenderer.getRenderStats());
            lines.add(AttributeKeys.strings[0x2167 & 0x1ff] + this.mc.particleManager.getDebugString() + AttributeKeys.strings[0x968 & ~0x6e90] + this.mc.currentWorld.getDebugLoadedEntities());
            lines.add(this.mc.currentWorld.getChunkSourceInfo());
            lines.add(String.format(AttributeKeys.strings[0x29ef & ~0x7e86], new Object[] {Integer.valueOf(pos.getX()), Integer.valueOf(pos.getY()), Integer.valueOf(pos.getZ())}));
            // The offset within a chunk uses & 15 and the chunk index uses >> 4: x = -3 gives
            // offset 13 in chunk -1, and x = 17 gives offset 1 in chunk 1.
            lines.add(String.format(AttributeKeys.strings[~0x7e95 & 0x16b], new Object[] {Integer.valueOf(pos.getX() & 15), Integer.valueOf(pos.getY() & 15), Integer.valueOf(pos.getZ() & 15), Integer.valueOf(pos.getX() >> 4), Integer.valueOf(pos.getY() >> 4), Integer.valueOf(pos.getZ() >> 4)}));

            // Biome, light and difficulty lines are added only when the chunk holding pos is
            // loaded; otherwise they are left out, so the later lines move up.
            if (this.mc.currentWorld != null && this.mc.currentWorld.isLoaded(pos))
            {
                Chunk chunk = this.mc.currentWorld.getChunkFromBlockCoords(pos);
                lines.add(AttributeKeys.strings[0x17b & 0x6def] + chunk.getBiomeAt(pos, this.mc.currentWorld.getBiomeSource()).name);
                lines.add(AttributeKeys.strings[0x76c & 0x59ef] + chunk.getLightSubtracted(pos, 0) + StringTableQ.strings[~0x16f8 & 0x1077] + chunk.getLightFor(LightType.SKY, pos) + AttributeKeys.strings[0x116f & 0xb7d] + chunk.getLightFor(LightType.BLOCK, pos) + AttributeKeys.strings[0x257e & ~0x7c10]);
                // Starts from the client world's value for pos; when an integrated server holds a
                // player whose UUID matches this.mc.world, that player's server-side world is
                // asked instead, at the player's own position.
                MoonPhaseFactor biome = this.mc.currentWorld.getDifficultyForLocation(pos);

                if (this.mc.isIntegratedServerActive() && this.mc.getIntegratedServer() != null)
                {
                    EntityPlayerMP serverPlayer = this.mc.getIntegratedServer().getPlayerList().getPlayerByUuid(this.mc.world.getUniqueID());

                    if (serverPlayer != null)
                    {
                        biome = serverPlayer.world.getDifficultyForLocation(new BlockPos(serverPlayer));
                    }
                }

                // The second format argument is whole-number long division of the world time:
                // 50000 / 24000 gives 2.
                lines.add(String.format(AttributeKeys.strings[0x216f & 0x55ff], new Object[] {Float.valueOf(biome.getFactor()), Long.valueOf(this.mc.currentWorld.getWorldTime() / 24000L)}));
            }

            if (this.mc.gameRenderer != null && this.mc.gameRenderer.isShaderActive())
            {
                lines.add(AttributeKeys.strings[~0x708f & 0x170] + this.mc.gameRenderer.getActiveShader().getName());
            }

            // The target line is added only when the crosshair target exists, is of kind
            // PhaseKind.BLOCK and has a position; getSystemInfo repeats the same test.
            if (this.mc.crosshairTarget != null && this.mc.crosshairTarget.projectileType == PhaseKind.BLOCK && this.mc.crosshairTarget.getBlockPos() != null)
            {
                BlockPos targetPos = this.mc.crosshairTarget.getBlockPos();
                lines.add(String.format(AttributeKeys.strings[0x2575 & 0x51fb], new Object[] {Integer.valueOf(targetPos.getX()), Integer.valueOf(targetPos.getY()), Integer.valueOf(targetPos.getZ())}));
            }

            return lines;
        }
    }

    private List<String> getSystemInfo()
    {
        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        // Used memory is total minus free heap; both percentages below are taken against maxMemory
        // in long arithmetic, multiplying before dividing: 512 MiB used of a 2048 MiB max gives
        // 536870912 * 100 / 2147483648 = 25.
        long usedMemory = totalMemory - Runtime.getRuntime().freeMemory();
        List lines = Lists.newArrayList();

        if (this.mc.serviceContainer.componentManager.gameState.heightSlider.getBoolean())
        {
            lines.add(usedMemory * 100L / maxMemory + AttributeKeys.strings[0x4972 & 0x172] + bytesToMb(usedMemory) + AttributeKeys.strings[~0x3e88 & 0x9fb] + bytesToMb(maxMemory) + AttributeKeys.strings[0x2b7c & 0x176]);
            lines.add(totalMemory * 100L / maxMemory + AttributeKeys.strings[0x776 & 0x172] + bytesToMb(totalMemory) + AttributeKeys.strings[0x13fc & 0x4174]);
            return lines;
        }
        else
        {
            lines.add(String.format(AttributeKeys.strings[0x5175 & 0x175], new Object[] {System.getProperty(DialogMessages.strings[0x13ed & ~0x5c52]), Integer.valueOf(this.mc.isDemo() ? 64 : 32)}));
            lines.add(usedMemory * 100L / maxMemory + AttributeKeys.strings[~0x7e0d & 0x3372] + bytesToMb(usedMemory) + AttributeKeys.strings[0x17b & ~0xe08] + bytesToMb(maxMemory) + AttributeKeys.strings[0x3974 & ~0x7a01]);
            lines.add(totalMemory * 100L / maxMemory + AttributeKeys.strings[0x7fa & ~0x4e8d] + bytesToMb(totalMemory) + AttributeKeys.strings[~0x7e89 & 0x2174]);
            lines.add(StringTableQ.strings[0x2412 & ~0x77ea]);
            lines.add(AttributeKeys.strings[0xb76 & 0x576] + GlCompat.getCpuInfo());
            lines.add(StringTableQ.strings[~0x7f6e & 0xd12]);
            // The display size line embeds the same glGetString(7936) result that is also added on
            // its own line next, followed by the 7937 and 7938 results.
            lines.add(AttributeKeys.strings[0x977 & 0x13ff] + Display.getWidth() + StringTableQ.strings[0x51dc & ~0x5f62] + Display.getHeight() + StringTableQ.strings[~0x5778 & 0x126f] + GL11.glGetString(7936) + StringTableQ.strings[0x1058 & 0x45a]);
            lines.add(GL11.glGetString(7936));
            lines.add(GL11.glGetString(7937));
            lines.add(GL11.glGetString(7938));

            if (this.mc.crosshairTarget != null && this.mc.crosshairTarget.projectileType == PhaseKind.BLOCK && this.mc.crosshairTarget.getBlockPos() != null)
            {
                BlockPos targetPos = this.mc.crosshairTarget.getBlockPos();
                BlockState2 state = this.mc.currentWorld.getBlockState(targetPos);

                // Outside the debug world type, the displayed state is first resolved through
                // getActualState.
                if (this.mc.currentWorld.getWorldInfo().getTerrainType() != BlockMaterial.WOOD)
                {
                    state = state.getBlock().getActualState(state, this.mc.currentWorld, targetPos);
                }

                lines.add(StringTableQ.strings[0x5110 & ~0x7baa]);
                // The block's numeric registry id comes first, as its own line, followed by one
                // line per property.
                lines.add(String.valueOf(Block.REGISTRY.getId(state.getBlock())));
                Iterator iterator = state.getValues().entrySet().iterator();

                // Each property becomes its name, a separator and its value. Only values that are
                // the Boolean.TRUE or Boolean.FALSE instances themselves get the green or red
                // prefix, because the test is by reference; any other value is shown as its
                // toString.
                while (iterator.hasNext())
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String value = entry.getValue().toString();

                    if (entry.getValue() == Boolean.TRUE)
                    {
                        value = ChatColor.GREEN + value;
                    }
                    else if (entry.getValue() == Boolean.FALSE)
                    {
                        value = ChatColor.RED + value;
                    }

                    lines.add(((PropertyKey)entry.getKey()).getName() + StringTableQ.strings[0x1ba & 0xbae] + value);
                }
            }

            return lines;
        }
    }

    /**
     * Two truncating divisions: 1572864 bytes gives 1536 and then 1, and anything under 1048576
     * bytes gives 0.
     */
    private static long bytesToMb(long bytes)
    {
        return bytes / 1024L / 1024L;
    }
}
