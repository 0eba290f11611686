package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R

/**
 * The brand logo shown in the garage screens' navigation bars.
 */
@Composable
internal fun LamborghiniLogo(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.img_lamborghini_logo),
        contentDescription = null,
        modifier = modifier
    )
}
