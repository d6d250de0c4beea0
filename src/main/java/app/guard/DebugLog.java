/*
 * Provides static debug-logging entry points whose bodies are all empty, so callers can log freely
 * and nothing is recorded. Truncate is the only method with logic: it cuts a tag against
 * MAX_LENGTH. PriorityOf returns a fixed -1 for any tag.
 */
package app.guard;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helper class for logging debug messages.
 **/
public final class DebugLog {
    public static final boolean DEBUG = false;
    public static final int MAX_LENGTH = 0x7f;
    /**
     * Stays null, so any caller that dereferences it fails with a NullPointerException.
     */
    public static final AtomicInteger counter = null;

    public static void flush() {
    }

    public static void logInt(
            @NonNull final String tag, final int value) {
    }

    public static void logValue(
            @NonNull final String tag,
            @Nullable final Object value) {
    }

    public static void logPair(
            @NonNull final String tag,
            @Nullable final Object value1,
            @Nullable final Object value2) {
    }

    public static void logTriple(
            @NonNull final String tag,
            @Nullable final Object value1,
            @Nullable final Object value2,
            @Nullable final Object value3) {
    }

    public static void info(@NonNull final String tag) {
    }

    @NonNull
    public static String truncate(@NonNull final String tag) {
        // MAX_LENGTH is 127. A 200-character tag yields its first 126 characters, while a
        // 127-character tag comes back unchanged.
        if (tag.length() > MAX_LENGTH) {
            return tag.substring(0, MAX_LENGTH - 1);
        }
        return tag;
    }

    @IntRange(from = -1)
    @SuppressWarnings("UnusedReturnValue")
    public static int priorityOf(@NonNull final String tag) {
        // Ignores the tag and always reports -1, the lowest value the annotation allows.
        return -1;
    }
}
