package qualaza.lamborghini.features.virtual_manual.panorama

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

/**
 * Carries one navigation argument, pageNumber, stored under the key "pageNumber" and defaulting to
 * 0. It converts both ways between a Bundle and a SavedStateHandle.
 */
data class PanoramaFragmentArgs(
  val pageNumber: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("pageNumber", this.pageNumber)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("pageNumber", this.pageNumber)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PanoramaFragmentArgs {
      // Sets the class loader before reading, so the bundle unparcels with this app's classes.
      bundle.classLoader = PanoramaFragmentArgs::class.java.classLoader
      val __pageNumber : Int
      // A missing key falls back to 0, the same default as the constructor.
      if (bundle.containsKey("pageNumber")) {
        __pageNumber = bundle.getInt("pageNumber")
      } else {
        __pageNumber = 0
      }
      return PanoramaFragmentArgs(__pageNumber)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PanoramaFragmentArgs {
      val __pageNumber : Int?
      if (savedStateHandle.contains("pageNumber")) {
        __pageNumber = savedStateHandle["pageNumber"]
        // A key that is present but holds null is rejected with IllegalArgumentException; only an
        // absent key falls back to 0.
        if (__pageNumber == null) {
          throw IllegalArgumentException("Argument \"pageNumber\" of type integer does not support null values")
        }
      } else {
        __pageNumber = 0
      }
      return PanoramaFragmentArgs(__pageNumber)
    }
  }
}
