/*
 * Player contract extending PlaybackInfo with transport controls such as play, pause, skip, seek,
 * repeat and shuffle, plus a LiveData of the current MusicDTO and release. init receives the
 * Context, a PlaybackCallback and a StringMapper, so implementations get their listener and mapper
 * there.
 */
package app.player;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.kunminx.player.bean.base.BaseAlbumItem;
import com.kunminx.player.bean.base.BaseArtistItem;
import com.kunminx.player.bean.base.BaseMusicItem;
import com.kunminx.player.domain.MusicDTO;

/**
 * @Description: 播放器
 */
public interface Player<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem>
        extends PlaybackInfo<B, M, A> {

    /**
     * 初始化
     */
    void init(Context context, PlaybackCallback callback, final StringMapper coverMapper);

    LiveData<MusicDTO<B, M, A>> getPlayingLiveData();

    void playAlbum(B album);

    void play();

    void pause();

    void resume();

    void clear();

    boolean isPaused();

    boolean hasNext();

    boolean isPlaying();

    void addMusic(B album, int position);

    void skipNext();

    void skipPrevious();

    /**
     * Takes an int here, while getRepeatMode returns an enum.
     */
    void setRepeatMode(int mode);

    void stopPlayback();

    void shuffle();

    /**
     * 释放全部资源
     */
    void release();

    String getCover(int position);

    /**
     * 拖放进度条
     */
    void seekTo(int pos);

}
