/*
 * Declares the common shape of a parsed push notification: a service, an optional vehicle
 * identifier and a task enum, plus validation hooks. Subclasses implement validate, and
 * validateNotNull lets them check a field by logging and throwing
 * PushNotificationBundleParseException when it is null.
 */
package technology.cariad.cat.mbb.push

import java.io.Serializable

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.json.StringEnum

abstract class MBBPushNotification<Task : StringEnum> : Serializable {

    abstract val serviceId: ServiceId

    abstract val vin: String?

    abstract val task: Task

    internal abstract val shouldRefresh: Boolean

    internal abstract fun validate()

    internal fun validateNotNull(value: Any?, name: String) {
        if (value == null) {
            Logger.e("mbbconnector") {
                "validateNotNull(): $name expected but not found in notification bundle"
            }
            throw PushNotificationBundleParseException("$name expected notification bundle but not found.")
        }
    }
}
