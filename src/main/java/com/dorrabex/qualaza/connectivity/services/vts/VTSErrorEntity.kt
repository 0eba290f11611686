/*
 * Serializable wrapper whose single nullable field holds a VtsErrors value.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import kotlinx.serialization.Serializable

@Serializable
data class VTSErrorEntity(
    val vtsError: VtsErrors?,

    )
