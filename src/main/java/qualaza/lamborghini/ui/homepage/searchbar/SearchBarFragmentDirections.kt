/*
 * Builds the navigation directions from the search bar screen to the dealer detail destination.
 * They carry the selected dealer and an optional favourite dealer. The outer class has a private
 * constructor, so the companion factory is the only way to get directions. The factory returns a
 * private data class that implements NavDirections: its action id names the graph action, and its
 * arguments are packed into a new Bundle each time they are read.
 */
package qualaza.lamborghini.ui.homepage.searchbar

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.DealerEntity
import java.io.Serializable

class SearchBarFragmentDirections private constructor() {

    companion object {
        fun actionSearchBarFragmentToDealersActivityDetailFragment2(
            selectedDealer: DealerEntity,
            favouriteDealer: DealerEntity?
        ): NavDirections =
            ActionSearchBarFragmentToDealersActivityDetailFragment2(selectedDealer, favouriteDealer)
    }

    /**
     * Being a data class, two instances with equal dealers compare equal as directions.
     */
    private data class ActionSearchBarFragmentToDealersActivityDetailFragment2(
        val selectedDealer: DealerEntity,
        val favouriteDealer: DealerEntity?
    ) : NavDirections {

        override val actionId: Int =
            R.id.action_SearchBarFragment_to_dealersActivityDetailFragment2

        override val arguments: Bundle
            @SuppressLint("RestrictedApi")
            get() {
                val result = Bundle()
                // The check is made on the DealerEntity class, not on the instance. Parcelable
                // wins when both interfaces apply, and the receiving side reads the value back
                // under the key "selectedDealer".
                if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    result.putParcelable("selectedDealer", this.selectedDealer as Parcelable)
                } else
                    if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                        result.putSerializable("selectedDealer", this.selectedDealer as Serializable)
                    } else {
                        // This is thrown when arguments is read, not when the directions are
                        // created, so a wrong DealerEntity type only fails at navigation time.
                        throw UnsupportedOperationException(
                            DealerEntity::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    // The nullable cast lets a null favourite dealer through, so the key is still
                    // written, with a null value.
                    result.putParcelable("favouriteDealer", this.favouriteDealer as Parcelable?)
                } else
                    if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                        result.putSerializable(
                            "favouriteDealer",
                            this.favouriteDealer as Serializable?
                        )
                    } else {
                        throw UnsupportedOperationException(
                            DealerEntity::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                return result
            }
    }
}
