// Stand-in for com.kunminx.player.domain.MusicDTO of kunminx player (not served): the payload
// type of the app's Player.getPlayingLiveData().
package com.kunminx.player.domain;

import com.kunminx.player.bean.base.BaseAlbumItem;
import com.kunminx.player.bean.base.BaseArtistItem;
import com.kunminx.player.bean.base.BaseMusicItem;

public class MusicDTO<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem> {
}
