/*
 * Static helpers that convert between FileTime, Date, epoch seconds or millis, and Windows ticks
 * (100 ns units since 1601). Every Windows conversion shifts by WINDOWS_EPOCH_OFFSET and scales by
 * TICKS_PER_SECOND or TICKS_PER_MILLI. The shift uses Math.addExact or subtractExact, so an
 * out-of-range result throws ArithmeticException instead of wrapping. On null input, fromDate and
 * toDate return null and toEpochSeconds returns 0. The other helpers dereference their argument.
 */
package app.filetime;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

public final class FileTimes {

	public static void setLastModified(Path path) throws IOException {
		Files.setLastModifiedTime(path, now());
	}

	/**
	 * A null fileTime counts as 0 seconds through toEpochSeconds, so it reports true.
	 */
	public static boolean fitsInInt(java.nio.file.attribute.FileTime fileTime) {
		return isIntRange(toEpochSeconds(fileTime));
	}

	/**
	 * Floor division keeps the nanosecond part non-negative before 1970. For example, ts = -1
	 * gives -1 seconds plus 9_999_999 * 100 = 999_999_900 nanos, which is 100 ns before the epoch.
	 */
	public static java.nio.file.attribute.FileTime windowsTicksToFileTime(long windowsTime) {
		var ts = Math.addExact(windowsTime, WINDOWS_EPOCH_OFFSET);
		return java.nio.file.attribute.FileTime.from(java.time.Instant.ofEpochSecond(
				Math.floorDiv(ts, TICKS_PER_SECOND),
				Math.floorMod(ts, TICKS_PER_SECOND) * 100));
	}

	public static java.util.Date windowsTicksToDate(long windowsTime) {
		// floorDiv by 10_000 drops any sub-millisecond ticks and rounds toward negative infinity.
		return new java.util.Date(Math.floorDiv(Math.addExact(windowsTime, WINDOWS_EPOCH_OFFSET), TICKS_PER_MILLI));
	}

	public static java.nio.file.attribute.FileTime addSeconds(java.nio.file.attribute.FileTime fileTime, long seconds) {
		return java.nio.file.attribute.FileTime.from(fileTime.toInstant().plusSeconds(seconds));
	}

	public static java.nio.file.attribute.FileTime secondsToFileTime(long seconds) {
		return java.nio.file.attribute.FileTime.from(seconds, TimeUnit.SECONDS);
	}

	public static java.nio.file.attribute.FileTime addNanos(java.nio.file.attribute.FileTime fileTime, long nanos) {
		return java.nio.file.attribute.FileTime.from(fileTime.toInstant().plusNanos(nanos));
	}

	public static java.nio.file.attribute.FileTime addMillis(java.nio.file.attribute.FileTime fileTime, long millis) {
		return java.nio.file.attribute.FileTime.from(fileTime.toInstant().plusMillis(millis));
	}

	public static java.nio.file.attribute.FileTime fromDate(java.util.Date date) {
		return date != null ? java.nio.file.attribute.FileTime.fromMillis(date.getTime()) : null;
	}

	public static long toEpochSeconds(java.nio.file.attribute.FileTime fileTime) {
		return fileTime != null ? fileTime.to(TimeUnit.SECONDS) : 0;
	}

	public static java.nio.file.attribute.FileTime now() {
		return java.nio.file.attribute.FileTime.from(java.time.Instant.now());
	}

	/**
	 * The lower bound is Integer.MIN_VALUE, computed in long. Both ends are inclusive.
	 */
	public static boolean isIntRange(long value) {
		return (-(long)Integer.MAX_VALUE - 1) <= value && value <= (long)Integer.MAX_VALUE;
	}

	// Added to Windows ticks (100 ns units since 1601-01-01) to get ticks since the Unix epoch
	public static final long WINDOWS_EPOCH_OFFSET = -116444736000000000L;
	/**
	 * 1_000_000_000 / 100 = 10_000_000 ticks.
	 */
	public static final long TICKS_PER_SECOND = TimeUnit.SECONDS.toNanos(1)/100;
	/**
	 * 1_000_000 / 100 = 10_000 ticks.
	 */
	public static final long TICKS_PER_MILLI = TimeUnit.MILLISECONDS.toNanos(1)/100;

	public static final java.nio.file.attribute.FileTime UNIX_EPOCH_FILETIME = java.nio.file.attribute.FileTime.from(java.time.Instant.EPOCH);
	public static java.util.Date toDate(java.nio.file.attribute.FileTime fileTime) {
		return fileTime != null ? new java.util.Date(fileTime.toMillis()) : null;
	}

	public static java.nio.file.attribute.FileTime subtractSeconds(java.nio.file.attribute.FileTime fileTime, long seconds) {
		return java.nio.file.attribute.FileTime.from(fileTime.toInstant().minusSeconds(seconds));
	}

	public static java.nio.file.attribute.FileTime subtractNanos(java.nio.file.attribute.FileTime fileTime, long nanos) {
		return java.nio.file.attribute.FileTime.from(fileTime.toInstant().minusNanos(nanos));
	}

	public static java.nio.file.attribute.FileTime subtractMillis(java.nio.file.attribute.FileTime fileTime, long millis) {
		return java.nio.file.attribute.FileTime.from(fileTime.toInstant().minusMillis(millis));
	}

	public static long dateToWindowsTicks(java.util.Date date) {
		// Subtracting the negative offset adds the 1601-to-1970 span, so Date(0) gives
		// 116444736000000000.
		return Math.subtractExact(date.getTime() * TICKS_PER_MILLI, WINDOWS_EPOCH_OFFSET);
	}

	public static long fileTimeToWindowsTicks(java.nio.file.attribute.FileTime fileTime) {
		var instant = fileTime.toInstant();
		// Nanos are divided by 100, so precision finer than one tick is truncated. For example,
		// 1.5 s after the epoch is 15_000_000 ticks before the shift.
		return Math.subtractExact(instant.getEpochSecond() * TICKS_PER_SECOND + instant.getNano()/100, WINDOWS_EPOCH_OFFSET);
	}

	public static long millisToWindowsTicks(long millis) {
		return Math.subtractExact(millis * TICKS_PER_MILLI, WINDOWS_EPOCH_OFFSET);
	}
}
