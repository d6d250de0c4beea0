/*
 * Default factory that wraps the given adapter in a new BaseDraggableModule; implementers can
 * override createDraggableModule to supply another.
 */
package adaptermodule

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule as DraggableModule

/**
 * 根据 adapter 创建 [DraggableModule]
 */
interface QuickAdapterDraggableProvider {

    fun createDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): DraggableModule =
        DraggableModule(baseQuickAdapter)
}
