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
        return "debug";
    }

    @Override
    public int getPermissionLevel() {
        return 3;
    }

    @Override
    public String getUsage(CommandSender sender) {
        return "/debug <start|stop>";
    }

    @Override
    public void processCommand(CommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new SyntaxException(this.getUsage(sender));
        }
        AbstractServer server = AbstractServer.getInstance();
        if (args[0].equals("start")) {
            sendFormatted(sender, this, "Started debug profiling");
            server.makeProfiler();
            this.startTime = System.currentTimeMillis();
            this.startTick = server.getTickCount();
        } else if (args[0].equals("stop")) {
            if (!server.profiler.enabled) {
                throw new CommandException("No debug profiling is running");
            }
            long millis = System.currentTimeMillis() - this.startTime;
            int ticks = server.getTickCount() - this.startTick;
            this.writeResults(server, millis, ticks);
            server.profiler.enabled = false;
            sendFormatted(sender, this, "Stopped debug profiling after %s seconds (%s ticks)", (float) millis / 1000.0F, ticks);
        } else {
            throw new SyntaxException(this.getUsage(sender));
        }
    }

    private void writeResults(AbstractServer server, long millis, int ticks) {
        StringBuilder report = new StringBuilder();
        report.append("Time span: ").append(millis).append(" ms\n");
        report.append("Tick span: ").append(ticks).append(" ticks\n");
        report.append(String.format("// %.2f ticks per second\n\n", ticks / (millis / 1000.0F)));
        this.appendSection(server.profiler, 0, "", report);
        File file = new File(server.getFile("debug"), "profile-results-" + new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".txt");
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Could not save profiler results to " + file, e);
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
            report.append(String.format("[%02d] ", depth));
            for (int j = 0; j < depth; ++j) {
                report.append(" ");
            }
            report.append(result.profilerName).append(" - ").append(String.format("%.2f%%/%.2f%%", result.usePercentage, result.totalUsePercentage)).append("\n");
            this.appendSection(profiler, depth + 1, prefix + result.profilerName, report);
        }
    }

    @Override
    public List<String> addTabCompletionOptions(CommandSender sender, String[] args, BlockPos pos) {
        return args.length == 1 ? suggestMatchesVarargs(args, "start", "stop") : null;
    }
}
