/*
 * Writes tagged log lines through QNetLog, each prefixed with the class, method and line of the
 * calling code. A static enabled flag gates every level method. The static initializer reads a
 * system property reflectively and then logs its value. log(message, level) dispatches a numeric
 * level to the matching method and ignores levels outside 1 to 5.
 */
package app.log;

import android.util.Log;

import java.lang.reflect.Method;

import logger.QNetLog;

public class LogUtils {
    public static final String TAG = "FireflySDK";
    public static final  int LEVEL_VERBOSE = 1;
    public static final  int LEVEL_DEBUG = 2;
    public static final  int LEVEL_INFO = 3;
    public static final  int LEVEL_WARN = 4;
    public static final  int LEVEL_ERROR = 5;
    public static boolean sEnabled = true;

    static {
        String logSwitch;

        logSwitch = getSystemProperty("debug.logswitch.enable", "0");
        if(logSwitch.equals("1")) sEnabled = true;
        else sEnabled = true;
        info("LogUtils logSwitch = " + logSwitch);
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // android.os.SystemProperties is not public API, so it is looked up reflectively. Any
            // failure, such as the class or method being absent, keeps the default value and is
            // logged.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class<?>[] { String.class, String.class });
            // The receiver argument is ignored because get is a static method.
            value = (String) getMethod.invoke(clazz, new Object[] { key, defaultValue });
        } catch (Exception e) {
            info("getProperty exception: " + e.getMessage());
        }
        return value;
    }

    public static void log(String message, int level) {
        switch (level) {
            case LEVEL_ERROR:
                error(message);
                break;
            case LEVEL_WARN:
                warn(message);
                break;
            case LEVEL_INFO:
                info(message);
                break;
            case LEVEL_DEBUG:
                debug(message);
                break;
            case LEVEL_VERBOSE:
                verbose(message);
                break;
        }
    }

    public static void error(String message) {
        if (sEnabled) {
            QNetLog.error(TAG, getCallerInfo() + message);
        }
    }

    public static void debug(String message) {
        if (sEnabled) {
            QNetLog.debug(TAG, getCallerInfo() + message);
        }
    }

    public static void d(String message) {
        debug(message);
    }

    public static void info(String message) {
        if (sEnabled) {
            QNetLog.info(TAG, getCallerInfo() + message);
        }
    }

    public static void verbose(String message) {
        if (sEnabled) {
            QNetLog.verbose(TAG, getCallerInfo() + message);
        }
    }

    public static void warn(String message) {
        if (sEnabled) {
            QNetLog.warn(TAG, getCallerInfo() + message);
        }
    }

    public static void logThrowable(String tag, Throwable e, int levelID) {

    }

    /**
     * @return simple class name, method name and line number of the logging call's caller
     */
    public  static StringBuffer getCallerInfo() {
        final String[] caller = new String[]{
                "",      //Simple class name
                "",      //Method name
                ""       //Line number
        };

        final StringBuffer sb = new StringBuffer();
        // The fixed index assumes a set number of frames between getStackTrace and the logging
        // call. Each extra wrapper, such as log() or d(), shifts the reported method by one frame.
        final StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        // With fewer than five frames, index 4 does not exist, so empty caller info is returned
        // instead of throwing.
        if (stacks.length < 5) {
            Log.e("MyLogger", "Stack is too shallow!!!");
            return sb.append(caller[0]).append(caller[1]).append(caller[2]);
        }

        // Keeps only the text after the last dot, which turns a qualified name into its simple
        // name. A name with no dot stays whole, since lastIndexOf returns -1.
        caller[0] = stacks[4].getClassName().substring(stacks[4].getClassName().lastIndexOf(".") + 1);
        caller[1] = stacks[4].getMethodName() + "()";
        caller[2] = stacks[4].getLineNumber() + ")";
        return sb.append(caller[0]).append(caller[1]).append(caller[2]);
    }
}
