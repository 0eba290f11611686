/*
 * Declares state lookups: all states of a SpecialCountry, or one nullable State found by nullable
 * state and country codes.
 */
package qualaza.lamborghini.core.domain.repository.localdata

import qualaza.lamborghini.core.domain.entities.state.SpecialCountry
import qualaza.lamborghini.core.domain.entities.state.State

interface StatesRepository {
    fun getStates(specialState: SpecialCountry): List<State>
    fun getStateByCode(code: String?, countryCode: String?): State?
}
