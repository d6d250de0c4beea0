/*
 * Runs one cleanup pass for its LogCleaner and sends any exception's stack trace to FileLogger
 * instead of letting it escape the thread.
 */
package app.log2;

public class LogCleanupTask implements Runnable {

    public final LogCleaner cleaner;

    public LogCleanupTask(LogCleaner logCleaner) {
        this.cleaner = logCleaner;
    }

    @Override
    public void run() {
        try {
            LogCleaner.runCleanup(this.cleaner);
        } catch (Exception ex) {
            // 記錄例外
            FileLogger.logThrowable(ex);
        }
    }
}
