/*
 * Holds the states of one special country and narrows them by a case-insensitive substring of
 * their names, publishing the result as LiveData. The country comes from the saved-state arguments
 * once at construction, and the repository is queried only then. Each filter call recomputes from
 * that full list.
 */
package qualaza.lamborghini.features.profile.state_selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository
import javax.inject.Inject

class StateSelectionViewModel @Inject constructor(
    statesRepository: StatesRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The double-bang throws a NullPointerException at construction if the "specialCountry"
     * argument is missing.
     */
    private val specialCountry: SpecialCountry = savedStateHandle.get<SpecialCountry>("specialCountry")!! // It will be not null

    private val allStates: List<State> = statesRepository.getStates(specialCountry)

    private val _states: MutableLiveData<List<State>> = MutableLiveData(allStates)
    val states: LiveData<List<State>> = _states

    fun setFilterForState(filter: CharSequence) {
        // Filtering always starts from allStates rather than the last result, so a shorter filter
        // widens the list again; for example "new" keeps both "New York" and "New Jersey".
        _states.value = allStates.filter { it.name.lowercase().contains(filter.toString().lowercase()) }
    }
}
