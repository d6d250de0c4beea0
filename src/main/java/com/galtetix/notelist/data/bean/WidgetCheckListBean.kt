/*
 * Immutable checklist line whose equality and hash use both text and status, so identical lines
 * match in sets and maps.
 */
package com.galtetix.notelist.data.bean

class WidgetCheckListBean(
    val text: String = "",

    val status: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetCheckListBean) return false

        return this.text == other.text && this.status == other.status
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // Standard 31-multiplier combination, consistent with equals.
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "WidgetCheckListBean(text=$text, status=$status)"
    }
}
