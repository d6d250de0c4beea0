// Stand-in for com.kunminx.architecture.data.response.ResultSource of kunminx Jetpack-MVVM
// architecture (not served): where a response came from.
package com.kunminx.architecture.data.response;

public enum ResultSource {
  NETWORK
}
