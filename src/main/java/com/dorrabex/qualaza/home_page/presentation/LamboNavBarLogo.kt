package com.dorrabex.qualaza.home_page.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R

/**
 * The brand logo as the navigation bar of the home screens shows it, beside the back icon.
 */
@Composable
fun LamboNavBarLogo() {
    Image(
        painter = painterResource(R.drawable.img_lamborghini_logo),
        contentDescription = null,
        modifier = Modifier.height(26.dp)
    )
}
