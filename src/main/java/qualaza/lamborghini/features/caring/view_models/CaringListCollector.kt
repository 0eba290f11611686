/*
 * Turns each ticket-list result into a CurrencyEvent on the view model's _listCaring, passing
 * failure and both loading states straight through. On success it splits tickets into open,
 * in-progress and closed groups, each sorted newest first, and joins them into one flat list;
 * unless isFromProfile is set, translated TicketHeader rows go before the groups. It also records
 * in caringListEmpty whether the raw result held no tickets.
 */
package qualaza.lamborghini.features.caring.view_models

import qualaza.lamborghini.core.model.network.Ticket
import qualaza.lamborghini.core.model.network.TicketHeader
import qualaza.lamborghini.core.model.network.TicketStatus
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.translateKey

import kotlinx.coroutines.flow.FlowCollector

class CaringListCollector(private val viewModel: CaringTicketViewModel) : FlowCollector<Result<List<Ticket>>> {
    override suspend fun emit(value: Result<List<Ticket>>) {
        when (value) {
            is Result.Failed -> {
                viewModel._listCaring.value = CaringTicketViewModel.CurrencyEvent.Failed
            }

            is Result.LoadingData, is Result.Loading -> viewModel._listCaring.value =
                CaringTicketViewModel.CurrencyEvent.Loading

            is Result.Success -> {
                // Outside the profile view the open-tickets header always comes first; its
                // argument becomes showDescription, true in the branches without open tickets and
                // false in those with them, while the final branch always passes false.
                val newTicketHeader: (isBold: Boolean) -> List<TicketHeader> =
                    { isBold ->
                        listOf(
                            TicketHeader(
                                translateKey("open_tickets"),
                                showDescription = isBold,
                                description = translateKey("no_tickets")
                            )
                        )
                    }
                val inProgressHeader: () -> List<TicketHeader> =
                    { listOf(TicketHeader(translateKey("in_progress_tickets"))) }
                // Built once per success and shared by every branch that shows closed tickets.
                val closedTicketHeader: List<TicketHeader> =
                    listOf(TicketHeader(translateKey("past_tickets")))

                // An empty result gives profile callers an empty list and others only the open
                // header with its no_tickets description shown.
                if (value.data.isEmpty()) {
                    viewModel.caringListEmpty = true
                    viewModel._listCaring.value = CaringTicketViewModel.CurrencyEvent.SuccessListCaring(
                        if (viewModel.isFromProfile) {
                            emptyList()
                        } else {
                            newTicketHeader(true)
                        }
                    )
                } else {
                    // Set from the raw list, so a non-empty result counts as not empty even if no
                    // ticket lands in a group.
                    viewModel.caringListEmpty = false
                    // Statuses are matched against the TicketStatus status values; a ticket with
                    // any other status joins no group and is dropped. Open and in-progress groups
                    // sort by openDate, closed by closeDate, all descending.
                    val openTicketList = value.data.filter {
                        it.status == TicketStatus.OPEN.status
                    }.sortedByDescending { it.openDate }
                    val inProgressTicketList = value.data.filter {
                        it.status == TicketStatus.IN_PROGRESS.status
                    }.sortedByDescending { it.openDate }
                    val closedTicketList = value.data.filter {
                        it.status == TicketStatus.CLOSED.status
                    }.sortedByDescending { it.closeDate }

                    // The first six branches cover each case with one or two groups present; the
                    // last handles all three present and also none matching, which outside the
                    // profile yields the three headers with no tickets. Example: two open and one
                    // closed ticket, not from profile, gives [open header (description hidden),
                    // open, open, past header, closed].
                    viewModel._listCaring.value = CaringTicketViewModel.CurrencyEvent.SuccessListCaring(
                        if (openTicketList.isNotEmpty() && closedTicketList.isEmpty() && inProgressTicketList.isEmpty()) {
                            // Profile callers get tickets only, in the same open, in-progress,
                            // closed order, with no header rows.
                            if (viewModel.isFromProfile) {
                                openTicketList
                            } else {
                                newTicketHeader(false) + openTicketList
                            }
                        } else if (openTicketList.isEmpty() && closedTicketList.isNotEmpty() && inProgressTicketList.isEmpty()) {
                            if (viewModel.isFromProfile) {
                                closedTicketList
                            } else {
                                newTicketHeader(true) + closedTicketHeader + closedTicketList
                            }
                        } else if (openTicketList.isEmpty() && closedTicketList.isEmpty() && inProgressTicketList.isNotEmpty()) {
                            if (viewModel.isFromProfile) {
                                inProgressTicketList
                            } else {
                                newTicketHeader(true) + inProgressHeader() + inProgressTicketList
                            }
                        } else if (openTicketList.isNotEmpty() && closedTicketList.isNotEmpty() && inProgressTicketList.isEmpty()) {
                            if (viewModel.isFromProfile) {
                                openTicketList + closedTicketList
                            } else {
                                newTicketHeader(false) + openTicketList + closedTicketHeader + closedTicketList
                            }
                        } else if (openTicketList.isNotEmpty() && closedTicketList.isEmpty() && inProgressTicketList.isNotEmpty()) {
                            if (viewModel.isFromProfile) {
                                openTicketList + inProgressTicketList
                            } else {
                                newTicketHeader(false) + openTicketList + inProgressHeader() + inProgressTicketList
                            }
                        } else if (openTicketList.isEmpty() && closedTicketList.isNotEmpty() && inProgressTicketList.isNotEmpty()) {
                            if (viewModel.isFromProfile) {
                                inProgressTicketList + closedTicketList
                            } else {
                                newTicketHeader(true) + inProgressHeader() + inProgressTicketList + closedTicketHeader + closedTicketList
                            }
                        } else {
                            if (viewModel.isFromProfile) {
                                openTicketList + inProgressTicketList + closedTicketList
                            } else {
                                newTicketHeader(false) + openTicketList + inProgressHeader() + inProgressTicketList + closedTicketHeader + closedTicketList
                            }
                        }
                    )
                }
            }
        }
    }
}
