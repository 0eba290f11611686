/*
 * Holds the base endpoint path that the status and installation requests both append to.
 */
@file:JvmName("MobileDeviceManagementConstantsKt")

package technology.cariad.cat.mbb.mobiledevicemanagment

import technology.cariad.cat.mbb.MBBEndpoint

internal val MDM_ENDPOINT = MBBEndpoint("cs/mobiledevicemgmt/v1/")
