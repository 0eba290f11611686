/*
 * Carries the single required "logsType" string to the logs page, converting it to and from a
 * Bundle or a SavedStateHandle under the same key. The two companion factories read it back and
 * throw IllegalArgumentException when the key is absent or holds null. As a result, a constructed
 * instance always has a non-null logsType, whichever route produced it.
 */
package qualaza.lamborghini.ui.logs

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LogsPageFragmentArgs(
    val logsType: String
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("logsType", this@LogsPageFragmentArgs.logsType)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("logsType", this@LogsPageFragmentArgs.logsType)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LogsPageFragmentArgs {
            bundle.classLoader = LogsPageFragmentArgs::class.java.classLoader
            val __logsType : String?
            if (bundle.containsKey("logsType")) {
                __logsType = bundle.getString("logsType")
                // A key that is present but null is reported with its own message, separate from
                // the missing-key case. For example, a bundle built with putString("logsType",
                // null) fails here.
                if (__logsType == null) {
                    throw IllegalArgumentException("Argument \"logsType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"logsType\" is missing and does not have an android:defaultValue")
            }
            return LogsPageFragmentArgs(__logsType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LogsPageFragmentArgs {
            val __logsType : String?
            if (savedStateHandle.contains("logsType")) {
                // The stored value is read without a type check and goes through the same null
                // check as in fromBundle.
                __logsType = savedStateHandle["logsType"]
                if (__logsType == null) {
                    throw IllegalArgumentException("Argument \"logsType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"logsType\" is missing and does not have an android:defaultValue")
            }
            return LogsPageFragmentArgs(__logsType)
        }
    }
}
