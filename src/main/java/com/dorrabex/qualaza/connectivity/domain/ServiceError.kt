/*
 * Text for an error prompt; the defaults describe a generic failure with no second button.
 */
package com.dorrabex.qualaza.connectivity.domain

data class ServiceError(
    val title: String = "something_went_wrong",
    val description: String = "error_unexpected",
    val firstButtonText: String = "try_again",
    val secondButtonText: String? = null
)
