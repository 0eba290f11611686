/*
 * Carries two required, non-null strings, a toolbar title and a content text, as navigation
 * arguments for a fragment. toBundle and toSavedStateHandle write them under the keys
 * "toolbarTitle" and "content", and the companion's fromBundle and fromSavedStateHandle read them
 * back from those same keys. A key renamed on only one side breaks the round trip. Either reader
 * throws IllegalArgumentException when a key is absent or maps to null, so it never builds an
 * instance from a partly filled container.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class YourExperienceLegalInfoGenericFragmentArgs(
  val toolbarTitle: String,
  val content: String,
) : NavArgs {
  /**
   * Gives the form that fromBundle reads. For example, title "A" and content "B" give a bundle
   * with exactly two string entries, "toolbarTitle" = "A" and "content" = "B".
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("toolbarTitle", this.toolbarTitle)
    result.putString("content", this.content)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("toolbarTitle", this.toolbarTitle)
    result.set("content", this.content)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): YourExperienceLegalInfoGenericFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.setClassLoader(YourExperienceLegalInfoGenericFragmentArgs::class.java.classLoader)
      val __toolbarTitle : String?
      if (bundle.containsKey("toolbarTitle")) {
        __toolbarTitle = bundle.getString("toolbarTitle")
        if (__toolbarTitle == null) {
          throw IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"toolbarTitle\" is missing and does not have an android:defaultValue")
      }
      val __content : String?
      if (bundle.containsKey("content")) {
        __content = bundle.getString("content")
        if (__content == null) {
          throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
      }
      // Both checks have passed by here, so the nullable locals are smart-cast to String for the
      // constructor.
      return YourExperienceLegalInfoGenericFragmentArgs(__toolbarTitle, __content)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        YourExperienceLegalInfoGenericFragmentArgs {
      // Follows the same checks as fromBundle, but reads from a SavedStateHandle, which needs no
      // class loader setup.
      val __toolbarTitle : String?
      if (savedStateHandle.contains("toolbarTitle")) {
        __toolbarTitle = savedStateHandle["toolbarTitle"]
        if (__toolbarTitle == null) {
          throw IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"toolbarTitle\" is missing and does not have an android:defaultValue")
      }
      val __content : String?
      if (savedStateHandle.contains("content")) {
        __content = savedStateHandle["content"]
        if (__content == null) {
          throw IllegalArgumentException("Argument \"content\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
      }
      return YourExperienceLegalInfoGenericFragmentArgs(__toolbarTitle, __content)
    }
  }
}
