@file:JvmName("RemoteProfileTimerActionTypeKt")

package technology.cariad.cat.mbb.remoteprofiletimer

/**
 * Set the profiles and timers currently used by the MBB.
 */
internal const val RPT_ACTION_TYPE_SET_TIMERS_AND_PROFILES = "setTimersAndProfiles"

/**
 * Request the timers and profiles currently stored on the MBB.
 */
internal const val RPT_ACTION_TYPE_REQUEST_CURRENT = "requestCurrent"

/**
 * Set the timers currently used by the MBB.
 */
internal const val RPT_ACTION_TYPE_SET_TIMERS = "setTimers"

/**
 * Set the profiles currently stored on the MBB.
 */
internal const val RPT_ACTION_TYPE_SET_PROFILES = "setProfiles"
