/*
 * Default factory that wraps the given adapter in a new BaseLoadMoreModule; implementers can
 * override createModule to supply another.
 */
package adaptermodule

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule as BackgroundExecutor

/**
 * 模块助手
 */
interface QuickAdapterModuleProvider {

    fun createModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BackgroundExecutor =
        BackgroundExecutor(baseQuickAdapter)
}
