/*
 * Fixed build settings for the library: its package name, and a release build type with debugging
 * off.
 */
package com.pridelor.libbase.utilcode;

/**
 * 生成 library 的编译配置
 */
public final class LibBuildConfig{ public LibBuildConfig(){}

    public static final String LIBRARY_PACKAGE_NAME = "com.pridelor.libbase.utilcode";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
