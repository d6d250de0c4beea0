package app.refresh.callback;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * Implementers must also provide addListener, bind and onStateChanged, which come from the two
 * extended interfaces.
 */
public interface RefreshLayoutCallbacks extends CallbackRegistry, StateChangeListener {

    /**
     * Triggered when the header view is moved.
     *
     * @param header       The header view implementation.
     * @param isDragging   Whether the pull gesture is active.
     * @param percent      The percentage of the visible portion.
     * @param offset       The offset amount.
     * @param headerHeight The header height.
     * @param extendHeight The extended height.
     */
    void onHeaderMoved(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * Triggered when the header view is released.
     *
     * @param header       The header view implementation.
     * @param headerHeight The header height.
     * @param extendHeight The extended height.
     */
    void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * Triggered when the header view starts.
     *
     * @param header       The header view implementation.
     * @param headerHeight The header height.
     * @param extendHeight The extended height.
     */
    void onHeaderStarted(RefreshHeader header, int headerHeight, int extendHeight);

    /**
     * Triggered when the header view has finished.
     *
     * @param header    The header view implementation.
     * @param isSuccess Whether it was successful.
     */
    void onHeaderFinished(RefreshHeader header, boolean isSuccess);

    /**
     * Triggered when the footer view is moved.
     *
     * @param footer       The footer view implementation.
     * @param isDragging   Whether the pull gesture is active.
     * @param percent      The percentage of the visible portion.
     * @param offset       The offset amount.
     * @param footerHeight The footer height.
     * @param extendHeight The extended height.
     */
    void onFooterMoved(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight);

    /**
     * Triggered when the footer view starts.
     *
     * @param footer The footer view implementation.
     * @param offset The offset.
     * @param height The footer height.
     */
    void onFooterStarted(RefreshFooter footer, int offset, int height);

    /**
     * Triggered when the footer view is released.
     *
     * @param footer The footer view implementation.
     * @param offset The offset.
     * @param height The footer height.
     */
    void onFooterReleased(RefreshFooter footer, int offset, int height);

    /**
     * Triggered when the footer view has finished.
     *
     * @param footer    The footer view implementation.
     * @param isSuccess Whether it was successful.
     */
    void onFooterFinished(RefreshFooter footer, boolean isSuccess);
}
