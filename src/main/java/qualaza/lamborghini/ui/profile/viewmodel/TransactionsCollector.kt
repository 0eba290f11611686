/*
 * Passes each emitted transaction list unchanged into _lastTransactions, so the view model holds
 * only the latest emission.
 */
package qualaza.lamborghini.ui.profile.viewmodel

import qualaza.lamborghini.core.domain.entities.transaction.Transaction

import kotlinx.coroutines.flow.FlowCollector

/**
 * TransactionsCollector class for the YourExperienceViewModel
 *
 * @property viewModel YourExperienceViewModel instance
 */
internal class TransactionsCollector(private val viewModel: YourExperienceViewModel) :
    FlowCollector<List<Transaction>> {
    override suspend fun emit(transactions: List<Transaction>) {
        viewModel._lastTransactions.value = transactions
    }
}
