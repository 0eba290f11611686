/*
 * Request body for registering a device for push notifications; @EncodeDefault makes platform,
 * bundleId and buildChannel serialize even when left at their defaults.
 */
package com.dorrabex.qualaza.profile.data.models

import com.dorrabex.qualaza.core.presentation.utils.isDebugModeOn
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

/**
 * bundleId is chosen when the object is built: the debug identifier if isDebugModeOn() returns
 * true, otherwise the release one.
 */
@Serializable
data class RegisterDeviceForNotificationsRequestDTO(
    val deviceId: String? = null,
    val deviceToken: String? = null,
    @EncodeDefault
    val platform: String = "android",
    @EncodeDefault
    val bundleId: String = if (isDebugModeOn()) {
        "com.dorrabex.qualifications.debug"
    } else {
        "lamborghini.qualaza"
    },
    @EncodeDefault
    val buildChannel: String = "store"
)
