/*
 * Carries the single carModel navigation argument between a Bundle or SavedStateHandle and a typed
 * object, in both directions.
 */
package qualaza.lamborghini

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RahActivationArgs(
    val carModel: String?
) : NavArgs {
    /**
     * Always writes the carModel key, even when the value is null, so the result passes the
     * presence check in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("carModel", this.carModel)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("carModel", this.carModel)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RahActivationArgs {
            // Reads any parcelled values with the class loader that loaded this class.
            bundle.classLoader = RahActivationArgs::class.java.classLoader
            val __carModel : String?
            if (bundle.containsKey("carModel")) {
                __carModel = bundle.getString("carModel")
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            return RahActivationArgs(__carModel)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RahActivationArgs {
            val __carModel : String?
            if (savedStateHandle.contains("carModel")) {
                __carModel = savedStateHandle["carModel"]
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            return RahActivationArgs(__carModel)
        }
    }
}
