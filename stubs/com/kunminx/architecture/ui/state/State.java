// Stand-in for com.kunminx.architecture.ui.state.State of kunminx Jetpack-MVVM architecture (not
// served): the same observable field the served strict-databinding jar has under ui.page.State,
// which notifies the bindings on every set, also when the value is unchanged.
package com.kunminx.architecture.ui.state;

public class State<T> extends com.kunminx.architecture.ui.page.State<T> {
  public State(T value) {
    super(value);
  }
}
