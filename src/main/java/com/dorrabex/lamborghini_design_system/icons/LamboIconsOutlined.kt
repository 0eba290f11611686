package com.dorrabex.lamborghini_design_system.icons

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dorrabex.lamborghini_design_system.R

/**
 * The kit's outlined icons, each a composable that draws its drawable in the given tint.
 */
object LamboIconsOutlined {
    @Composable
    fun CloseX(contentDescription: String?, tint: Color) {
        Icon(painter = painterResource(R.drawable.ic_close), contentDescription = contentDescription, tint = tint)
    }
}
