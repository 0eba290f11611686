/*
 * Builds the navigation action from order history to the details screen, carrying the chosen
 * transaction. The companion factory wraps the transaction in a private data class that reports
 * the action id. Each time arguments is read, that class packs the transaction into a fresh Bundle
 * under the key "transaction".
 */
package qualaza.lamborghini.ui.marketplace

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import java.io.Serializable

class MarketplaceOrderHistoryFragmentDirections private constructor() {
  companion object {
    public fun actionOrderHistoryFragmentToMarketplaceDetailsFragment(transaction: Transaction):
        NavDirections = ActionOrderHistoryFragmentToMarketplaceDetailsFragment(transaction)
  }

  private data class ActionOrderHistoryFragmentToMarketplaceDetailsFragment(
    val transaction: Transaction
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_OrderHistoryFragment_to_marketplaceDetailsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Checked at runtime in order, so if Transaction implements both interfaces, Parcelable
        // wins. If it implements neither, reading arguments throws UnsupportedOperationException,
        // which happens when navigation reads the arguments.
        if (Parcelable::class.java.isAssignableFrom(Transaction::class.java)) {
          result.putParcelable("transaction", this.transaction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Transaction::class.java)) {
          result.putSerializable("transaction", this.transaction as Serializable)
        } else {
          throw UnsupportedOperationException(Transaction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
