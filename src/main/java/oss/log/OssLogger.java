/*
 * Static logging front end where each level method checks the shared enabled flag, passes the
 * message to the current LogPrinter, and then, when writeToFile is true, writes it to
 * OSSLogToFileUtils through reportMessage. The convenience methods all pass writeToFile as true,
 * except the Flagged variants, which forward the caller's choice. enabled starts false, so nothing
 * is printed or written until enableLogging is called. delegate can be replaced through
 * setLogPrinter, and a null printer installs a no-op instead.
 */
package oss.log;

import com.alibaba.sdk.android.oss.common.LogLevel;
import com.alibaba.sdk.android.oss.common.OSSLogToFileUtils;

public class OssLogger {
	public static final String TAG = "OSS-Android-SDK";
	public static boolean enabled;
	public static LogPrinter NO_OP_PRINTER = new LogPrinter() {
		@Override
		public void print(LogLevel logLevel, String msg) {
		}
	};
	/**
	 * Used until setLogPrinter replaces it, and left unchanged by enableLogging and
	 * disableLogging.
	 */
	public static LogPrinter delegate = new DefaultLogPrinter();

	public static void enableLogging() {
		enabled = true;
	}

	public static void disableLogging() {
		enabled = false;
	}

	/**
	 * The tag is ignored. Only msg is printed and, when writeToFile is true, passed to OSSLogToFileUtils.
	 */
	public static void logError(String tag, String msg, boolean writeToFile) {
		if (enabled) {
			delegate.print(LogLevel.ERROR, msg);
			reportMessage(msg, writeToFile);
		}
	}

	public static void logInfo(String msg, boolean writeToFile) {
		if (enabled) {
			delegate.print(LogLevel.INFO, msg);
			reportMessage(msg, writeToFile);
		}
	}

	/**
	 * As in logError, tag is not used here; only msg reaches the printer and the file.
	 */
	public static void logDebug(String tag, String msg, boolean writeToFile) {
		if (enabled) {
			delegate.print(LogLevel.DEBUG, msg);
			reportMessage(msg, writeToFile);
		}
	}

	public static void logWarn(String msg, boolean writeToFile) {
		if (enabled) {
			delegate.print(LogLevel.WARN, msg);
			reportMessage(msg, writeToFile);
		}
	}

	public static void logVerbose(String msg, boolean writeToFile) {
		if (enabled) {
			delegate.print(LogLevel.VERBOSE, msg);
			reportMessage(msg, writeToFile);
		}
	}

	public static void logErrorWithTag(String tag, String msg) {
		// The tag passes through to logError, which does not use it, so only msg and the fixed
		// true file flag matter.
		logError(tag, msg, true);
	}

	public static void logErrorMessage(String msg) {
		logErrorWithTag(TAG, msg);
	}

	public static void logDebugWithTag(String tag, String msg) {
		logDebug(tag, msg, true);
	}

	public static void logDebugMessage(String msg) {
		logDebugWithTag(TAG, msg);
	}

	public static void logInfoMessage(String msg) {
		logInfo(msg, true);
	}

	public static void logWarnMessage(String msg) {
		logWarn(msg, true);
	}

	public static void logVerboseMessage(String msg) {
		logVerbose(msg, true);
	}

	public static void logDebugFlagged(String msg, boolean writeToFile) {
		logDebug(TAG, msg, writeToFile);
	}

	public static void logErrorFlagged(String msg, boolean writeToFile) {
		logError(TAG, msg, writeToFile);
	}

	/**
	 * Throwables skip the printer and go straight to OSSLogToFileUtils, still gated by enabled.
	 */
	public static void logException(Throwable throwable) {
		if (enabled) {
			OSSLogToFileUtils.getInstance().write(throwable);
		}
	}

	/**
	 * This does not check enabled, so direct callers write to OSSLogToFileUtils even with logging off.
	 */
	public static void reportMessage(String msg, boolean writeToFile) {
		if (writeToFile) {
			OSSLogToFileUtils logBackend = OSSLogToFileUtils.getInstance();
			logBackend.write(msg);
		}
	}

	public static void setLogPrinter(LogPrinter printer) {
		if (null == printer) {
			// Mapping null to NO_OP_PRINTER keeps delegate non-null, so the level methods can call
			// print without a check.
			delegate = NO_OP_PRINTER;
		} else {
			delegate = printer;
		}
	}

	public static LogPrinter getLogPrinter() {
		return delegate;
	}

	public static boolean isLoggingEnabled() {
		return enabled;
	}
}
