/*
 * Builds the NavDirections for the two actions leaving the marketplace services list: one to the
 * transaction detail screen carrying a Transaction, and one without arguments to order history.
 * The outer class cannot be instantiated, so callers use the companion factory functions. The
 * navigation component then reads actionId and arguments from the returned objects.
 */
package qualaza.lamborghini.features.fod

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import java.io.Serializable

class MarketplaceServicesFragmentDirections private constructor() {

    private data class ActionMarketplaceservicesListFragmentToDetailTransaction(
        val transaction: Transaction
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_marketplaceservicesListFragment_to_DetailTransaction

        /**
         * Computed on every read, so each access returns a new Bundle holding the transaction
         * under the key "transaction".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable, so a Transaction implementing both is
                // stored as a Parcelable. One implementing neither throws only when the arguments
                // are read, not when the directions object is created.
                if (Parcelable::class.java.isAssignableFrom(Transaction::class.java)) {
                    result.putParcelable("transaction", this.transaction as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Transaction::class.java)) {
                    result.putSerializable("transaction", this.transaction as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Transaction::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun actionMarketplaceservicesListFragmentToDetailTransaction(
            transaction: Transaction
        ): NavDirections = ActionMarketplaceservicesListFragmentToDetailTransaction(transaction)

        /**
         * This action carries no arguments, so ActionOnlyNavDirections supplies an empty Bundle.
         */
        fun actionMarketplaceservicesListFragmentToOrderHistoryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_marketplaceservicesListFragment_to_OrderHistoryFragment)
    }
}
