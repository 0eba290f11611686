package com.dorrabex.lamborghini_design_system.components.icomoon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.dorrabex.lamborghini_design_system.R

/**
 * The ready-made icons of the kit's icon set, each drawn from its drawable.
 */
enum class IcomoonReadyIcons(@DrawableRes val drawable: Int) {
    Buttonscross(R.drawable.ic_close),
}

/**
 * Draws one ready-made icon, square at the given size, in the current content colour.
 */
@Composable
fun IcomoonIcon(icon: IcomoonReadyIcons, contentDescription: String?, size: Dp) {
    Icon(
        painter = painterResource(icon.drawable),
        contentDescription = contentDescription,
        modifier = Modifier.size(size)
    )
}
