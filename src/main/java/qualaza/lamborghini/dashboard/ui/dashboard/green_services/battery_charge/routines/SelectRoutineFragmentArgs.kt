/*
 * Carries the optional Routines argument into the routine-selection screen, using either a Bundle
 * or a SavedStateHandle. The writers store the value under the key "Routines". They choose the
 * Parcelable or the Serializable path by checking at run time which interface the Routines class
 * implements. The readers look up the same key and return null when the key is absent. They throw
 * UnsupportedOperationException when Routines implements neither interface.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.routines

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel

import java.io.Serializable

import kotlin.jvm.JvmStatic

data class SelectRoutineFragmentArgs(
  val Routines: GreenServicesViewModel.Routines? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java)) {
      result.putParcelable("Routines", this.Routines as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java)) {
      result.putSerializable("Routines", this.Routines as Serializable?)
    }
    return result
  }

  /**
   * Mirrors toBundle. A null Routines is still stored under the key whenever the class passes
   * either check.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java)) {
      result.set("Routines", this.Routines as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java)) {
      result.set("Routines", this.Routines as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectRoutineFragmentArgs {
      // The bundle needs this class loader to unmarshal app-defined Parcelable classes such as
      // Routines.
      bundle.setClassLoader(SelectRoutineFragmentArgs::class.java.classLoader)
      val __routines : GreenServicesViewModel.Routines?
      if (bundle.containsKey("Routines")) {
        if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java) ||
            Serializable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java)) {
          // Both paths read with the untyped get. A value of another type stored under the key
          // fails here with ClassCastException.
          __routines = bundle.get("Routines") as GreenServicesViewModel.Routines?
        } else {
          throw UnsupportedOperationException(GreenServicesViewModel.Routines::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __routines = null
      }
      return SelectRoutineFragmentArgs(__routines)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectRoutineFragmentArgs {
      val __routines : GreenServicesViewModel.Routines?
      if (savedStateHandle.contains("Routines")) {
        if (Parcelable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java) ||
            Serializable::class.java.isAssignableFrom(GreenServicesViewModel.Routines::class.java)) {
          // The typed get does not check the stored type, which is why unchecked casts are
          // suppressed.
          __routines = savedStateHandle.get<GreenServicesViewModel.Routines?>("Routines")
        } else {
          throw UnsupportedOperationException(GreenServicesViewModel.Routines::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __routines = null
      }
      return SelectRoutineFragmentArgs(__routines)
    }
  }
}
