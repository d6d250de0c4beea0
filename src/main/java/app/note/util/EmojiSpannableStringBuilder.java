/*
 * Extends SpannableStringBuilder so that spans of one given watcher class are stored wrapped in
 * WatcherWrapper. This lets span callbacks about emoji, typeface and colour spans be held back
 * while text is replaced. setSpan wraps matching spans and records each wrapper in watchers. The
 * span query methods and removeSpan map the caller's original object to its wrapper, and getSpans
 * maps wrappers back, so callers handle the original watcher. Both replace overloads bracket the
 * edit with suppressWatchers and endSuppress, which raise and lower each wrapper's counter.
 * Out-of-range setSpan and replace calls are reported through CrashReportHelper and ignored, while
 * subSequence clamps its bounds instead.
 */
package app.note.util;

import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.onegravity.rteditor.spans.BackgroundColorSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.galtetix.notelist.App;
import com.galtetix.notelist.exception.EmojiSpannableException;
import androidx.emoji2.text.EmojiSpan;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReportHelper;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SpannableStringBuilder that wraps spans of the watcher class so that their
 * span callbacks for style spans can be suppressed while text is replaced.
 * Wrapped spans are unwrapped again when queried.
 */
public class EmojiSpannableStringBuilder extends SpannableStringBuilder {
    /**
     * Matched by exact class equality rather than instanceof, so spans of a subclass are stored
     * unwrapped.
     */
    public final Class<?> watcherClass;
    /**
     * Holds every wrapper created by setSpan for a watched span. findWrapper scans it linearly by
     * identity, and removeSpan drops the matching entry.
     */
    public final ArrayList<WatcherWrapper> watchers = new ArrayList<>();

    public EmojiSpannableStringBuilder(Class<?> watcherClass) {
        this.watcherClass = watcherClass;
    }

    public EmojiSpannableStringBuilder(Class<?> watcherClass, CharSequence source) {
        super(source);
        this.watcherClass = watcherClass;
    }

    public static EmojiSpannableStringBuilder create(Class<?> cls, CharSequence source) {
        return new EmojiSpannableStringBuilder(cls, source);
    }

    /**
     * Same as suppressWatchers. Each call must be matched by endSuppress or refresh, or exempt
     * span callbacks stay blocked.
     */
    public void suspendWatchers() {
        suppressWatchers();
    }

    /**
     * Tells every wrapped watcher that the whole text changed, passing 0 as start and the current
     * length as both before and count.
     */
    public final void notifyTextChanged() {
        for (WatcherWrapper watcher : watchers) {
            watcher.onTextChanged(this, 0, length(), length());
        }
    }

    /**
     * Only the wrapper is stored as a span, so the original watcher is swapped for it before the
     * lookup. If no wrapper is found, the original object is queried unchanged.
     */
    public int getSpanEnd(Object what) {
        if (isWatched(what)) {
            WatcherWrapper wrapper = findWrapper(what);
            if (wrapper != null) {
                what = wrapper;
            }
        }
        return super.getSpanEnd(what);
    }

    public int getSpanFlags(Object what) {
        if (isWatched(what)) {
            WatcherWrapper wrapper = findWrapper(what);
            if (wrapper != null) {
                what = wrapper;
            }
        }
        return super.getSpanFlags(what);
    }

    public int getSpanStart(Object what) {
        if (isWatched(what)) {
            WatcherWrapper wrapper = findWrapper(what);
            if (wrapper != null) {
                what = wrapper;
            }
        }
        return super.getSpanStart(what);
    }

    /**
     * For the watcher class, the stored WatcherWrapper spans are fetched and their targets are
     * returned, so callers receive watcher objects typed as cls.
     */
    public <T> T[] getSpans(int start, int end, Class<T> cls) {
        if (cls == null || !isWatcherClass(cls)) {
            return super.getSpans(start, end, cls);
        }

        WatcherWrapper[] spans = super.getSpans(start, end, WatcherWrapper.class);
        T[] array = (T[]) Array.newInstance(cls, spans.length);
        int i = 0;

        for (WatcherWrapper wrapper : spans) {
            Object target = wrapper.target;
            // Wrappers whose target is not a cls instance are skipped. For example, 3 wrappers
            // with 2 matching targets fill 2 slots and leave a null at the end.
            if (cls.isInstance(target)) {
                array[i] = cls.cast(target);
                i++;
            }
        }

        // Trims the trailing nulls left by skipped wrappers and logs an error. In the example
        // above, a 2-element array is returned.
        if (i != array.length) {
            T[] trimmed = (T[]) Array.newInstance(cls, i);
            System.arraycopy(array, 0, trimmed, 0, i);
            QLog.logError("qnetnote", "EmojiSpannableStringBuilder--getSpans获取到了Selection.END|Selection.START--删掉");
            return trimmed;
        }

        return array;
    }

    /**
     * Watcher spans are stored as WatcherWrapper, so their boundaries are searched under that
     * type.
     */
    public int nextSpanTransition(int start, int limit, Class kind) {
        if (isWatcherClass(kind)) {
            kind = WatcherWrapper.class;
        }
        return super.nextSpanTransition(start, limit, kind);
    }

    /**
     * Removes the wrapper rather than the target, then drops it from watchers so that findWrapper
     * stops returning it.
     */
    public void removeSpan(Object what) {
        WatcherWrapper found;
        if (isWatched(what)) {
            found = findWrapper(what);
            if (found != null) {
                what = found;
            }
        } else {
            found = null;
        }

        super.removeSpan(what);
        if (found != null) {
            watchers.remove(found);
        }
    }

    public void setSpan(Object what, int start, int end, int flags) {
        int length = length();
        // Rejects bad ranges. With length 5, setSpan(x, 3, 7, f) is reported as
        // EmojiSpannableException and nothing is added.
        if (start < 0 || end < 0 || start > end || start > length || end > length) {
            CrashReportHelper.reportCaughtException(new EmojiSpannableException("setSpan ignored: start=" + start + ", end=" + end + ", len=" + length + ", span=" + what));
            return;
        }
        // A new wrapper is created on every call, even when the same watcher is already set, and
        // the wrapper is what goes into the text.
        if (isWatched(what)) {
            WatcherWrapper watcherWrapper = new WatcherWrapper(what);
            watchers.add(watcherWrapper);
            what = watcherWrapper;
        }
        super.setSpan(what, start, end, flags);
    }

    /**
     * Clamps instead of throwing. With length 5, (-2, 9) becomes (0, 5), and (4, 2) becomes (2,
     * 2), which yields an empty sequence.
     */
    public CharSequence subSequence(int start, int end) {
        int length = length();
        if (start < 0) {
            start = 0;
        }
        if (end > length) {
            end = length;
        }
        if (start > end) {
            start = end;
        }
        return super.subSequence(start, end);
    }

    /**
     * Lowers every wrapper's counter by one. Because release never lets the counter stay below
     * zero, an extra call does not cancel a later suppression.
     */
    public final void endSuppress() {
        for (WatcherWrapper watcher : watchers) {
            watcher.release();
        }

    }

    public final WatcherWrapper findWrapper(Object object) {
        for (WatcherWrapper watcher : watchers) {
            if (watcher.target == object) {
                return watcher;
            }
        }
        return null;
    }

    public final boolean isWatcherClass(Class<?> cls) {
        return watcherClass == cls;
    }

    /**
     * Null is never watched; otherwise the span's runtime class must equal watcherClass exactly.
     */
    public final boolean isWatched(Object span) {
        return span != null && isWatcherClass(span.getClass());
    }

    public final void suppressWatchers() {
        for (WatcherWrapper watcher : watchers) {
            watcher.suppress();
        }
    }

    /**
     * Releases one suppression level, then announces a whole-text change to every wrapped watcher.
     */
    public void refresh() {
        endSuppress();
        notifyTextChanged();
    }


    /**
     * Stands in for the watcher inside the text. Text callbacks are always forwarded, while span
     * callbacks are filtered by suppressCount and isExemptSpan. The target must implement both
     * TextWatcher and SpanWatcher for the casts to succeed.
     */
    public static class WatcherWrapper implements TextWatcher, SpanWatcher {
        public final AtomicInteger suppressCount = new AtomicInteger(0);
        public final Object target;

        public WatcherWrapper(Object watched) {
            target = watched;
        }

        public void suppress() {
            suppressCount.incrementAndGet();
        }

        public void release() {
            // Nested calls form a count: two suppress calls need two releases before callbacks
            // resume. A release at 0 goes to -1 and is reset to 0.
            int count = suppressCount.decrementAndGet();
            if (count < 0) {
                suppressCount.set(0);
            }
        }

        public void afterTextChanged(Editable editable) {
            ((TextWatcher) target).afterTextChanged(editable);
        }

        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            ((TextWatcher) target).beforeTextChanged(text, start, count, after);
        }

        public void onSpanAdded(Spannable spannable, Object what, int start, int end) {
            // Forwarded unless suppression is active and the span is exempt. During a replace,
            // adding an EmojiSpan is hidden from the target, while spans of any other class are
            // still reported.
            if (suppressCount.get() <= 0 || !isExemptSpan(what)) {
                ((SpanWatcher) target).onSpanAdded(spannable, what, start, end);
            }
        }

        public void onSpanChanged(Spannable spannable, Object what, int start, int end, int newStart, int newEnd) {
            if (suppressCount.get() <= 0 || !isExemptSpan(what)) {
                ((SpanWatcher) target).onSpanChanged(spannable, what, start, end, newStart, newEnd);
            }
        }

        public void onSpanRemoved(Spannable spannable, Object what, int start, int end) {
            if (suppressCount.get() <= 0 || !isExemptSpan(what)) {
                ((SpanWatcher) target).onSpanRemoved(spannable, what, start, end);
            }
        }

        public void onTextChanged(CharSequence text, int start, int before, int count) {
            ((TextWatcher) target).onTextChanged(text, start, before, count);
        }

        /**
         * Emoji spans and the rich-text typeface and colour spans are the ones whose notifications
         * are withheld while suppressed.
         */
        public final boolean isExemptSpan(Object span) {
            return (span instanceof EmojiSpan || (span instanceof TypefaceSpan) || (span instanceof BackgroundColorSpan) || (span instanceof ForegroundColorSpan));
        }
    }

    public SpannableStringBuilder delete(int start, int end) {
        super.delete(start, end);
        return this;
    }

    public SpannableStringBuilder insert(int where, CharSequence text) {
        super.insert(where, text);
        return this;
    }

    public SpannableStringBuilder replace(int start, int end, CharSequence text) {
        int length = length();
        // An invalid range is reported, and the call returns this with the text unchanged.
        if (start < 0 || end < 0 || start > end || start > length || end > length) {
            CrashReportHelper.reportCaughtException(new EmojiSpannableException("replace ignored: start=" + start + ", end=" + end + ", len=" + length));
            return this;
        }
        // Suppression brackets the base replace so that exempt span callbacks fired during the
        // edit are withheld.
        suppressWatchers();
        super.replace(start, end, text);
        endSuppress();
        return this;
    }

    public EmojiSpannableStringBuilder(Class<?> watcherClass, CharSequence text, int start, int end) {
        super(text, start, end);
        this.watcherClass = watcherClass;
    }

    public SpannableStringBuilder insert(int where, CharSequence text, int start, int end) {
        super.insert(where, text, start, end);
        return this;
    }

    public SpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    public SpannableStringBuilder append(char c) {
        super.append(c);
        return this;
    }

    public SpannableStringBuilder replace(int start, int end, CharSequence text, int textStart, int textEnd) {
        int length = length();
        // Uses the same range checks as the three-argument replace, arranged so that the valid
        // path comes first.
        if (start >= 0 && end >= 0 && start <= end && start <= length && end <= length) {
            long startMillis = System.currentTimeMillis();
            suppressWatchers();
            if (end < start) {
                int swap = start;
                start = end;
                end = swap;
            }
            // An insertion (start == end) or a deletion (empty source slice) goes straight to the
            // base replace. A real substitution is split into a delete followed by an insert. For
            // example, replacing 2..4 with "xyz" removes two characters at 2, then inserts "xyz"
            // at 2.
            if (start == end || textStart == textEnd) {
                super.replace(start, end, text, textStart, textEnd);
            } else {
                super.replace(start, end, "", 0, 0);
                super.insert(start, text, textStart, textEnd);
            }
            endSuppress();
            QLog.logDebug("performance","replace耗时：" + (System.currentTimeMillis() - startMillis) );
            // The elapsed time is measured again here, so it includes the debug log call. It is
            // reported with note id "0", and reportInputTime drops it unless it passes the
            // throttle and reaches 200 ms.
            EditorPerfReporter.getInstance().reportInputTime(App.getInstance(),"0", EditorPerfReporter.inputReplaceTextType,(System.currentTimeMillis() - startMillis));

            return this;
        }
        CrashReportHelper.reportCaughtException(new EmojiSpannableException("replace ignored: start=" + start + ", end=" + end + ", len=" + length));
        return this;
    }

    public SpannableStringBuilder append(CharSequence text, int start, int end) {
        super.append(text, start, end);
        return this;
    }

    public SpannableStringBuilder append(CharSequence text, Object what, int flags) {
        super.append(text, what, flags);
        return this;
    }
}
