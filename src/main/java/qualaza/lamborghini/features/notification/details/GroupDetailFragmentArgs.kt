/*
 * Holds the arguments for a group detail screen: an array of NotificationUI items, a section title
 * and an actions flag that defaults to true. The same three keys are used to write the arguments
 * to a Bundle or SavedStateHandle and to read them back. Both readers fall back to true when
 * "showActions" is absent, but throw IllegalArgumentException when "notifications" or
 * "sectionTitle" is missing or null.
 */
package qualaza.lamborghini.features.notification.details

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import qualaza.lamborghini.features.notification.NotificationUI

/**
 * Because notifications is an Array, the generated equals and hashCode compare it by reference, so
 * two instances with equal contents but different arrays are not equal.
 */
data class GroupDetailFragmentArgs(val notifications: Array<NotificationUI>, val sectionTitle: String, val showActions: Boolean = true) : NavArgs {

	fun toBundle(): Bundle {
		val result = Bundle()
		result.putBoolean("showActions", this.showActions)
		result.putParcelableArray("notifications", this.notifications)
		result.putString("sectionTitle", this.sectionTitle)
		return result
	}

	fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		result.set("showActions", this.showActions)
		result.set("notifications", this.notifications)
		result.set("sectionTitle", this.sectionTitle)
		return result
	}

	companion object {

		@JvmStatic
		fun fromBundle(bundle: Bundle): GroupDetailFragmentArgs {
            // The class loader is set before reading, so the parcelable NotificationUI entries can
            // be unmarshalled with this app's classes.
            bundle.classLoader = GroupDetailFragmentArgs::class.java.classLoader
            val showActions = if (bundle.containsKey("showActions")) {
                bundle.getBoolean("showActions")
            } else true
            if (!bundle.containsKey("notifications")) {
                throw IllegalArgumentException("Required argument \"notifications\" is missing and does not have an android:defaultValue")
            }
            // Each element is cast to NotificationUI and copied into a new typed array. An element
            // of another Parcelable type throws ClassCastException, not IllegalArgumentException.
            val notifications = bundle.getParcelableArray("notifications")?.map {
                it as NotificationUI
            }?.toTypedArray() ?: throw IllegalArgumentException("Argument \"notifications\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("sectionTitle")) {
                throw IllegalArgumentException("Required argument \"sectionTitle\" is missing and does not have an android:defaultValue")
            }
            val sectionTitle = bundle.getString("sectionTitle") ?: throw IllegalArgumentException("Argument \"sectionTitle\" is marked as non-null but was passed a null value.")
            return GroupDetailFragmentArgs(notifications, sectionTitle, showActions)
        }

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupDetailFragmentArgs {
            val showActions : Boolean?
            if (savedStateHandle.contains("showActions")) {
                // The key can be present and still map to null, so presence and nullness are
                // checked separately.
                showActions = savedStateHandle["showActions"]
                if (showActions == null) {
                    throw IllegalArgumentException("Argument \"showActions\" of type boolean does not support null values")
                }
            } else {
                showActions = true
            }
            if (!savedStateHandle.contains("notifications")) {
                throw IllegalArgumentException("Required argument \"notifications\" is missing and does not have an android:defaultValue")
            }
            val parcelables = savedStateHandle.get<Array<Parcelable>>("notifications")
            // The stored array is typed only as Parcelable, so each element is cast here, as
            // fromBundle does.
            val notifications : Array<NotificationUI>? = parcelables?.map { it as NotificationUI }?.toTypedArray()
            if (notifications == null) {
                throw IllegalArgumentException("Argument \"notifications\" is marked as non-null but was passed a null value")
            }
            if (!savedStateHandle.contains("sectionTitle")) {
                throw IllegalArgumentException("Required argument \"sectionTitle\" is missing and does not have an android:defaultValue")
            }
            val sectionTitle : String? = savedStateHandle["sectionTitle"]
            if (sectionTitle == null) {
                throw IllegalArgumentException("Argument \"sectionTitle\" is marked as non-null but was passed a null value")
            }
            // The !! cannot fail, since both branches above leave showActions non-null.
            return GroupDetailFragmentArgs(notifications, sectionTitle, showActions!!)
        }
    }
}
