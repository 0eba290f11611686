/*
 * Groups four nullable strings: title, button title, body and image.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class MaintenanceContent(
    val title: String?,
    val buttonTitle: String?,
    val body: String?,
    val image: String?
)
