/*
 * String keys for VTS notification kinds, exposed to Java through the VTSNotificationsKt class.
 */
@file:JvmName("VTSNotificationsKt")

package qualaza.lamborghini.core.domain.entities.notification

const val VTS_DRIVER_CARDS = "VtsDriverCards"

const val VTS_PAIRING = "VtsPairing"

const val VTS_TO_BE_ACTIVATED = "VtsToBeActivated"
