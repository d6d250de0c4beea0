/*
 * Callback through which an emoji panel reports a chosen emoji or a reset.
 */
package app.notes.style;

import notes.easy.android.mynotes.models.EmojiBean;

/**
 * 表情面板点击监听
 */
public interface EmojiListener {
    /**
     * 选中一个
     */
    void onEmojiSelected(EmojiBean emoji, boolean isEdit);

    void onReset();

}
