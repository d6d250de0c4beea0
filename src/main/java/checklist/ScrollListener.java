package checklist;

/**
 * 滚动监听器接口，用于感知列表滚动状态
 */
public interface ScrollListener {

    /**
     * 滚动开始回调
     */
    void onScrollStart();

    /**
     * 滚动事件回调。
     */
    void onScrollChange();

    /**
     * 滚动结束回调
     */
    void onScrollEnd();
}
