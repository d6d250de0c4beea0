package com.pridelor.libbase.cache;

/**
 *
 *      缓存库的存根文件
 * 
 */
public final class CacheStub {
}
