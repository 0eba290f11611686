package qualaza.lamborghini.ui.marketplace.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the marketplace graph (order history, service details, payment web view, PDF). Written
 * from its callers: they start it through newIntent, and the payment page's script interface
 * tells it when the web view closes. The fragments share its MarketplaceViewModel.
 */
@AndroidEntryPoint
class MarketplaceActivity : Hilt_MarketplaceActivity() {
    private val viewModel: MarketplaceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        intent.getStringExtra(EXTRA_PREFERRED_VIN)?.let { viewModel.selectedVin = it }
        viewModel.selectedTransaction =
            IntentCompat.getParcelableExtra(intent, EXTRA_TRANSACTION, Transaction::class.java)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(navController.navInflater.inflate(R.navigation.navigation_marketplace), intent.extras)
    }

    /** The payment page closed with success: the transactions are fetched again. */
    fun webViewClosed() {
        viewModel.reDownloadTransactions()
    }

    companion object {
        const val EXTRA_ORDERS = "orders"
        const val EXTRA_TRANSACTION = "transaction"
        const val EXTRA_PREFERRED_VIN = "preferredVin"

        /**
         * orders opens the order history; a transaction opens that service's details; preferredVin
         * selects the car whose services are shown.
         */
        fun newIntent(
            context: Context,
            orders: Boolean = false,
            transaction: Transaction? = null,
            preferredVin: String? = null
        ): Intent = Intent(context, MarketplaceActivity::class.java)
            .putExtra(EXTRA_ORDERS, orders)
            .putExtra(EXTRA_TRANSACTION, transaction)
            .putExtra(EXTRA_PREFERRED_VIN, preferredVin)
    }
}
