/*
 * Copies each ownerships emission into _ownerships and maps a null list to an empty one, so
 * observers never receive null.
 */
package qualaza.lamborghini.ui.profile.viewmodel

import qualaza.lamborghini.core.domain.entities.ownership.Ownership

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal class OwnershipsCollector(private val viewModel: YourExperienceViewModel) :
    FlowCollector<List<Ownership>?> {
    override suspend fun emit(value: List<Ownership>?) {
        // Null and empty lists both become an empty list. Only non-empty emissions are logged.
        if (value.isNullOrEmpty()) {
            viewModel._ownerships.value = listOf()
        } else {
            Timber.i("notify ownership livedata")
            viewModel._ownerships.value = value
        }
    }
}
