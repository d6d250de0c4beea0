/*
 * Describes the playback queue: music list, current index, track and album, repeat mode, and a
 * shuffle switch; the generics tie album, music and artist types together.
 */
package app.player;

import com.kunminx.player.bean.base.BaseAlbumItem;
import com.kunminx.player.bean.base.BaseArtistItem;
import com.kunminx.player.bean.base.BaseMusicItem;
import com.kunminx.player.domain.PlayingInfoManager;

import java.util.List;

public interface PlaybackInfo<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem> {

    Enum<PlayingInfoManager.RepeatMode> getRepeatMode();

    void setShuffle(boolean shuffle);

    List<M> getMusicList();

    int getCurrentIndex();

    M getCurrentMusic();

    /**
     * 获取正在播放的专辑
     */
    B getCurrentAlbum();
}
