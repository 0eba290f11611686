/*
 * Domain-side wrapper holding a list of converted opportunities.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

data class Opportunities(
    val opportunities: List<Opportunity>
)
