/*
 * Carries the notification center screen's two optional arguments, a vin string and a
 * NotificationData, between a NotificationCenterArgs object and a Bundle or SavedStateHandle. The
 * to methods write the values under fixed keys, and the companion's from methods read them back,
 * giving null for any key that is absent. NotificationData is stored as Parcelable or as
 * Serializable, whichever its class implements, checked at run time by reflection.
 */
package qualaza.lamborghini.features.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class NotificationCenterArgs(
  val vin: String? = null,
  val notificationData: NotificationData? = null
) : NavArgs {
  
  /**
   * A null vin is still written under its key, so fromBundle reads it back as null instead of
   * taking the absent-key path; both paths give null.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vin", this.vin)
    // Parcelable is checked first, so a class implementing both is stored as Parcelable; if it
    // implements neither, no notificationData key is written at all.
    if (Parcelable::class.java.isAssignableFrom(NotificationData::class.java)) {
      result.putParcelable("notificationData", this.notificationData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(NotificationData::class.java)) {
      result.putSerializable("notificationData", this.notificationData as Serializable?)
    }
    return result
  }
  
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("vin", this.vin)
    if (Parcelable::class.java.isAssignableFrom(NotificationData::class.java)) {
      result.set("notificationData", this.notificationData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(NotificationData::class.java)) {
      result.set("notificationData", this.notificationData as Serializable?)
    }
    return result
  }
  
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NotificationCenterArgs {
      // The class loader is set before any read so that a Parcelable NotificationData can be
      // recreated from this app's classes.
      bundle.setClassLoader(NotificationCenterArgs::class.java.getClassLoader())
      val __vin : String?
      if (bundle.containsKey("vin")) {
        __vin = bundle.getString("vin")
      } else {
        __vin = null
      }
      val __notificationData : NotificationData?
      if (bundle.containsKey("notificationData")) {
        // The type check runs only when the key is present, so a bundle without notificationData
        // never throws, even if NotificationData implements neither interface.
        if (Parcelable::class.java.isAssignableFrom(NotificationData::class.java) ||
            Serializable::class.java.isAssignableFrom(NotificationData::class.java)) {
          __notificationData = bundle.get("notificationData") as NotificationData?
        } else {
          throw UnsupportedOperationException(NotificationData::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __notificationData = null
      }
      return NotificationCenterArgs(__vin, __notificationData)
    }
    
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NotificationCenterArgs {
      val __vin : String?
      if (savedStateHandle.contains("vin")) {
        __vin = savedStateHandle["vin"]
      } else {
        __vin = null
      }
      val __notificationData : NotificationData?
      if (savedStateHandle.contains("notificationData")) {
        if (Parcelable::class.java.isAssignableFrom(NotificationData::class.java) ||
            Serializable::class.java.isAssignableFrom(NotificationData::class.java)) {
          __notificationData = savedStateHandle["notificationData"]
        } else {
          throw UnsupportedOperationException(NotificationData::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __notificationData = null
      }
      return NotificationCenterArgs(__vin, __notificationData)
    }
  }
}
