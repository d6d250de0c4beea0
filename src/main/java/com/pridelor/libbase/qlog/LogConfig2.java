package com.pridelor.libbase.qlog;

/**
 * 日志配置
 */
public final class LogConfig2 {
	/**
	 * 应用包名
	 */
	public static final String PACKAGE_NAME = "com.pridelor.libbase.qlog";
	/**
	 * 是否Debug模式
	 */
	public static final boolean debugMode = false;
	/**
	 * 构建模式(debug/release)
	 */
	public static final String BUILD_TYPE = "release";
}
