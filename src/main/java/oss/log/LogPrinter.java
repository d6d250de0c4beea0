package oss.log;

import com.alibaba.sdk.android.oss.common.LogLevel;

/**
 * log printer interface, used to consume the log output
 */
public interface LogPrinter {
	/**
	 * Receives only the level and message text, because OssLogger does not pass tags through.
	 */
	void print(LogLevel logLevel, String content);
}
