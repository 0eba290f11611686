/*
 * Holds a reusable composable lambda that draws the disconnected drawable as an image with no
 * content description, so accessibility services treat it as decorative.
 */
package com.dorrabex.lamborghini_design_system.components.tags

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.lamborghini_design_system.R

internal object ComposableSingletonsLamboTagsKt {
    // Icon shown for a disconnected state
    internal val `lambda-1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.disconnected_ico),
            contentDescription = null
        )
    }
}
