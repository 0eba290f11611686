/*
 * Loads US and Canadian state lists once, at construction, from bundled raw JSON resources and
 * serves them from memory. Each list is parsed with Gson into StateDTO records and mapped to
 * State. getStates picks a list by SpecialCountry, while getStateByCode first resolves a country
 * code string.
 */
package qualaza.lamborghini.core.data.localdata

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StatesRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context
) : StatesRepository {
    private val usStates: List<State>
    private val canadaState: List<State>

    init {
        // Parsing runs in the constructor, so resource or JSON errors surface when the repository
        // is first injected; the TypeToken keeps the generic element type for Gson.
        val usStateDTO = Gson().fromJson<List<StateDTO>>(
            context.resources.openRawResource(R.raw.us_states).reader().use { it.readText() },
            object : TypeToken<List<StateDTO>>() {}.type
        )
        usStates = usStateDTO.map { State(it.code, it.name) }
        val canadaStateDTO = Gson().fromJson<List<StateDTO>>(
            context.resources.openRawResource(R.raw.canada_states).reader().use { it.readText() },
            object : TypeToken<List<StateDTO>>() {}.type
        )
        canadaState = canadaStateDTO.map { State(it.code, it.name) }
    }

    override fun getStates(specialState: SpecialCountry) =
        when (specialState) {
            SpecialCountry.USA -> {
                usStates
            }
            SpecialCountry.CANADA -> {
                canadaState
            }
        }

    override fun getStateByCode(code: String?, countryCode: String?): State? {
        // Only an exact match on Canada's isoCode selects the Canadian list; null or any other
        // code, such as "FR", falls back to the US states.
        val states = if (SpecialCountry.CANADA.isoCode == countryCode) {
            canadaState
        } else {
            usStates
        }
        // Gives the first state whose code equals the given one, or null when none matches.
        return states.firstOrNull { it.code == code }
    }
}
