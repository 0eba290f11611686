/*
 * Builds the navigation actions that leave the dealers screen, one to a country picker and one to
 * a dealer detail page, and packs each action's arguments into a Bundle under fixed string keys.
 * Callers use the companion factories, which return the private data classes typed only as
 * NavDirections. A NavController then reads actionId to pick the destination and arguments to pass
 * along. The Bundle keys must match the names the destinations read.
 */
package qualaza.lamborghini.features.caring.dealers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.DealerEntity
import java.io.Serializable

public class DealersAndContactsDealersFragmentDirections private constructor() {

  /**
   * The defaults here match the factory's defaults, so resultName is "countryResult",
   * isGoogleSearch is false and hintText is null unless the caller sets them.
   */
  private data class ActionDealersAndContactsDealersFragmentToSelectCountry(

    public val showPrefix: Boolean,

    public val resultName: String = "countryResult",

    public val isGoogleSearch: Boolean = false,

    public val hintText: String? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_dealersAndContactsDealersFragment_to_SelectCountry

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing one returned bundle does not affect
        // later reads.
        val result = Bundle()
        result.putString("resultName", this.resultName)
        result.putBoolean("showPrefix", this.showPrefix)
        result.putBoolean("isGoogleSearch", this.isGoogleSearch)
        // A null hintText is still stored, so the key is present with a null value even when no
        // hint is given.
        result.putString("hintText", this.hintText)
        return result
      }
  }

  private data class ActionDealersAndContactsDealersFragmentToDealersDetailFragment(

    public val selectedDealer: DealerEntity,

    public val favouriteDealer: DealerEntity?
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_dealersAndContactsDealersFragment_to_dealersDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check looks at the DealerEntity class, not at the instance, so every call takes the
        // same branch. If DealerEntity is neither Parcelable nor Serializable, reading arguments
        // throws instead of building a bundle.
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          result.putParcelable("selectedDealer", this.selectedDealer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          result.putSerializable("selectedDealer", this.selectedDealer as Serializable)
        } else {
          throw UnsupportedOperationException(DealerEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DealerEntity::class.java)) {
          // The nullable cast lets a missing favourite dealer through, and it is stored as null
          // under the key.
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

  public companion object {
    /**
     * selectedDealer must be non-null, while favouriteDealer may be null when the user has no
     * favourite.
     */
    public fun actionDealersAndContactsDealersFragmentToDealersDetailFragment(
      selectedDealer: DealerEntity,
      favouriteDealer: DealerEntity?
    ): NavDirections = ActionDealersAndContactsDealersFragmentToDealersDetailFragment(selectedDealer,
        favouriteDealer)

    public fun actionDealersAndContactsDealersFragmentToSelectCountry(
      showPrefix: Boolean,
      resultName: String = "countryResult",
      isGoogleSearch: Boolean = false,
      hintText: String? = null
    ): NavDirections = ActionDealersAndContactsDealersFragmentToSelectCountry(showPrefix,
        resultName, isGoogleSearch, hintText)
  }
}
