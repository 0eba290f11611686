/*
 * Turns each emitted event result into a count and posts it to the view model's _events.
 */
package qualaza.lamborghini.ui.profile.viewmodel

import qualaza.lamborghini.core.model.network.Event
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * EventsCollector class for the YourExperienceViewModel
 *
 * @property viewModel YourExperienceViewModel instance
 */
internal class EventsCollector(private val viewModel: YourExperienceViewModel) :
    FlowCollector<Result<List<Event?>>?> {
    override suspend fun emit(value: Result<List<Event?>>?) {
        if (value is Result.Success) {
            // Null events and events without passDetail are left out, so [A with pass, null, B
            // without] posts 1. Null or non-Success results post nothing.
            viewModel._events.postValue(value.data.filter { it?.passDetail != null }.size)
        }
    }
}
