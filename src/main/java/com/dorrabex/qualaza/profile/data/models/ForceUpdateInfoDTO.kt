/*
 * Holds the minimum SDK and app version thresholds, with force-update flags, for iOS, Android and
 * iOS China builds.
 */
package com.dorrabex.qualaza.profile.data.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that lacks any key still decodes into this class.
 */
@Serializable
data class ForceUpdateInfoDTO(
    val minIosSdk: String? = null,
    val minAndroidSdk: String? = null,
    val minIosAppVersion: String? = null,
    val forceUpdateIos: Boolean? = null,
    val minAndroidAppVersion: String? = null,
    val forceUpdateAndroid: Boolean? = null,
    val minIosChinaSdk: String? = null,
    val minIosChinaAppVersion: String? = null,
    val forceUpdateIosChina: Boolean? = null,
)
