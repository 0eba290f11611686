/*
 * Carries a nullable minimum Android app version and a nullable force-update flag.
 */
package com.dorrabex.qualaza.profile.data.models

data class ForceUpdateInfo(
    val minAndroidAppVersion: String?,
    val forceUpdateAndroid: Boolean?,
)
