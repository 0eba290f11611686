/*
 * Holds the single timerID argument for the remote heating set screen and moves it to and from a
 * Bundle or a SavedStateHandle under the key "timerID". Both readers throw when the key is
 * missing, because timerID has no default.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.remote_heating_set

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class RemoteHeatingSetFragmentArgs(
  public val timerID: Int,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("timerID", this.timerID)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("timerID", this.timerID)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): RemoteHeatingSetFragmentArgs {
      bundle.classLoader = RemoteHeatingSetFragmentArgs::class.java.classLoader
      val __timerID : Int
      if (bundle.containsKey("timerID")) {
        // If the key holds a value of another type, getInt returns 0 rather than throwing, so
        // timerID would silently become 0.
        __timerID = bundle.getInt("timerID")
      } else {
        throw IllegalArgumentException("Required argument \"timerID\" is missing and does not have an android:defaultValue")
      }
      return RemoteHeatingSetFragmentArgs(__timerID)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        RemoteHeatingSetFragmentArgs {
      val __timerID : Int?
      if (savedStateHandle.contains("timerID")) {
        __timerID = savedStateHandle["timerID"]
        // A stored null is rejected because timerID is a non-null Int. The Bundle path needs no
        // such check, since getInt cannot return null.
        if (__timerID == null) {
          throw IllegalArgumentException("Argument \"timerID\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"timerID\" is missing and does not have an android:defaultValue")
      }
      return RemoteHeatingSetFragmentArgs(__timerID)
    }
  }
}
