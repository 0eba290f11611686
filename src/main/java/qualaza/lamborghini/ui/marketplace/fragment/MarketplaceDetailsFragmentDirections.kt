/*
 * Builds the navigation directions that leave the marketplace details screen. One action carries
 * no arguments and leads to the web view. The other carries a required selected dealer and an
 * optional favourite dealer to the dealer detail screen. The outer constructor is private, so the
 * companion factories are the only way to get instances. The data class turns its fields into a
 * Bundle each time navigation reads its arguments.
 */
package qualaza.lamborghini.ui.marketplace.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.DealerEntity
import java.io.Serializable

class MarketplaceDetailsFragmentDirections private constructor() {
  private data class ActionMarketplaceDetailsFragmentToDealersActivityDetailFragment4(
    val selectedDealer: DealerEntity,
    val favouriteDealer: DealerEntity? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_marketplaceDetailsFragment_to_dealersActivityDetailFragment4

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check tests the DealerEntity class, not the instance, so the same branch runs on
        // every call. If neither interface matches, reading the arguments throws instead of
        // navigating without the required dealer.
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          result.putParcelable("selectedDealer", this.selectedDealer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          result.putSerializable("selectedDealer", this.selectedDealer as Serializable)
        } else {
          throw UnsupportedOperationException(DealerEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // If DealerEntity matches neither interface, this key is left out without an error. A null
        // favourite is stored as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          result.putParcelable("favouriteDealer", this.favouriteDealer as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          result.putSerializable("favouriteDealer", this.favouriteDealer as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionMarketplaceDetailsFragmentToMarketplaceWebViewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_marketplaceDetailsFragment_to_marketplaceWebViewFragment)

    fun actionMarketplaceDetailsFragmentToDealersActivityDetailFragment4(
      selectedDealer: DealerEntity,
      favouriteDealer: DealerEntity? = null,
    ): NavDirections = ActionMarketplaceDetailsFragmentToDealersActivityDetailFragment4(selectedDealer,
        favouriteDealer)
  }
}
