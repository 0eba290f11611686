package technology.cariad.cat.mbb.remotelockunlock

import android.os.Bundle
import technology.cariad.cat.mbb.push.MBBVehiclePushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.mbb.push.getNonOptionalString
import technology.cariad.cat.mbb.push.getOptionalInt
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbb.status.BodyStatus
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.status.DoorStatus
import technology.cariad.cat.mbb.status.OpenStatus
import technology.cariad.cat.mbb.status.WindowStatus

/**
 * Push notification of the Remote Lock Unlock service.
 * @param task The task of the operation that was done,
 *             e.g. lock operation was successful or there was a fail.
 * @param vin The vehicle where the operation was done.
 * @param requestId The ID of the request to the push notification was bound to.
 * @param operation The operation which was intended to perform, i.e. either lock or unlock.
 * @param status Whether the operation status was ok or not ok.
 * @param resultData The raw result data to parse. This is only there in a success, so it's optional.
 * @param errorCode The error code in case something failed. This is only there in a fail, so it's optional.
 */
data class LockUnlockPushNotification internal constructor(
  override val task: Task,
  override val vin: String,
  val requestId: String,
  val operation: Operation,
  val status: Status,
  val resultData: String?,
  val errorCode: LockUnlockActionError?
) : MBBVehiclePushNotification<LockUnlockPushNotification.Task>() {
  /**
   * The operation that was done.
   */
  enum class Operation(override val value: String) : StringEnum {
    LOCK("lock"),
    UNLOCK("unlock");

    /**
     * Maps the pushed operation onto the action type used by LockUnlockAction.
     */
    internal val actionType: LockUnlockAction.Type
      get() =
        when (this) {
          LOCK -> LockUnlockAction.Type.LOCK
          UNLOCK -> LockUnlockAction.Type.UNLOCK
        }
  }

  /**
   * The status of the operation.
   */
  enum class Status(override val value: String) : StringEnum {
    OK("ok"),
    NOT_OK("nok");

    /**
     * Only SUCCESSFUL and FAIL can come from a push: "ok" becomes SUCCESSFUL and "nok" becomes
     * FAIL.
     */
    internal val actionStatus: LockUnlockAction.State
      get() =
        when (this) {
          OK -> LockUnlockAction.State.SUCCESSFUL
          NOT_OK -> LockUnlockAction.State.FAIL
        }
  }

  /**
   * Task of the push notification.
   * Lock and unlock operations can be successful or fail.
   */
  enum class Task(override val value: String) : StringEnum {
    /**
     * A "task" string that fromString matches to no constant makes the bundle constructor throw.
     */
    LOCK_OK("lock_ok"),
    LOCK_NOK_1("lock_nok_1"),
    LOCK_NOK_2("lock_nok_2"),
    LOCK_NOK_3("lock_nok_3"),

    UNLOCK_OK("unlock_ok"),
    UNLOCK_NOK_1("unlock_nok_1"),
    UNLOCK_NOK_2("unlock_nok_2"),
    UNLOCK_NOK_3("unlock_nok_3"),
  }

  override val serviceId: ServiceId = ServiceId.remoteLockUnlock

  override internal val shouldRefresh: Boolean = true

  /**
   * Body status which results from [resultData].
   */
  val bodyStatus: BodyStatus?
    get() =
      resultData?.let { it.bodyStatus }

  /**
   * Create a [LockUnlockPushNotification] from the given [Bundle].
   * @throws [PushNotificationBundleParseException] If there was a parsing problem.
   */
  internal constructor(bundle: Bundle) : this(
    enumFromBundle(bundle, "task"),
    bundle.getNonOptionalString("vin"),
    bundle.getNonOptionalString("requestId"),
    enumFromBundle(bundle, "operation"),
    enumFromBundle(bundle, "status"),
    bundle.getString("result_data"),
    bundle.getOptionalInt("error_code")?.run { this.lockUnlockActionError }
  )

  /**
   * Success tasks must carry result_data and failure tasks must carry error_code; the other field
   * is not checked and may be present or null.
   */
  internal override fun validate() {
    // Every Task constant is listed, so a new constant needs its own branch here.
    when (task) {
      Task.LOCK_OK -> {
        validateNotNull(resultData, "result_data")
      }
      Task.LOCK_NOK_1, Task.LOCK_NOK_2, Task.LOCK_NOK_3 -> {
        validateNotNull(errorCode, "error_code")
      }
      Task.UNLOCK_OK -> {
        validateNotNull(resultData, "result_data")
      }
      Task.UNLOCK_NOK_1, Task.UNLOCK_NOK_2, Task.UNLOCK_NOK_3 -> {
        validateNotNull(errorCode, "error_code")
      }
    }
  }

  private companion object {
    /**
     * Reified so T::class is known at runtime; a missing key and an unmatched value both throw
     * PushNotificationBundleParseException, whose message includes the whole bundle.
     */
    inline fun <reified T> enumFromBundle(
      bundle: Bundle,
      key: String
    ): T where T : Enum<T>, T : StringEnum {
      val keyKClass = T::class
      val value =
        bundle.getString(key)
          ?: throw PushNotificationBundleParseException(
            "$key not found for $keyKClass in $bundle"
          )

      return keyKClass.fromString(value)
        ?: throw PushNotificationBundleParseException(
          "Invalid value $value found for $keyKClass in $bundle"
        )
    }
  }
}

/**
 * Maps one result_data character to an open status: '1' is open, '0' is closed, 'X' or 'x' is
 * invalid. Any other character throws, which the bodyStatus getter catches and turns into null.
 */
fun Char.openStatus() = when (this.toString()) {
    "1" -> OpenStatus.OPEN
    "0" -> OpenStatus.CLOSED
    "X",
    "x" -> OpenStatus.INVALID
    else -> throw InvalidResultDataEntryException(this.toString())
}

/**
 * Unlike openStatus, '1' here means locked and '0' means unlocked.
 */
fun Char.lockStatus() = when (this.toString()) {
    "0" -> DoorStatus.LockStatus.UNLOCKED
    "1" -> DoorStatus.LockStatus.LOCKED
    "X",
    "x" -> DoorStatus.LockStatus.INVALID
    else -> throw InvalidResultDataEntryException(this.toString())
}

fun Char.safeStatus() = when (this.toString()) {
    "0" -> DoorStatus.SafeStatus.UNSAFE
    "1" -> DoorStatus.SafeStatus.SAFE
    "X",
    "x" -> DoorStatus.SafeStatus.INVALID
    else -> throw InvalidResultDataEntryException(this.toString())
}

/**
 * Parses a [BodyStatus] object from a given result_data String of 20 characters.
 * Returns null if the string has another length or cannot be parsed.
 */
val String.bodyStatus: BodyStatus?
    get() {
        // Exactly 20 characters are required, although only indices 0 to 18 are read. Index 19 is
        // never inspected.
        val chars = this.toCharArray().let { if (it.size == 20) it else null }

        if (chars != null) {
            val bodyStatus = try {
                // A non-digit here throws NumberFormatException, which yields null. '0' means
                // left-hand drive; any other digit is treated as right-hand drive.
                val isLeftHandDrive = chars[0].toString().toInt() == 0
                val isModern = chars[1].toString().toInt() == 0

                val frontLeftDoorOld = DoorStatus(
                    openStatus = chars[2].openStatus(),
                    lockStatus = chars[3].lockStatus(),
                    safeStatus = chars[4].safeStatus()
                )
                val frontRightDoorOld = DoorStatus(
                    openStatus = chars[5].openStatus(),
                    lockStatus = chars[6].lockStatus(),
                    safeStatus = chars[7].safeStatus()
                )

                var rearLeftDoorOld: DoorStatus? = null
                var rearRightDoorOld: DoorStatus? = null
                // Characters 8 to 13 are read only when index 1 is '0'. Otherwise they are
                // ignored, even if malformed, and both rear doors stay null.
                if (isModern) {
                    rearLeftDoorOld = DoorStatus(
                        openStatus = chars[8].openStatus(),
                        lockStatus = chars[9].lockStatus(),
                        safeStatus = chars[10].safeStatus()
                    )
                    rearRightDoorOld = DoorStatus(
                        openStatus = chars[11].openStatus(),
                        lockStatus = chars[12].lockStatus(),
                        safeStatus = chars[13].safeStatus()
                    )
                }

                // The hood and trunk have no safe status, and the sunroof below has no position
                // status.
                val hoodDoorOld = DoorStatus(
                    openStatus = chars[14].openStatus(),
                    lockStatus = chars[15].lockStatus(),
                    safeStatus = null
                )
                val trunkDoorOld = DoorStatus(
                    openStatus = chars[16].openStatus(),
                    lockStatus = chars[17].lockStatus(),
                    safeStatus = null
                )
                val sunroofOld = WindowStatus(
                    openStatus = chars[18].openStatus(),
                    openPosition = null
                )
                if (isLeftHandDrive) {
                    BodyStatus(
                        doorFrontLeft = frontLeftDoorOld,
                        doorFrontRight = frontRightDoorOld,
                        doorRearLeft = rearLeftDoorOld,
                        doorRearRight = rearRightDoorOld,
                        hood = hoodDoorOld,
                        trunk = trunkDoorOld,
                        sunroof = sunroofOld
                    )
                } else {
                    // For right-hand drive, left and right doors are swapped, so positions in the
                    // string follow the driver side rather than the vehicle's left side.
                    BodyStatus(
                        doorFrontLeft = frontRightDoorOld,
                        doorFrontRight = frontLeftDoorOld,
                        doorRearLeft = rearRightDoorOld,
                        doorRearRight = rearLeftDoorOld,
                        hood = hoodDoorOld,
                        trunk = trunkDoorOld,
                        sunroof = sunroofOld
                    )
                }
            } catch (e: Exception) {
                // Any parse exception becomes null. Execution then also reaches the length warning
                // below, so a malformed 20-character string logs twice.
                Logger.w("mbbconnector", e) {
                    "LockUnlockPushNotification(): Failed to parse result_data = $this"
                }
                null
            }
            if (bodyStatus != null) {
                return bodyStatus
            }
        }
        Logger.w("mbbconnector") {
            "LockUnlockPushNotification(): The result_data = $this is either null or length not 20. -> Unable to parse it."
        }
        return null
    }
