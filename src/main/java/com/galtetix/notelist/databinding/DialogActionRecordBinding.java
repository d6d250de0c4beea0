/*
 * Gives typed access to the views of the dialog_action_record layout: cancel, finish and record
 * image buttons, a status label, a time label, an AudioRecordWaveView2 and the ConstraintLayout
 * that contains them. An instance comes either from one of the inflate overloads or from bind on a
 * view already inflated from that layout. Both ways hand off to ViewDataBinding with
 * R.layout.dialog_action_record. All view fields are final and set once by the constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.view.AudioRecordWaveView2;

public abstract class DialogActionRecordBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout recordContainer;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView finishButton;

  @NonNull
  public final ImageView recordingButton;

  @NonNull
  public final TextView recordingText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final AudioRecordWaveView2 soundWave;

  /**
   * The parameter order differs from the field order: recordContainer is declared first but passed
   * last. The subclass casts its array slots in this parameter order, so the two must change
   * together.
   */
  public DialogActionRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelButton, ImageView finishButton, ImageView recordingButton,
      TextView recordingText, AudioRecordWaveView2 soundWave, TextView timeText,
      ConstraintLayout recordContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.finishButton = finishButton;
    this.recordingButton = recordingButton;
    this.recordingText = recordingText;
    this.soundWave = soundWave;
    this.timeText = timeText;
    this.recordContainer = recordContainer;
  }

  @NonNull
  public static DialogActionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogActionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root becomes the parent of the inflated tree; either way, root
    // supplies its layout parameters.
    return ViewDataBinding.<DialogActionRecordBinding>inflateInternal(inflater, R.layout.dialog_action_record, root, attachToRoot, component);
  }

  @NonNull
  public static DialogActionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogActionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving attachment and layout parameters to the caller.
    return ViewDataBinding.<DialogActionRecordBinding>inflateInternal(inflater, R.layout.dialog_action_record, null, false, component);
  }

  public static DialogActionRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogActionRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from dialog_action_record.
    return (DialogActionRecordBinding)bind(component, view, R.layout.dialog_action_record);
  }
}
