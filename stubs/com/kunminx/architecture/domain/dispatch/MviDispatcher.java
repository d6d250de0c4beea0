// Stand-in for com.kunminx.architecture.domain.dispatch.MviDispatcher of kunminx mvi-dispatcher
// (not served): a ViewModel that takes intents through input(), lets the subclass handle them in
// onHandle(), and hands the results given to sendResult() to the observers registered through
// output(). It keeps a queue of the results not yet consumed: a result sent before any observer
// registers, or while an observer's owner is not started, is handed on when an observer's owner is
// (or becomes) started; each observer gets each result once, in order, and an observer that
// registers later does not get a result another one has already consumed.
package com.kunminx.architecture.domain.dispatch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class MviDispatcher<T> extends ViewModel implements DefaultLifecycleObserver {
  /** Results still owed to some observer, or consumed by none yet; the first one has number mFirst. */
  private final List<T> mQueue = new ArrayList<>();
  private int mFirst;
  /** Number of the first result no observer has consumed. */
  private int mConsumed;
  private final List<Receiver> mReceivers = new ArrayList<>();

  private final class Receiver {
    final LifecycleOwner owner;
    final Observer<? super T> observer;
    int next = mConsumed;

    Receiver(LifecycleOwner owner, Observer<? super T> observer) {
      this.owner = owner;
      this.observer = observer;
    }
  }

  public void output(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
    if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
      return;
    }
    mReceivers.add(new Receiver(owner, observer));
    owner.getLifecycle().addObserver(this);
    deliver();
  }

  public void input(@NonNull T intent) {
    onHandle(intent);
  }

  protected void onHandle(@NonNull T intent) {
  }

  /** Results may come from worker threads; each one is delivered on the main thread, none dropped. */
  protected void sendResult(@NonNull T result) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      enqueue(result);
    } else {
      new Handler(Looper.getMainLooper()).post(() -> enqueue(result));
    }
  }

  private void enqueue(T result) {
    mQueue.add(result);
    deliver();
  }

  @Override
  public void onStart(@NonNull LifecycleOwner owner) {
    deliver();
  }

  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    mReceivers.removeIf(receiver -> receiver.owner == owner);
    trim();
  }

  /** Hands each started observer the results it has not had yet, oldest first. */
  private void deliver() {
    for (Receiver receiver : new ArrayList<>(mReceivers)) {
      while (receiver.next < mFirst + mQueue.size()
          && receiver.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
        T result = mQueue.get(receiver.next - mFirst);
        receiver.next++;
        mConsumed = Math.max(mConsumed, receiver.next);
        receiver.observer.onChanged(result);
      }
    }
    trim();
  }

  /** Drops the results that every observer has had and that some observer has consumed. */
  private void trim() {
    int keep = mConsumed;
    for (Receiver receiver : mReceivers) {
      keep = Math.min(keep, receiver.next);
    }
    if (keep > mFirst) {
      mQueue.subList(0, keep - mFirst).clear();
      mFirst = keep;
    }
  }
}
