package app.util3;

import android.os.SystemClock;

/**
 * 클릭 쓰로틀 유틸
 * - 전역 상태(최근 처리 시각)를 정적 필드로 보관
 * - 사용 예:
 *     if (ClickThrottle.isThrottled()) return;
 *
 * 참고:
 * isThrottled = 처리 제한 여부
 * - true: 지금은 처리 불가
 * - false: 지금 처리 허용
 */
public class ClickThrottle {

    /** 3초 내 재클릭 차단 */
    public static final long INTERVAL_MS = 3000L;
    /**
     * Starting at -1 lets the first call pass once the device has been up at least 2999 ms.
     */
    public static long lastTriggerTime = -1;

    /**
     * 3초 내 재클릭 차단 로직
     * - now: 현재 시간
     * - lastTriggerTime: 최근 처리 시각
     * - 간격 < 3.0s →
     *      1. lastTriggerTime 갱신 x
     *      2. true 리턴 -> 이벤트 처리 취소
     * - 간격 >= 3.0s →
     *      1. lastTriggerTime = now 갱신
     *      2. false 리턴 -> 이벤트 처리 시작
     */
    public synchronized static boolean isThrottled() {
        // elapsedRealtime keeps counting through wall-clock changes, so they cannot shorten or
        // stretch the window.
        final long now = SystemClock.elapsedRealtime();
        // Exactly 3000 ms after the last pass is allowed.
        if (now - lastTriggerTime >= INTERVAL_MS) {
            lastTriggerTime = now;       // 실제 "처리 허용"한 경우에만 갱신
            return false;                // 통과
        }
        return true;                     // 무시
    }

}
