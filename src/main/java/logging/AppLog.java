package logging;

/**
 * Short-named debug and info lines through the app's logger.
 */
public class AppLog {

    public static void d(String message) {
        logger.AppLog.debugDefault(message);
    }

    public static void i(String message) {
        logger.AppLog.infoDefault(message);
    }
}
