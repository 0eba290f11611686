package technology.cariad.cat.mbb.remoteprofiletimer

import technology.cariad.cat.utility.json.IntEnum

/**
 * Each value is the integer errorCode from the response. No constant uses code 0.
 */
enum class RemoteProfileTimerActionError(override val value: Int) : IntEnum {

    /**
     *  remoteAction failed for an unknown reason
     */
    FAILED_UNKNOWN(1),

    /**
     *  remoteAction failed because of a timeout
     */
    FAILED_TIMEOUT(2),

    /**
     *  remoteAction was rejected
     */
    FAILED_REJECTED(3),

    /**
     *  remoteAction failed with a synchronization error
     */
    FAILED_SYNC_ERROR(4),
}
