/*
 * Carries one navigation argument, isFromMyTickets, which defaults to false, and converts it to
 * and from a Bundle or a SavedStateHandle under the same key. Both readers treat an absent key as
 * false. The SavedStateHandle reader also throws when the key is present but holds null, because
 * that store is untyped and can hold null where a Bundle boolean cannot.
 */
package qualaza.lamborghini.features.caring.create_ticket

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Generated class from android.os.Bundle to read data passed through [androidx.navigation.NavController]
 * from source '[androidx.navigation.NavDestination]
 */
data class CaringCreateTicketFragmentArgs(
    val isFromMyTickets: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromMyTickets", this.isFromMyTickets)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["isFromMyTickets"] = this.isFromMyTickets
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CaringCreateTicketFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader =
                CaringCreateTicketFragmentArgs::class.java.classLoader
            val __isFromMyTickets: Boolean
            // An absent key yields the default, so an empty Bundle gives isFromMyTickets = false.
            if (bundle.containsKey("isFromMyTickets")) {
                __isFromMyTickets = bundle.getBoolean("isFromMyTickets")
            } else {
                __isFromMyTickets = false
            }
            return CaringCreateTicketFragmentArgs(__isFromMyTickets)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CaringCreateTicketFragmentArgs {
            val __isFromMyTickets : Boolean?
            if (savedStateHandle.contains("isFromMyTickets")) {
                // A present key mapped to null is rejected with IllegalArgumentException rather
                // than treated as false like an absent key.
                __isFromMyTickets = savedStateHandle["isFromMyTickets"]
                if (__isFromMyTickets == null) {
                    throw IllegalArgumentException("Argument \"isFromMyTickets\" of type boolean does not support null values")
                }
            } else {
                __isFromMyTickets = false
            }
            // After the null check, the nullable local is passed on as a plain Boolean.
            return CaringCreateTicketFragmentArgs(__isFromMyTickets)
        }
    }
}
