/*
 * Listener that receives a boolean when the playing state changes.
 */
package app.player;

public interface PlaybackCallback {
    void onPlayingChanged(boolean isPlaying);
}
