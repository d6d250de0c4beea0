/*
 * Default factory that builds a BaseUpFetchModule bound to the given adapter; implementers can
 * override createAnimation.
 */
package adaptermodule

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseUpFetchModule as ChannelUtil

/**
 * 根据 adapter 创建对应实例
 */
interface QuickAdapterAnimationProvider {
    fun createAnimation(baseQuickAdapter: BaseQuickAdapter<*, *>): ChannelUtil = ChannelUtil(baseQuickAdapter)
}
