/*
 * Declares an empty final class with no declared fields or methods.
 */
package app.cache;

public final class CacheSupport {}
