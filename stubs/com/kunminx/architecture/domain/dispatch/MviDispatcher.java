// Stand-in for com.kunminx.architecture.domain.dispatch.MviDispatcher of kunminx mvi-dispatcher
// (not served): a ViewModel that takes intents through input(), lets the subclass handle them in
// onHandle(), and hands the results given to sendResult() to the observers registered through
// output(). Built on the served unpeek-livedata MutableResult, so an observer that registers
// later does not get an earlier result again.
package com.kunminx.architecture.domain.dispatch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.domain.message.MutableResult;

public class MviDispatcher<T> extends ViewModel implements DefaultLifecycleObserver {
  private final MutableResult<T> mResult = new MutableResult<>();

  public void output(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
    owner.getLifecycle().addObserver(this);
    mResult.observe(owner, observer);
  }

  public void input(@NonNull T intent) {
    onHandle(intent);
  }

  protected void onHandle(@NonNull T intent) {
  }

  /** Results may come from worker threads; each one is delivered on the main thread, none dropped. */
  protected void sendResult(@NonNull T result) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      mResult.setValue(result);
    } else {
      new Handler(Looper.getMainLooper()).post(() -> mResult.setValue(result));
    }
  }
}
