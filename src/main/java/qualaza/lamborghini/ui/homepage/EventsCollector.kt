/*
 * Turns each successful events result into two homepage outputs: up to nine upcoming events and
 * the single event whose pass can be redeemed now. Events go through the view model's eventMapper
 * before being stored in _events and posted to _redeemEvent. When the redeemable event's
 * background video is not downloaded yet, a coroutine follows its download flow and re-posts the
 * redeem event with each status.
 */
package qualaza.lamborghini.ui.homepage

import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.model.network.Event
import qualaza.lamborghini.core.presentation.model.news.NewsType
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Result
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

internal class EventsCollector(
    private val viewModel: HomepageViewModel
) : FlowCollector<Result<List<Event>>> {

    override suspend fun emit(value: Result<List<Event>>) {
        if (value is Result.Success) {
            // Failed results, null data and empty lists return at once, leaving both outputs as
            // they were.
            value.data?.takeIf { it.isNotEmpty() }?.let { data ->
                val uiList = data.map { viewModel.eventMapper.mapTo(it) }
                val futureEvents = uiList.filter { it.newsType == NewsType.FUTURE }
                val sorted = futureEvents.sortedBy { it.backendStartDate }
                // Keeps at most the nine earliest future events: 12 sorted events keep indices 0
                // to 8, while 5 keep all 5.
                val sublist = sorted.subList(0, if (sorted.size > 9) 9 else sorted.size)
                viewModel._events.value = sublist

                // Events shown on the homepage whose pass is redeemable between check-in and three days after the end
                val filteredEvents = data.filter { event ->
                    val start = DateUtils.parseBackendTimeLiteToDate(event.checkInDate)
                    val end = DateUtils.parseBackendTimeToDate(event.end)
                    val unpublish = DateUtils.parseBackendTimeToDate(event.unpublishDate)
                    val d = Date()
                    // An event qualifies only if its check-in and unpublish dates parse, the
                    // unpublish date is still ahead, it is marked visible on the homepage, and it
                    // has pass details or a redeemable pass.
                    val result = start != null && unpublish != null &&
                        unpublish.after(d) && event.visibleInHomePage == true &&
                        d.after(start) && d.before(DateUtils.plusDays(end, 3)) &&
                        (event.passDetail != null || event.canRedeemPass == true)
                    Timber.i("found event pass: $result")
                    result
                }

                Timber.i("found event pass list: ${filteredEvents.size}")
                if (filteredEvents.isNotEmpty()) {
                    // Only the first qualifying event, in backend order, becomes the redeem event.
                    val eventFound = viewModel.eventMapper.mapTo(filteredEvents[0])
                    if (filteredEvents[0].passDetail != null) {
                        eventFound.pass?.videoDownloaded =
                            viewModel.isVideoDownloaded(filteredEvents[0].passDetail?.backgroundVideo)
                    }
                    viewModel._redeemEvent.postValue(eventFound)

                    if (filteredEvents[0].passDetail != null &&
                        filteredEvents[0].passDetail?.backgroundVideo != null &&
                        !viewModel.isVideoDownloaded(filteredEvents[0].passDetail?.backgroundVideo)
                    ) {
                        // Each emission whose video is missing starts a new collection, which
                        // lives in the view model scope.
                        viewModel.viewModelScope.launch {
                            viewModel.downloadDataRepository
                                .getDowloadedDataFlow(filteredEvents[0].passDetail?.backgroundVideo.orEmpty())
                                .collect(object : FlowCollector<Boolean> {
                                    override suspend fun emit(value: Boolean) {
                                        // Changes the event that was already posted and posts it
                                        // again, so observers receive the new download state.
                                        val current = viewModel._redeemEvent.value
                                        current?.pass?.videoDownloaded = value
                                        viewModel._redeemEvent.postValue(current)
                                    }
                                })
                        }
                    }
                } else if (data.isNotEmpty()) {
                    viewModel._redeemEvent.postValue(null)
                }
            }
        }
    }
}
