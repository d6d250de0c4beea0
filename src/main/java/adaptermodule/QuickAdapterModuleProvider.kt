package adaptermodule

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 模块助手
 */
interface QuickAdapterModuleProvider {

    /**
     * Each call builds a new BackgroundExecutor for the given adapter.
     */
    fun createModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BackgroundExecutor =
        BackgroundExecutor(baseQuickAdapter)
}
