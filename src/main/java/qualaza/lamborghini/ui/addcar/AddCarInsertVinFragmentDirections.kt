/*
 * Builds the navigation actions that lead away from the VIN entry screen of the add-car flow.
 * Callers get each action from a companion object factory function. Two of the actions carry no
 * arguments. The dealer-detail action holds both dealer objects and packs them into a Bundle only
 * when its arguments are read.
 */
package qualaza.lamborghini.ui.addcar

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.DealerEntity
import java.io.Serializable

/**
 * The private constructor blocks instances, so the companion functions are the only entry point.
 */
class AddCarInsertVinFragmentDirections private constructor() {
    /**
     * Data class equality makes two actions with equal dealers compare equal.
     */
    private data class ActionAddCarInsertVinFragmentToDealersActivityDetailFragment(
        val selectedDealer: DealerEntity,
        val favouriteDealer: DealerEntity?
    ) : NavDirections {
        override val actionId: Int = R.id.action_addCarInsertVinFragment_to_dealersActivityDetailFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The branch is chosen by checking DealerEntity's class at runtime: Parcelable is
                // tried first, then Serializable. If the type implements neither, reading
                // arguments throws, although building the action does not.
                if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    result.putParcelable("selectedDealer", this.selectedDealer as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    result.putSerializable("selectedDealer", this.selectedDealer as Serializable)
                } else {
                    throw UnsupportedOperationException(DealerEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The nullable casts let a null favouriteDealer pass, so the key is still written
                // when no favourite exists.
                if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    result.putParcelable("favouriteDealer", this.favouriteDealer as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
                    result.putSerializable("favouriteDealer", this.favouriteDealer as Serializable?)
                } else {
                    throw UnsupportedOperationException(DealerEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * This action carries no arguments, so the destination receives nothing from this screen.
         */
        fun actionAddCarInsertVinFragmentToAddCarConfirmOwnershipFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_addCarInsertVinFragment_to_addCarConfirmOwnershipFragment)

        fun actionAddCarInsertVinFragmentToDealersActivityDetailFragment(
            selectedDealer: DealerEntity,
            favouriteDealer: DealerEntity?
        ): NavDirections = ActionAddCarInsertVinFragmentToDealersActivityDetailFragment(selectedDealer, favouriteDealer)

        fun actionAddCarInsertVinFragmentToCameraFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_addCarInsertVinFragment_to_cameraFragment)
    }
}
