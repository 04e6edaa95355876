package unnamed;

/**
 * Carries a crash report up the stack as an unchecked exception, so the report built where the
 * failure happened reaches whoever shows or saves it.
 */
public class ErrorWrapperException extends RuntimeException {

   private final CrashReport report;

   public ErrorWrapperException(CrashReport report) {
      this.report = report;
   }

   public CrashReport getError() {
      return this.report;
   }

   @Override
   public Throwable getCause() {
      return this.report.getCause();
   }

   @Override
   public String getMessage() {
      return this.report.getDescription();
   }
}
