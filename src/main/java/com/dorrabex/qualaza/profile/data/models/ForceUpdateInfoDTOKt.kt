/*
 * Maps the DTO to ForceUpdateInfo, keeping only the Android minimum app version and its force
 * flag.
 */
@file:JvmName("ForceUpdateInfoDTOKt")

package com.dorrabex.qualaza.profile.data.models

fun ForceUpdateInfoDTO.toDomain() = ForceUpdateInfo(
    minAndroidAppVersion = minAndroidAppVersion,
    forceUpdateAndroid = forceUpdateAndroid
)
