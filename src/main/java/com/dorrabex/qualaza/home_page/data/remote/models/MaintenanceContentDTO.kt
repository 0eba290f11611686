/*
 * Holds a maintenance notice's text and image; every field defaults to null, so JSON missing any
 * key still decodes.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class MaintenanceContentDTO(
    val title: String? = null,
    val buttonTitle: String? = null,
    val body: String? = null,
    val image: String? = null
)
