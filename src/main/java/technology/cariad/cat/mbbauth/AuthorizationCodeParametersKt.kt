@file:JvmName("AuthorizationCodeParametersKt")

package technology.cariad.cat.mbbauth

/**
 * Returns the VIN if the case uses it.
 */
internal val AuthorizationCodeParameters.vin: String?
    get() {
        // The smart cast binds vin to Vehicle's own property, not this extension, so there is no
        // recursion.
        return if (this is AuthorizationCodeParameters.Vehicle)
            vin
        else
            null
    }
