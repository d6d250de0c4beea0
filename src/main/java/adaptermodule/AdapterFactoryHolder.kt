/*
 * Holds one process-wide load-more view, starting as a SimpleLoadMoreView; assigning
 * adapterFactory replaces it for every later read.
 */
package adaptermodule

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView as AdapterFactory
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView as DefaultAdapterFactory

/**
 * 全局默认配置，可通过[adapterFactory]替换默认的[DefaultAdapterFactory]
 * ```
 * AdapterFactoryHolder.adapterFactory = DefaultAdapterFactory()
 * ```
 */
object AdapterFactoryHolder {

    @JvmStatic
    var adapterFactory: AdapterFactory = DefaultAdapterFactory()
}
