package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

/**
 * No default on opportunities, so JSON without that key fails to decode.
 */
@Serializable
data class OpportunitiesDTO(
    val opportunities: List<OpportunityDTO>
)
