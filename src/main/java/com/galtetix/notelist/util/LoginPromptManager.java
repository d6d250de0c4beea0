/*
 * Decides which login prompt, if any, to show. It works from usage figures kept in a private
 * SharedPreferences file and from a note count queried asynchronously through RxUtils. Session
 * start and end calls record the start time, add up whole minutes of use, and track the first-use
 * date and a streak of consecutive days. requestPromptType tests dialog 3, then dialog 2, then
 * dialog 1, then the banner, and hands back the result through a Consumer. The banner methods pick
 * wording tiers at 10 and 20 notes. Persisted flags stop dialogs 1 and 2, and a rejected dialog 3,
 * from being offered again, while the banner's suppressed flag lives only in memory.
 */
package com.galtetix.notelist.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridelor.libbase.login.UserInfoManager;

import io.reactivex.ObservableEmitter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Consumer;

import reactive.RxUtils;
import app.data.repository.CategoryRepository;

/**
 * 登录弹窗管理器
 *
 * 统一管理登录提示的显示逻辑，包括：
 * - Banner：笔记达到 3 条且未被抑制
 * - 弹窗①：未弹出过；使用满 15 分钟或使用天数达到 7 天，或笔记达到 10 条
 * - 弹窗②：未弹出过；连续使用天数达到 14 天且笔记达到 20 条
 * - 弹窗③：未被拒绝；使用天数达到 21 天
 */
public class LoginPromptManager {

    /**
     * Result of requestPromptType, where the first matching case in the order DIALOG_3, DIALOG_2,
     * DIALOG_1, BANNER wins and NONE means none matched.
     */
    public enum PromptType {
        NONE,
        BANNER,
        DIALOG_1,
        DIALOG_2,
        DIALOG_3
    }

    /**
     * Tier chosen from the note count: LEVEL_20 at 20 or more, LEVEL_10 at 10 to 19, and LEVEL_3
     * for anything below 10, including counts under 3.
     */
    public enum BannerLevel {
        LEVEL_3,
        LEVEL_10,
        LEVEL_20
    }

    public static class BannerInfo {
        public final String text;
        public final String hintText;
        public final BannerLevel level;

        public BannerInfo(String text, String hintText, BannerLevel level) {
            this.text = text;
            this.hintText = hintText;
            this.level = level;
        }
    }

    /**
     * Invoked by refreshNoteCount and onSessionStart whenever UserInfoManager reports no logged-in
     * user.
     */
    public interface LoginRequiredListener {
        void onLoginRequired();
    }

    /**
     * Dates are stored as yyyyMMdd strings, minutes and counts as ints, and the session start as
     * epoch milliseconds, with 0 meaning no open session.
     */
    public static final String PREFS_NAME = "login_prompt_prefs";
    public static final String KEY_DIALOG1_SHOWN = "dialog1_shown";
    public static final String KEY_DIALOG2_SHOWN = "dialog2_shown";
    public static final String KEY_DIALOG3_REJECTED = "dialog3_rejected";
    public static final String KEY_TOTAL_MINUTES = "total_minutes";
    public static final String KEY_FIRST_USE_DATE = "first_use_date";
    public static final String KEY_LAST_USE_DATE = "last_use_date";
    public static final String KEY_CONSECUTIVE_DAYS = "consecutive_days";
    public static final String KEY_NOTE_COUNT = "note_count";
    public static final String KEY_SESSION_START_MS = "session_start_ms";
    public static final String KEY_BANNER_CLOSED = "banner_closed";

    /**
     * Set by getInstance, but the constructor is public, so other instances can exist; they share
     * the preferences file but not the listener or suppressed flag.
     */
    public static LoginPromptManager instance;

    public final SharedPreferences prefs;
    public LoginRequiredListener listener;
    /**
     * Held only in memory, so a process restart clears it; refreshNoteCount and onSessionStart
     * also reset it to false.
     */
    public boolean suppressed = false;

    public LoginPromptManager(Context context) {
        // Taking the application context keeps the long-lived instance from holding on to an
        // Activity.
        Context appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first callers cannot both create an instance; once it exists, the
     * context argument is ignored.
     */
    public static synchronized LoginPromptManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginPromptManager(context);
        }
        return instance;
    }

    public void setListener(LoginRequiredListener listener) {
        this.listener = listener;
    }

    /**
     * 查询笔记数量并刷新
     */
    public void refreshNoteCount() {
        // 刷新时重置抑制状态
        resetSuppression();
        // 异步查询笔记数量
        queryNoteCount(noteCount -> {
            // The prompt checks in this class query the database again rather than reading this
            // stored value.
            prefs.edit().putInt(KEY_NOTE_COUNT, noteCount).apply();
            if (!UserInfoManager.getInstance().isLogin() && listener != null) {
                listener.onLoginRequired();
            }
        });
    }

    public void checkPrompt() {
        refreshNoteCount();
    }

    public void setLoginRequiredListener(LoginRequiredListener listener) {
        setListener(listener);
    }

    public void fetchPromptType(Consumer<PromptType> listener) {
        requestPromptType(listener);
    }

    public void fetchBannerInfo(Consumer<BannerInfo> listener) {
        requestBannerInfo(listener);
    }

    public void fetchLocalNoteCount(Consumer<Integer> listener) {
        queryNoteCount(listener);
    }

    /**
     * Showing dialog 3 is recorded as a rejection, so after it has been shown once it is never
     * offered again.
     */
    public void markDialog3Shown() {
        markDialog3Rejected();
    }

    public void suppressBanner() {
        suppressed = true;
    }

    public void resetSuppression() {
        suppressed = false;
    }

    public void onSessionStart() {
        resetSuppression();
        // Calling this twice without onSessionEnd in between overwrites the start, and the minutes
        // of the earlier partial session are never counted.
        prefs.edit().putLong(KEY_SESSION_START_MS, System.currentTimeMillis()).apply();
        updateUsageStreak();
        if (!UserInfoManager.getInstance().isLogin() && listener != null) {
            listener.onLoginRequired();
        }
    }

    public void onSessionEnd() {
        // A stored 0 means no session is open, so a second onSessionEnd in a row adds nothing.
        long startMs = prefs.getLong(KEY_SESSION_START_MS, 0);
        if (startMs > 0) {
            // Truncated to whole minutes, so a 14 min 59 s session adds 14 and the leftover
            // seconds are dropped, not carried over.
            long diffM = (System.currentTimeMillis() - startMs) / (60 * 1000L);
            int totalM = getTotalMinutes() + (int) diffM;
            prefs.edit().putInt(KEY_TOTAL_MINUTES, totalM).putLong(KEY_SESSION_START_MS, 0).apply();
        }
    }

    public void markDialog1Shown() {
        prefs.edit().putBoolean(KEY_DIALOG1_SHOWN, true).apply();
    }

    public void markDialog2Shown() {
        prefs.edit().putBoolean(KEY_DIALOG2_SHOWN, true).apply();
    }

    public void markDialog3Rejected() {
        prefs.edit().putBoolean(KEY_DIALOG3_REJECTED, true).apply();
    }

    public int getTotalMinutes() {
        return prefs.getInt(KEY_TOTAL_MINUTES, 0);
    }

    public int getConsecutiveDays() {
        return prefs.getInt(KEY_CONSECUTIVE_DAYS, 0);
    }

    public int getDaysSinceFirstUse() {
        String firstDate = prefs.getString(KEY_FIRST_USE_DATE, null);
        if (firstDate == null) return 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date firstUse = sdf.parse(firstDate);
            long diff = System.currentTimeMillis() - firstUse.getTime();
            // The first day counts as day 1 because the parsed date is at local midnight. For
            // example, first use 20 calendar days ago gives 20 whole days, so the result is 21. A
            // missing or unparseable date yields 0.
            return (int) (diff / (1000L * 60 * 60 * 24)) + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Once day 21 is reached this stays true on every check until markDialog3Rejected or
     * markDialog3Shown is called.
     */
    public boolean shouldShowDialog3() {
        if (prefs.getBoolean(KEY_DIALOG3_REJECTED, false)) return false;
        return getDaysSinceFirstUse() >= 21;
    }

    public final void updateUsageStreak() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String today = sdf.format(new Date());
        SharedPreferences.Editor editor = prefs.edit();

        // On the first ever call, first-use and last-use dates are both set to today and the
        // streak starts at 1.
        if (!prefs.contains(KEY_FIRST_USE_DATE)) {
            editor.putString(KEY_FIRST_USE_DATE, today);
            editor.putInt(KEY_CONSECUTIVE_DAYS, 1);
            editor.putString(KEY_LAST_USE_DATE, today);
            editor.apply();
            return;
        }

        String lastDate = prefs.getString(KEY_LAST_USE_DATE, today);
        // Further sessions on the same day return here, so each calendar day counts once.
        if (today.equals(lastDate)) return;

        try {
            Date last = sdf.parse(lastDate);
            Date now = sdf.parse(today);
            // Both dates are parsed from the day-only format, so the rounded gap is in whole days;
            // a gap of one day extends the streak, any other gap restarts it at 1.
            long diffDays = Math.round((now.getTime() - last.getTime()) / (1000.0 * 60 * 60 * 24));
            // For example, last use yesterday with a streak of 5 gives 6, and last use three days
            // ago gives 1. The rounding absorbs 23- or 25-hour days around clock changes.
            editor.putInt(KEY_CONSECUTIVE_DAYS, diffDays == 1 ? prefs.getInt(KEY_CONSECUTIVE_DAYS, 1) + 1 : 1);
        } catch (Exception e) {
            // If either date fails to parse, the streak is still extended by one rather than
            // reset.
            editor.putInt(KEY_CONSECUTIVE_DAYS, prefs.getInt(KEY_CONSECUTIVE_DAYS, 1) + 1);
        }
        // Written on every path past the same-day check, so tomorrow's call compares against
        // today.
        editor.putString(KEY_LAST_USE_DATE, today);
        editor.apply();
    }

    // ========== 基于回调的异步方法 ==========

    /**
     * 异步请求提示类型
     */
    public void requestPromptType(Consumer<PromptType> listener) {
        // 先检查不需要查询笔记数的弹窗3
        if (shouldShowDialog3()) {
            listener.accept(PromptType.DIALOG_3);
            return;
        }
        // 需要笔记数的检查，异步查询
        checkDialog2Needed(needDialog2 -> {
            if (needDialog2) {
                listener.accept(PromptType.DIALOG_2);
                return;
            }
            checkDialog1Needed(needDialog1 -> {
                if (needDialog1) {
                    listener.accept(PromptType.DIALOG_1);
                    return;
                }
                checkBannerNeeded(needBanner -> {
                    listener.accept(needBanner ? PromptType.BANNER : PromptType.NONE);
                });
            });
        });
    }

    /**
     * 异步请求Banner信息
     */
    public void requestBannerInfo(Consumer<BannerInfo> listener) {
        // Text is produced for any count, even below 3; whether a banner shows at all is decided
        // by checkBannerNeeded.
        queryNoteCount(noteCount -> {
            String text;
            String hint;
            BannerLevel level;
            if (noteCount >= 20) {
                text = "你的 " + noteCount + " 条笔记尚未备份";
                hint = "登录后可云端同步，换手机也不丢失";
                level = BannerLevel.LEVEL_20;
            } else if (noteCount >= 10) {
                text = "已有 " + noteCount + " 条笔记未备份";
                hint = "登录后笔记可永久同步与恢复";
                level = BannerLevel.LEVEL_10;
            } else {
                text = "已记录 " + noteCount + " 条笔记";
                hint = "登录后自动备份，换手机也不会丢失";
                level = BannerLevel.LEVEL_3;
            }
            listener.accept(new BannerInfo(text, hint, level));
        });
    }

    /**
     * Uses the same thresholds as requestBannerInfo, requestBackupHint and requestBannerText, so
     * changing a tier means changing all four.
     */
    public void requestBannerLevel(Consumer<BannerLevel> listener) {
        queryNoteCount(noteCount -> {
            BannerLevel level;
            if (noteCount >= 20) {
                level = BannerLevel.LEVEL_20;
            } else if (noteCount >= 10) {
                level = BannerLevel.LEVEL_10;
            } else {
                level = BannerLevel.LEVEL_3;
            }
            listener.accept(level);
        });
    }

    public void requestBackupHint(Consumer<String> listener) {
        queryNoteCount(noteCount -> {
            String hint;
            if (noteCount >= 20) {
                hint = "登录后可云端同步，换手机也不丢失";
            } else if (noteCount >= 10) {
                hint = "登录后笔记可永久同步与恢复";
            } else {
                hint = "登录后自动备份，换手机也不会丢失";
            }
            listener.accept(hint);
        });
    }

    /**
     * 异步请求Banner文本
     */
    public void requestBannerText(Consumer<String> listener) {
        queryNoteCount(noteCount -> {
            String text;
            if (noteCount >= 20) {
                text = "你的 " + noteCount + " 条笔记尚未备份";
            } else if (noteCount >= 10) {
                text = "已有 " + noteCount + " 条笔记未备份";
            } else {
                text = "已记录 " + noteCount + " 条笔记";
            }
            listener.accept(text);
        });
    }

    // ========== 辅助方法 ==========

    public static void emitUserSyncInfo(ObservableEmitter<Integer> observableEmitter) {
        // Emits a single count, for the notes belonging to the current user's openId.
        observableEmitter.onNext(CategoryRepository.getInstance().getNoteDao().getNoteCount(UserInfoManager.getInstance().getOpenId()));
    }

    /**
     * 异步查询笔记数量
     */
    public void queryNoteCount(Consumer<Integer> listener) {
        // Each call starts a new query. The method reference is cast to RxUtils.NoOpObserver so
        // the listener receives the emitted count.
        RxUtils.fromEmitterIo(LoginPromptManager::emitUserSyncInfo)
                .subscribe((RxUtils.NoOpObserver<Integer>) listener::accept);
    }

    public void checkBannerNeeded(final Consumer<Boolean> callback) {
        // 异步查询笔记数
        queryNoteCount(noteCount -> {
            // suppressed is read when the count arrives, not when the check starts, so
            // suppressBanner called meanwhile still takes effect.
            boolean result = noteCount >= 3 && !suppressed;
            callback.accept(result);
        });
    }

    /**
     * If 15 minutes of use or day 7 is reached, this returns true without a query. Otherwise it
     * depends on notes: 5 minutes on day 3 with 12 notes gives true, and with 9 notes gives false.
     */
    public void checkDialog1Needed(final Consumer<Boolean> callback) {
        if (prefs.getBoolean(KEY_DIALOG1_SHOWN, false)) {
            callback.accept(false);
            return;
        }
        // 使用时长和天数都未达到时，按笔记数判断
        if (getTotalMinutes() < 15 && getDaysSinceFirstUse() < 7) {
            queryNoteCount(noteCount -> {
                callback.accept(noteCount >= 10);
            });
            return;
        }
        callback.accept(true);
    }

    public void checkDialog2Needed(final Consumer<Boolean> callback) {
        if (prefs.getBoolean(KEY_DIALOG2_SHOWN, false)) {
            callback.accept(false);
            return;
        }
        // This is the consecutive-day streak, not days since first use, so a missed day resets
        // progress. With a streak of 14, 19 notes gives false and 20 gives true.
        int days = getConsecutiveDays();
        if (days < 14) {
            callback.accept(false);
            return;
        }
        // 异步查询笔记数
        queryNoteCount(noteCount -> {
            callback.accept(noteCount >= 20);
        });
    }
}
