/*
 * Holds either data or an error; covariant Nothing lets each case fit any Result, and getOrNull
 * drops the error.
 */
package com.dorrabex.qualaza.core.domain.utils

sealed interface Result<out D, out E: Error> {
    data class Success<out D>(val data: D): Result<D, Nothing>
    data class Error<out E: com.dorrabex.qualaza.core.domain.utils.Error>(val error: E): Result<Nothing, E>

    fun getOrNull(): D? {
        return when (this) {
            is Success -> data
            is Error -> null
        }
    }
}
