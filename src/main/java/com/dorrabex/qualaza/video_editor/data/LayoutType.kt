/*
 * Lists the selectable layouts, each with the number of clips it shows and its picker icon. It is
 * serializable, so a chosen layout can be stored or passed as a value.
 */
package com.dorrabex.qualaza.video_editor.data

import androidx.annotation.DrawableRes
import com.dorrabex.qualaza.R

import kotlinx.serialization.Serializable

@Serializable
enum class LayoutType(val clipCount: Int, @DrawableRes val resId: Int) {
    V2_STACK(2, R.drawable.ic_v2_stack),
    V3_STACK(3, R.drawable.ic_v3_stack),
    H1_FULL(1, R.drawable.ic_h1_full),
    H2_SIDE_BY_SIDE(2, R.drawable.iv_h2_side_by_side),
    H1_LEFT_2_RIGHT_COLUMN(2, R.drawable.ic_h1_left_2_right_column)
}
