// Stand-in for com.kunminx.player.domain.PlayingInfoManager of kunminx player (not served): only
// its RepeatMode type is named by the app's PlaybackInfo interface.
package com.kunminx.player.domain;

public class PlayingInfoManager {
  public enum RepeatMode {
  }
}
