// Stand-in for com.kunminx.player.bean.base.BaseAlbumItem of kunminx player (not served): the
// album type the app's Player interfaces are parameterised with.
package com.kunminx.player.bean.base;

public class BaseAlbumItem<M extends BaseMusicItem<A>, A extends BaseArtistItem> {
}
