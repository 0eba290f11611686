/*
 * Sealed data-layer errors split into network, geolocation and local failures, so a when over them
 * can be exhaustive.
 */
package com.dorrabex.qualaza.core.domain.utils

import com.dorrabex.qualaza.core.domain.networking.ApiErrorResponse

sealed class DataError: Error {
    sealed class Network: DataError() {
        object RequestTimeout : Network()
        object TokenNotAvailable : Network()
        object TooManyRequests : Network()
        object NoInternet : Network()
        object PayloadTooLarge : Network()
        object ServerError : Network()
        object Serialization : Network()
        object Conflict : Network()
        object Unauthorized : Network()
        object Unknown : Network()
        /**
         * Custom carries free text, while ApiError wraps a whole ApiErrorResponse.
         */
        data class Custom(val message: String): Network()
        data class ApiError(val errorResponse: ApiErrorResponse): Network()
    }

    sealed class GeolocationError: DataError() {
        /**
         * Being a data object, it gets a readable toString, unlike the plain objects.
         */
        data object PermissionDenied : GeolocationError()
        data class GenericError(val message: String): GeolocationError()
    }

    sealed class Local : DataError() {
        object DiskFull: Local()
        object Unknown: Local()
    }
}
