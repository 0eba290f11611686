/*
 * Carries the isVtsVisible navigation argument to and from a Bundle or a SavedStateHandle under
 * one key, and gives false when the key is absent.
 */
package qualaza.lamborghini.features.opportunity.services

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SelectServicesFragmentArgs(
  val isVtsVisible: Boolean = false
) : NavArgs {
  /**
   * Both writers use the key the readers look up, so a round trip keeps the value.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isVtsVisible", this.isVtsVisible)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isVtsVisible", this.isVtsVisible)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectServicesFragmentArgs {
      bundle.setClassLoader(SelectServicesFragmentArgs::class.java.classLoader)
      val __isVtsVisible : Boolean
      // A missing key yields false, the same as the constructor default.
      if (bundle.containsKey("isVtsVisible")) {
        __isVtsVisible = bundle.getBoolean("isVtsVisible")
      } else {
        __isVtsVisible = false
      }
      return SelectServicesFragmentArgs(__isVtsVisible)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectServicesFragmentArgs {
      // Nullable because the handle may hold an explicit null, which is rejected with
      // IllegalArgumentException rather than defaulted.
      val __isVtsVisible : Boolean?
      if (savedStateHandle.contains("isVtsVisible")) {
        __isVtsVisible = savedStateHandle["isVtsVisible"]
        if (__isVtsVisible == null) {
          throw IllegalArgumentException("Argument \"isVtsVisible\" of type boolean does not support null values")
        }
      } else {
        __isVtsVisible = false
      }
      return SelectServicesFragmentArgs(__isVtsVisible)
    }
  }
}
