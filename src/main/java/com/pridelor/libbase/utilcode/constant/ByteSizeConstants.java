/*
 * Defines byte counts for the binary storage units, each 1024 times the previous one, and an
 * annotation that restricts an int parameter to one of those four sizes.
 */
package com.pridelor.libbase.utilcode.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Description: 存量定义 </p>
 */
public final class ByteSizeConstants {
    /**
     * Storage Unit: bytes
     */
    public static final int BYTE = 1;
    /**
     * Storage Unit: bytes
     */
    public static final int KB = BYTE * 1024;
    /**
     * Storage Unit: bytes
     */
    public static final int MB = KB * 1024;
    /**
     * Storage Unit: bytes
     */
    public static final int GB = MB * 1024;

    /**
     * Source-retained IntDef, so lint checks arguments at build time. GB is 1024^3 = 1073741824,
     * which still fits an int.
     */
    @IntDef(value = {
            ByteSizeConstants.BYTE,
            ByteSizeConstants.KB,
            ByteSizeConstants.MB,
            ByteSizeConstants.GB
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ByteSizeDef {
    }

}
