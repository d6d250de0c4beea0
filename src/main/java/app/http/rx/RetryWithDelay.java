/*
 * Retry policy for RxJava retryWhen: each error from the source is paired with an attempt number.
 * Connection errors, timeouts and the ApiException codes 1002 and 1005 are answered with a timer,
 * which makes the source resubscribe. Any other error, or one arriving after the last allowed
 * retry, is passed on and ends the stream.
 */
package app.http.rx;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.log.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import io.reactivex.functions.Function;

import qcom.zhouyou.http.exception.ApiException;

import io.reactivex.annotations.NonNull;

public class RetryWithDelay implements Function<Observable<? extends Throwable>,
        Observable<?>> {

    /**
     * With the default of 0, range(1, 1) yields only attempt 1, which fails the bound check, so no
     * retry happens.
     */
    private int retryCount = 0;//重试次数
    /**
     * Each later attempt adds this many milliseconds to the wait.
     */
    private long delayStep = 3000;//延迟等级递增 增加到总的延迟时间 毫秒
    /**
     * Wait in milliseconds before the first retry.
     */
    private long initialDelay = 500;//延迟基数 500 x

    public RetryWithDelay() {
    }

    public RetryWithDelay(int retryCount, long initialDelay) {
        this.retryCount = retryCount;
        this.initialDelay = initialDelay;
    }

    public RetryWithDelay(int retryCount, long initialDelay, long delayStep) {
        this.retryCount = retryCount;
        this.initialDelay = initialDelay;
        this.delayStep = delayStep;
    }

    @Override
    public Observable<?> apply(@NonNull Observable<? extends Throwable> sourceLength) throws Exception {
        // zipWith numbers the errors 1 to retryCount + 1, so at most retryCount + 1 errors are
        // handled.
        return sourceLength
                .zipWith(Observable
                        .range(1, retryCount + 1), new io.reactivex.functions.BiFunction<Throwable, Integer,
                                RetryInfo>() {
                            @Override
                            public RetryInfo apply(@NonNull Throwable throwable,
                                    @NonNull Integer integer) throws Exception {
                                return new RetryInfo(throwable, integer);
                            }
                        })
                .flatMap(new Function<RetryInfo, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull RetryInfo retryInfo) throws Exception {
                        // Attempt 1 is the first failure; only retries are logged.
                        if (retryInfo.attempt > 1) {
                            Logger.log("重试次数：" + retryInfo.attempt);
                        }
                        int errorCode = 0;
                        if (retryInfo.error instanceof ApiException) {
                            //并不是所有的都是连接问题
                            errorCode = ((ApiException) retryInfo.error).getCode();
                        }
                        // All conditions must hold: a retryable error kind and an attempt below
                        // the last number, which ensures the final error propagates.
                        if ((retryInfo.error instanceof ConnectException
                                || retryInfo.error instanceof SocketTimeoutException
                                || errorCode == 1002
                                || errorCode == 1005
                                || retryInfo.error instanceof SocketTimeoutException
                                || retryInfo.error instanceof TimeoutException)
                                && retryInfo.attempt < retryCount + 1) {
                            // Example with retryCount 3, initialDelay 500 and delayStep 3000:
                            // attempt 1 waits 500 ms, attempt 2 waits 3500 ms, attempt 3 waits
                            // 6500 ms, and attempt 4 falls through to the error.
                            return Observable.timer(initialDelay + (retryInfo.attempt - 1) * delayStep,
                                    TimeUnit.MILLISECONDS);
                        }
                        // Re-emitting the original error makes retryWhen stop and deliver it
                        // downstream.
                        return Observable.error(retryInfo.error);
                    }
                });
    }

    /**
     * Pairs an error with its 1-based attempt number for the flatMap step.
     */
    private class RetryInfo {
        private Throwable error;
        private int attempt;

        public RetryInfo(Throwable error, int attempt) {
            this.attempt = attempt;
            this.error = error;
        }
    }
}
