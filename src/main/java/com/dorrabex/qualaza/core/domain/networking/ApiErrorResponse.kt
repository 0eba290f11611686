/*
 * Optional fields describing an API error, each null unless supplied.
 */
package com.dorrabex.qualaza.core.domain.networking

data class ApiErrorResponse(
    val errorCode: String? = null,
    val message: String? = null,
    val timestamp: Long? = null,
    val status: Int? = null,
)
