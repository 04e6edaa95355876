package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Profiles the server: "start" has the server clear and switch on its profiler as its next tick
 * begins (not in the middle of one), "stop" switches it off, writes the time spent per section to
 * debug/profile-results-&lt;time&gt;.txt and reports how many seconds and ticks were profiled.
 */
public class ProfileCommand extends CommandBase {
    private long startTime;
    private int startTick;

    @Override
    public String getName() {
        return ShaderStrings.strings[0x25];
    }

    @Override
    public int getPermissionLevel() {
        return 3;
    }

    @Override
    public String getUsage(CommandSender sender) {
        return LabelStrings.strings[0x27e];
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new SyntaxException(this.getUsage(sender));
        }
        AbstractServer server = AbstractServer.getInstance();
        if (args[0].equals(LabelStrings.strings[0x27f])) {
            sendFormatted(sender, this, LabelStrings.strings[0x280]);
            server.makeProfiler();
            this.startTime = System.currentTimeMillis();
            this.startTick = server.getTickCount();
        } else if (args[0].equals(StringTable3.strings[0x1ad])) {
            if (!server.profiler.enabled) {
                throw new CommandException(LabelStrings.strings[0x281]);
            }
            long millis = System.currentTimeMillis() - this.startTime;
            int ticks = server.getTickCount() - this.startTick;
            this.writeResults(server, millis, ticks);
            server.profiler.enabled = false;
            sendFormatted(sender, this, LabelStrings.strings[0x282], millis / 1000.0F, ticks);
        } else {
            throw new SyntaxException(this.getUsage(sender));
        }
    }

    private void writeResults(AbstractServer server, long millis, int ticks) {
        StringBuilder report = new StringBuilder();
        report.append(StringTable4.strings[0x1ce]).append(millis).append(StringTable4.strings[0x1cf]);
        report.append(StringTable4.strings[0x1d0]).append(ticks).append(StringTable4.strings[0x1d1]);
        report.append(String.format(LabelStrings.strings[0x283], ticks / (millis / 1000.0F)));
        this.appendSection(server.profiler, 0, StringTable3.strings[0x2d], report);
        File file = new File(server.getFile(ShaderStrings.strings[0x25]), StringTable4.strings[0x1cb] + new SimpleDateFormat(StringTable.strings[0xb1]).format(new Date()) + ShaderStrings.strings[0x9]);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(StringTable4.strings[0x1cc] + file, e);
        }
    }

    /**
     * One line per child section, indented by depth, with its share of the parent and of the whole.
     * The first entry the profiler returns is the section itself, named with the separator its
     * children's paths continue from.
     */
    private void appendSection(Profiler profiler, int depth, String section, StringBuilder report) {
        List results = profiler.getProfilingData(section);
        if (results == null || results.size() < 2) {
            return;
        }
        String prefix = ((ProfilerResult) results.get(0)).profilerName;
        for (int i = 1; i < results.size(); ++i) {
            ProfilerResult result = (ProfilerResult) results.get(i);
            report.append(String.format(StringTable4.strings[0x1d7], depth));
            for (int j = 0; j < depth; ++j) {
                report.append(" ");
            }
            report.append(result.profilerName).append(ShaderStrings.strings[0x18]).append(String.format(LabelStrings.strings[0x284], result.usePercentage, result.totalUsePercentage)).append("\n");
            this.appendSection(profiler, depth + 1, prefix + result.profilerName, report);
        }
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
        return args.length == 1 ? suggestMatchesVarargs(args, LabelStrings.strings[0x27f], StringTable3.strings[0x1ad]) : null;
    }
}
