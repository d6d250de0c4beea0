/*
 * MutableLiveData that wraps each observer so a value is delivered until it is cleared after a
 * delay, and is not replayed to observers that attach after the clear. setValue marks the value
 * fresh and schedules a TimerTask on the shared daemon timer. When the task fires, postNullValue
 * flags a pending clear and posts null, and the wrappers swallow that null. The flags unpeeked,
 * deliverable and pendingClear live on the LiveData, so all wrappers share one delivery state.
 */
package com.pridelor.libbase.bridge;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * LiveData that is not replayed to late observers; the value is cleared after a timeout
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {
    public boolean unpeeked = true;
    /**
     * Set true by the first wrapper that takes the current value; other wrappers then deliver it
     * too, including observers that attach before the clear runs.
     */
    public boolean deliverable;
    public int timeoutMs = 1000;
    /**
     * One daemon timer shared by all instances runs every instance's clear.
     */
    public static final Timer timer = new Timer(true);
    public TimerTask clearTask;
    /**
     * Volatile because the timer thread sets it while the main thread reads and resets it.
     */
    public volatile boolean pendingClear;
    public boolean allowNullValue;
    @SuppressLint("RestrictedApi")
    public SafeIterableMap<Observer<? super T>, ObserverWrapper> observerMap = new SafeIterableMap<>();

    @SuppressLint("RestrictedApi")
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        ObserverWrapper observerWrapper = new ObserverWrapper<>(observer);
        observerMap.putIfAbsent(observer, observerWrapper);
        super.observe(owner, observerWrapper);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        ObserverWrapper observerWrapper = new ObserverWrapper<>(observer);
        observerMap.putIfAbsent(observer, observerWrapper);
        super.observeForever(observerWrapper);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        ObserverWrapper observerWrapper = observerMap.remove(observer);
        if (null == observerWrapper) {
            return;
        }
        super.removeObserver(observerWrapper);
    }

    @Override
    public void setValue(T value) {
        // A null is dropped unless nulls are allowed or a clear is pending.
        if (!allowNullValue && value == null && !pendingClear) {
            return;
        }
        // A real value replaces a clear that no observer has taken yet, so the wrappers deliver it.
        if (value != null) pendingClear = false;

        unpeeked = false;
        deliverable = false;
        super.setValue(value);
        // Cancelling and purging the old task means only the latest value's timeout fires. For
        // example, with the default 1000 ms, values set at 0 ms and at 600 ms lead to a single
        // clear at about 1600 ms.
        if (clearTask != null) {
            clearTask.cancel();
            timer.purge();
        }
        TimerTask clearTask = new TimerTask() {
            @Override
            public void run() {
                postNullValue();
            }
        };
        this.clearTask = clearTask;
        timer.schedule(clearTask, timeoutMs);
    }

    public final void postNullValue() {
        pendingClear = true;
        super.postValue(null);
    }

    public class ObserverWrapper<T> implements Observer<T> {
        public Observer<T> wrappedObserver;

        public ObserverWrapper(Observer<T> observer) {
            this.wrappedObserver = observer;
        }

        @Override
        public void onChanged(T t) {
            // The first wrapper that sees a pending clear consumes it and resets the shared state,
            // so that wrapper and every later one skip the cleared null.
            if (pendingClear) {
                unpeeked = true;
                deliverable = false;
                pendingClear = false;
                return;
            }
            if (!unpeeked) {
                unpeeked = true;
                deliverable = true;
                wrappedObserver.onChanged(t);
            } else {
                if (deliverable) {
                    wrappedObserver.onChanged(t);
                }
            }
        }
    }

    /**
     * The Builder of UnPeekLiveData
     */
    public static class Builder<T> {
        public int timeoutMs = 1000;
        public boolean allowNullValue;

        public Builder() {
        }

        public UnPeekLiveData<T> build() {
            UnPeekLiveData<T> liveData = new UnPeekLiveData<>();
            liveData.timeoutMs = this.timeoutMs;
            liveData.allowNullValue = this.allowNullValue;
            return liveData;
        }

        public Builder<T> setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder<T> setAllowNullValue(boolean allowNullValue) {
            this.allowNullValue = allowNullValue;
            return this;
        }
    }
}
