/*
 * Collects a failure's description, its causing throwable, caller-added categories and a
 * system-details category that is filled at construction. createCategory splits the cause's stack
 * so each category owns the frames leading to it, and keeps the frames before the first category
 * as this report's own head. generateReport builds the full text, and appendDetails supplies the
 * head frame, each category in creation order, and then the system details. saveToFile writes that
 * text at most once per instance. wrap reuses a report that an ErrorWrapperException already
 * carries.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CrashReport {
    private final CrashReportCategory systemDetails;
    /**
     * These are the frames of the cause that come before the first category. createCategory fills
     * them, or appendDetails does when they are still empty.
     */
    private StackTraceElement[] stackTraceElements;
    private final Throwable cause;
    /**
     * This is a raw list of CrashReportCategory objects in creation order, and appendDetails casts
     * each one back.
     */
    private final List categories;
    /**
     * Starts true and turns false once isSameFrame fails or the cause's stack is too short. After
     * that, createCategory adds categories without touching any stack.
     */
    private boolean shouldCaptureStackTrace = true;
    private static final Logger LOGGER = LogManager.getLogger();
    private boolean reportGenerated;
    /**
     * Stays null until the first successful saveToFile, and its being set makes later saves return
     * false.
     */
    private File file;
    private final String description;

    public CrashReport(String description, Throwable cause) {
        this.systemDetails = new CrashReportCategory(this, DialogMessages.strings[~0x50f9 & 0x1363]);
        this.categories = Lists.newArrayList();
        this.stackTraceElements = new StackTraceElement[0];
        this.reportGenerated = false;
        this.description = description;
        this.cause = cause;
        // Must run after systemDetails is assigned, because every section is added to that
        // category.
        registerSystemDetails();
    }

    /**
     * Returns true only on the call that writes the file, and any later call returns false even
     * for another path. Any failure while writing is logged and returns false with file left null.
     */
    public boolean saveToFile(File file) {
        if (this.file != null) {
            return false;
        } else {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }

            FileWriter fw = null;

            try {
                fw = new FileWriter(file);
                fw.write(generateReport());
                fw.close();
                // Recorded only after the write and close succeed, so a failed attempt can be
                // retried.
                this.file = file;
                return true;
            } catch (Throwable throwable) {
                LOGGER.error(DialogMessages.strings[0x317 & 0xb75] + file, throwable);
                return false;
            } finally {
                // Closes again only matters when an exception skipped the close above, and a
                // second close of a closed writer has no effect.
                IOUtils.closeQuietly(fw);
            }
        }
    }

    /**
     * Passes i to captureStack and uses the returned count j to split the cause's stack at k =
     * length - j. Frames k and k+1 decide through isSameFrame whether later categories keep
     * capturing. If a category already exists, its stack is trimmed by j; otherwise the first k
     * cause frames become the head. Example: a 10-frame cause with j = 3 gives k = 7, compares
     * frames 7 and 8, and keeps frames 0 to 6 as the head.
     */
    public CrashReportCategory createCategory(String s, int i) {
        CrashReportCategory crashreportcategory = new CrashReportCategory(this, s);

        if (this.shouldCaptureStackTrace) {
            int j = crashreportcategory.captureStack(i);
            StackTraceElement[] stackTraceElements = this.cause.getStackTrace();
            StackTraceElement stackTraceElement = null;
            StackTraceElement stackTraceElement1 = null;
            int k = stackTraceElements.length - j;

            // A negative k only prints both counts. If no earlier category exists, the else branch
            // below then turns capture off.
            if (k < 0) {
                System.out.println(DialogMessages.strings[0x4356 & ~0x7c49] + stackTraceElements.length + StringTableQ.strings[6 & 0x6bae] + j + StringTableQ.strings[0x6058 & ~0x6d87]);
            }

            if (0 <= k && k < stackTraceElements.length) {
                stackTraceElement = stackTraceElements[k];

                // This index equals k + 1, so the second frame is read only when j > 1; with j = 1
                // it stays null.
                if (stackTraceElements.length + 1 - j < stackTraceElements.length) {
                    stackTraceElement1 = stackTraceElements[stackTraceElements.length + 1 - j];
                }
            }

            this.shouldCaptureStackTrace = crashreportcategory.isSameFrame(stackTraceElement, stackTraceElement1);

            if (j > 0 && !this.categories.isEmpty()) {
                CrashReportCategory crashReportCategory = (CrashReportCategory) this.categories.get(this.categories.size() - 1);
                crashReportCategory.trimStack(j);
            } else if (stackTraceElements.length >= j && 0 <= k && k < stackTraceElements.length) {
                this.stackTraceElements = new StackTraceElement[k];
                System.arraycopy(stackTraceElements, 0, this.stackTraceElements, 0, this.stackTraceElements.length);
            } else {
                this.shouldCaptureStackTrace = false;
            }
        }

        this.categories.add(crashreportcategory);
        return crashreportcategory;
    }

    /**
     * When the cause has no message and is a NullPointerException, StackOverflowError or
     * OutOfMemoryError, the printed throwable is a new one of the same type that carries the
     * description and the copied frames. It has no cause chain of its own. Other message-less
     * throwables print unchanged.
     */
    public String getStackTraceText() {
        StringWriter writer = null;
        PrintWriter printWriter = null;
        Throwable throwable = this.cause;

        if (throwable.getMessage() == null) {
            if (throwable instanceof NullPointerException) {
                throwable = new NullPointerException(this.description);
            } else if (throwable instanceof StackOverflowError) {
                throwable = new StackOverflowError(this.description);
            } else if (throwable instanceof OutOfMemoryError) {
                throwable = new OutOfMemoryError(this.description);
            }

            throwable.setStackTrace(this.cause.getStackTrace());
        }

        try {
            writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            return writer.toString();
        } finally {
            IOUtils.closeQuietly(writer);
            IOUtils.closeQuietly(printWriter);
        }
    }

    public CrashReportCategory addCategory(String s) {
        return createCategory(s, 0x00000001);
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Indexes the 34 entries by System.nanoTime() modulo 34, so 1000 gives index 14. A negative
     * nanoTime such as -5 gives -5, and the resulting out-of-bounds error is caught and replaced
     * by a fixed fallback entry.
     */
    private static String pickRandomMessage() {
        String lang;

        String[] messages = {DialogMessages.strings[0xb17 & 0x1317], DialogMessages.strings[0x535c & ~0x74c6], DialogMessages.strings[~0x7026 & 0x331d], DialogMessages.strings[~0x58e5 & 0x431b], DialogMessages.strings[0x35f & 0x239b], DialogMessages.strings[0x273c & 0xb1e], DialogMessages.strings[0x4b1f & 0x35d], DialogMessages.strings[0xb3e & 0x435e], DialogMessages.strings[0x233f & 0xf1f], DialogMessages.strings[0x321 & 0x6726], DialogMessages.strings[0x2fb1 & ~0x2cd6], DialogMessages.strings[~0x708d & 0x323], DialogMessages.strings[0x5733 & 0x2b23], DialogMessages.strings[0x6727 & 0x36c], DialogMessages.strings[0x3ef & 0x2f25], DialogMessages.strings[~0x7cd9 & 0x4326], DialogMessages.strings[0x6727 & 0x32f], DialogMessages.strings[~0x7cc6 & 0x17e8], DialogMessages.strings[0x17ab & ~0x74d6], DialogMessages.strings[~0x2411 & 0x72b], DialogMessages.strings[~0x74c4 & 0x63eb], DialogMessages.strings[0x273d & 0xbac], DialogMessages.strings[0x673d & 0xbaf], DialogMessages.strings[0xbfe & ~0x7cd0], DialogMessages.strings[0x2bef & ~0x7cc0], DialogMessages.strings[0x1b39 & 0x2334], DialogMessages.strings[~0x54c4 & 0x53b5], DialogMessages.strings[0x733e & ~0x78cd], DialogMessages.strings[~0x54c4 & 0x777], DialogMessages.strings[0x537c & 0xbb7], DialogMessages.strings[0xb75 & 0x4337], DialogMessages.strings[0x3776 & 0x3b6], DialogMessages.strings[~0x4c40 & 0x337], DialogMessages.strings[0xb38 & 0x33fa]};

        try {
            lang = messages[(int) (System.nanoTime() % (long) messages.length)];
        } catch (Throwable throwable) {
            lang = DialogMessages.strings[0xf79 & ~0xcc0];
        }

        return lang;
    }

    public CrashReportCategory getSystemDetails() {
        return this.systemDetails;
    }

    /**
     * Adds eight labelled sections to systemDetails, and each section is backed by a Callable that
     * returns its text.
     */
    private void registerSystemDetails() {
        this.systemDetails.addSection(DialogMessages.strings[0x2303 & 0x30b], new SystemDetailVersion(this));
        this.systemDetails.addSection(DialogMessages.strings[~0x78f3 & 0x317], new JavaRuntimeDetail(this));
        this.systemDetails.addSection(DialogMessages.strings[0x2705 & 0x5b5d], new UnknownDetail());
        this.systemDetails.addSection(DialogMessages.strings[0x239e & 0x1346], new OsDetail(this));
        this.systemDetails.addSection(DialogMessages.strings[0x1b07 & 0x7ef], new JvmDetail(this));
        this.systemDetails.addSection(DialogMessages.strings[0xb2c & ~0x3c66], new MemoryReport(this));
        this.systemDetails.addSection(DialogMessages.strings[0x173b & 0x349], new JvmArgsReport(this));
        this.systemDetails.addSection(DialogMessages.strings[0x631a & ~0x7851], new PlatformReport(this));
    }

    /**
     * Can be called repeatedly. Each call rebuilds the stack trace text, picks a new random
     * message and stamps the current time with SimpleDateFormat's default pattern, so two reports
     * of one crash differ in those parts.
     */
    public String generateReport() {
        if (!this.reportGenerated) {
            this.reportGenerated = true;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DialogMessages.strings[0xb59 & 0x4394]);
        stringBuilder.append(DialogMessages.strings[0x393 & ~0xaa]);
        stringBuilder.append(pickRandomMessage());
        stringBuilder.append(DialogMessages.strings[0x30f & 0x3af]);
        stringBuilder.append(DialogMessages.strings[0x716 & 0x1b5a]);
        stringBuilder.append((new SimpleDateFormat()).format(new Date()));
        stringBuilder.append(StringTableQ.strings[0xc7e & ~0x5d11]);
        stringBuilder.append(DialogMessages.strings[~0x40a8 & 0x31b]);
        stringBuilder.append(this.description);
        stringBuilder.append(DialogMessages.strings[~0x7cf0 & 0x232f]);
        stringBuilder.append(getStackTraceText());
        stringBuilder.append(DialogMessages.strings[0x4317 & 0x33c]);

        for (int j = 0; j < 87; ++j) {
            stringBuilder.append(DialogMessages.strings[0x52f6 & ~0x7101]);
        }

        stringBuilder.append(DialogMessages.strings[0x31f & 0x78f]);
        appendDetails(stringBuilder);
        return stringBuilder.toString();
    }

    public Throwable getCause() {
        return this.cause;
    }

    public File getFile() {
        return this.file;
    }

    public void appendDetails(StringBuilder stringBuilder) {
        if ((this.stackTraceElements == null || this.stackTraceElements.length <= 0) && !this.categories.isEmpty()) {
            // ArrayUtils.subarray keeps at most the first frame, returns an empty array for an
            // empty stack and null for a null one, which the next check handles. The result stays
            // in the field for later calls.
            this.stackTraceElements = ArrayUtils.subarray(((CrashReportCategory) this.categories.get(0)).getStackTrace2(), 0, 1);
        }

        if (this.stackTraceElements != null && this.stackTraceElements.length > 0) {
            stringBuilder.append(DialogMessages.strings[0x570b & 0xb1f]);
            stringBuilder.append(DialogMessages.strings[0x436e & 0x70c]);

            for (StackTraceElement stacktraceelement : this.stackTraceElements) {
                stringBuilder.append(DialogMessages.strings[0x4b9d & 0x230f]).append(DialogMessages.strings[0x4b2e & 0x71e]).append(stacktraceelement.toString());
                stringBuilder.append(StringTableQ.strings[0x1ee & 0x2e6f]);
            }

            stringBuilder.append(StringTableQ.strings[0x487e & ~0x7f11]);
        }

        for (Object category : this.categories) {
            CrashReportCategory crashreportcategory = (CrashReportCategory) category;
            crashreportcategory.appendTo(stringBuilder);
            stringBuilder.append(DialogMessages.strings[0x731f & 0xb0f]);
        }

        this.systemDetails.appendTo(stringBuilder);
    }

    /**
     * An ErrorWrapperException yields its own stored report and the description is ignored. Any
     * other throwable gets a new report.
     */
    public static CrashReport wrap(Throwable throwable, String description) {
        CrashReport crashReport;
        if (throwable instanceof ErrorWrapperException) {
            crashReport = ((ErrorWrapperException) throwable).getError();
        } else {
            crashReport = new CrashReport(description, throwable);
        }

        return crashReport;
    }
}
