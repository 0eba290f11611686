/*
 * Defines a composable lambda value that renders LamboNotificationContent once, with a fixed
 * sample title, message, ic_news icon, time label and badge number.
 */
package com.dorrabex.lamborghini_design_system.components.accordion_box

import androidx.compose.runtime.Composable
import com.dorrabex.lamborghini_design_system.R

val LamboNotificationContentPreview: @Composable () -> Unit = {
    LamboNotificationContent(
        title = "Title",
        message = "Lorem ipsum dolor sit amet, consectetur adipiscing elit",
        iconRes = R.drawable.ic_news,
        time = "Month",
        badgeNumber = "3"
    )
}
