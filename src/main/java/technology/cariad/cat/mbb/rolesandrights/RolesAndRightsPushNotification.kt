/*
 * Parses a roles-and-rights push notification from an Android Bundle into a task and an optional
 * VIN. validate() then decides whether the related service should be refreshed. The Bundle
 * constructor throws PushNotificationBundleParseException when "task" is missing or unrecognized.
 * shouldRefresh stays false until validate() runs.
 */
package technology.cariad.cat.mbb.rolesandrights

import android.os.Bundle
import technology.cariad.cat.mbb.push.MBBPushNotification
import technology.cariad.cat.mbb.push.PushNotificationBundleParseException
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.json.StringEnum

data class RolesAndRightsPushNotification internal constructor (
  override val task: Task,
  override val vin: String?
) : MBBPushNotification<RolesAndRightsPushNotification.Task>() {

  /**
   *  Property indicating whether the service related to this push notification should be refreshed.
   */
  override var shouldRefresh: Boolean = false
    /**
     * Only validate() inside this class can change the flag.
     */
    private set

  /**
   *  Id of the service to which this push notification relates.
   */
  override val serviceId = ServiceId("RolesNRights")

  @Throws(PushNotificationBundleParseException::class)
  override fun validate() {

    when (task) {
      Task.NOMINATE_PRIMARY_USER,
      Task.REACTIVATE_PRIMARY_USER,
      Task.DISABLE_PRIMARY_USER,
      Task.REVOKE_PRIMARY_USER -> {
        // The VIN check runs before the flag is set, so these four tasks require a VIN.
        validateNotNull(name = "vin", value = vin)
        shouldRefresh = true
      }
      // These tasks never request a refresh, even when a VIN is present.
      Task.ADD_VEHICLE,
      Task.S_PIN_LOCKED -> shouldRefresh = false
    }
  }

  /**
   * Each value string is matched against the bundle's "task" entry.
   */
  @Suppress("UNUSED")
  enum class Task(override val value: String) : StringEnum {
    NOMINATE_PRIMARY_USER("nominatePrimaryUser"),
    REACTIVATE_PRIMARY_USER("reactivatePrimaryUser"),
    DISABLE_PRIMARY_USER("disablePrimaryUser"),
    REVOKE_PRIMARY_USER("revokePrimaryUser"),
    ADD_VEHICLE("addVehicle"),
    S_PIN_LOCKED("sPINLocked")
  }

  @Throws(PushNotificationBundleParseException::class)
  constructor(notificationBundle: Bundle) : this(
    task = kotlin.run {
      val identifier = "task"
      val value = notificationBundle.getString(identifier)
        ?: throw PushNotificationBundleParseException("$identifier not found for ${Task::class} in $notificationBundle")
      Task::class.fromString(value)
        ?: throw PushNotificationBundleParseException("Invalid value $value found for ${Task::class} in $notificationBundle")
    },
    vin = notificationBundle.getString("vin")
  )
}
