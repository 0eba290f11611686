/*
 * Serializable clip entry whose id string maps to a widget view type.
 */
package com.dorrabex.qualaza.video_editor.data

import kotlinx.serialization.Serializable

@Serializable
data class ClipItem(
    val id: String,
    val source: Int
){
    fun toWidgetType(): WidgetTypes? {
        // The ids must match exactly and are case-sensitive, so "Street" or any other id returns
        // null.
        return when(this.id){
            "street" -> WidgetTypes.STREET_VIEW
            "cabin" -> WidgetTypes.CABIN_VIEW
            "pilot" -> WidgetTypes.PILOT_VIEW
            else -> null
        }
    }
}
