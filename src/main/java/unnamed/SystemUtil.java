/*
 * Static helpers: one runs a FutureTask on the caller's thread and returns its result, and one
 * classifies the operating system from a system property string.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.apache.logging.log4j.Logger;

public class SystemUtil {

	public static <V> V runAndGet(FutureTask<V> futuretask, Logger logger) {
		try {
			// run() executes synchronously here, so the following get() returns at once and does
			// not wait on another thread.
			futuretask.run();
			Object object1 = futuretask.get();

			return (V) object1;
		} catch (ExecutionException | InterruptedException executionexception1) {
			// An exception thrown inside the task reaches here wrapped in ExecutionException; it
			// is logged at fatal level and the caller gets null.
			logger.fatal(ShaderStrings.strings[0x51fd & ~0x7c32], executionexception1);
			return null;
		}
	}

	public static OsFamily detectOs() {
		// The property value is lowercased so the substring tests below ignore case.
		String s = System.getProperty(StringTableQ.strings[0x21e8 & ~0x6a8c]).toLowerCase();

		// The first matching substring wins; two different substrings map to TERTIARY and two to
		// QUATERNARY, and no match gives OTHER.
		return s.contains(ShaderStrings.strings[0x9ef & 0x43c7]) ? OsFamily.PRIMARY : (s.contains(ShaderStrings.strings[~0x6833 & 0x29f9]) ? OsFamily.SECONDARY : (s.contains(ShaderStrings.strings[0x19d9 & 0x25eb]) ? OsFamily.TERTIARY : (s.contains(ShaderStrings.strings[0x5ca & 0x49ce]) ? OsFamily.TERTIARY : (s.contains(ShaderStrings.strings[~0x2a30 & 0x2bcb]) ? OsFamily.QUATERNARY : (s.contains(ShaderStrings.strings[~0x3833 & 0x1ef]) ? OsFamily.QUATERNARY : OsFamily.OTHER)))));
	}
}
