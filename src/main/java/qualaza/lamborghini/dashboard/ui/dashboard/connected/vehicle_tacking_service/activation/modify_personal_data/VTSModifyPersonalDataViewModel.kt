/*
 * Holds the editable personal data form (street, city, postal code, country, state, phone, prefix
 * and language), seeding each field from SavedStateHandle keys. Every public setter and setPrefix
 * store the new value and then rerun checkIfAllDataSet, so allDataSet is republished on each edit.
 * A non-null country also drives the UI. Canada or USA turns on showState and maps the ISO code
 * into specialCountry, while any other country turns off showState and clears the state.
 * isPhoneNumberChanged compares the current number and prefix against the values first loaded.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.language.Language
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VTSModifyPersonalDataViewModel @Inject constructor(languageRepository: LanguageRepository,
    savedStateHandle: SavedStateHandle,
    private val countryRepository: CountryRepository,
) : ViewModel() {
    var hasSelectedLanguage: Boolean = false

    private val _allDataSet: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val allDataSet: LiveData<Boolean>
        get() = _allDataSet

    /**
     * Must stay declared above language, whose initializer searches this list.
     */
    private val allLanguages: List<Language> = languageRepository.gelAllLanguages()

    /**
     * Property initializers write the backing fields directly, so these setters do not run during
     * construction, and the init block runs the check once instead.
     */
    var street: String? = savedStateHandle.get<String>("street")
        set(value) {
            field = value
            checkIfAllDataSet()
        }

    var city: String? = savedStateHandle.get<String>("city")
        set(value) {
            field = value
            checkIfAllDataSet()
        }

    var postalCode: String? = savedStateHandle.get<String>("postalCode")
        set(value) {
            field = value
            checkIfAllDataSet()
        }

    /**
     * When the country is set to null, only the check reruns, and showState and specialCountry
     * keep their previous values.
     */
    var country: Country? = savedStateHandle.get<Country>("country")
        set(value) {
            field = value
            checkIfAllDataSet()
            if (value != null) {
                val canadaOrUSA: Boolean = value.isCanadaOrUSA()
                if (!canadaOrUSA) {
                    // Going through the state setter reruns the check, which for a country other
                    // than Canada or USA does not depend on the state anyway.
                    this.state = null
                } else {
                    // The !! throws if a Canada or USA country has a null ISO code.
                    _specialCountry.value = SpecialCountry.getByValue(value.isoCode!!)
                }
                _showState.value = canadaOrUSA
            }
        }

    var phoneNumber: String? = savedStateHandle.get<String>("phoneNumber")
        set(value) {
            field = value
            checkIfAllDataSet()
        }

    private var _phonePrefix: String? = savedStateHandle.get<String>("phonePrefix")

    /**
     * Looks the country up in the repository on every read and returns null when no prefix is
     * stored.
     */
    val phonePrefix: Country?
        get() {
            val prefix: String? = this._phonePrefix
            return if (prefix != null) this.countryRepository.getCountryByPhonePrefix(prefix) else null
        }

    /**
     * An unknown or missing code yields a Language with two empty strings rather than null.
     */
    var language: Language = getLanguageFromCode(savedStateHandle.get<String>("languageIsoCode"))
        set(value) {
            field = value
            checkIfAllDataSet()
        }

    var state: State? = savedStateHandle.get<State>("state")
        set(value) {
            field = value
            checkIfAllDataSet()
        }

    /**
     * This snapshot is taken at construction and never changes, so it serves as the baseline for
     * isPhoneNumberChanged.
     */
    private val oldPhoneNumber: String? = savedStateHandle.get<String>("phoneNumber")

    /**
     * Unlike the number baseline, this is a var, so outside code may replace the prefix baseline.
     */
    var oldPhonePrefix: String? = savedStateHandle.get<String>("phonePrefix")

    /**
     * This initial value is computed here, and the init block below sets it again for a non-null
     * country.
     */
    private val _showState: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>(country?.isCanadaOrUSA() == true)
    val showState: LiveData<Boolean>
        get() = _showState

    private val _specialCountry: MutableLiveData<SpecialCountry> = MutableLiveData<SpecialCountry>()
    val specialCountry: LiveData<SpecialCountry>
        get() = _specialCountry

    /**
     * Runs after every property initializer, so all fields are already loaded when the flags are
     * derived.
     */
    init {
        val initialCountry: Country? = this.country
        if (initialCountry != null) {
            val canadaOrUSA: Boolean = initialCountry.isCanadaOrUSA()
            if (canadaOrUSA) {
                _specialCountry.value = SpecialCountry.getByValue(initialCountry.isoCode!!)
            }
            _showState.value = canadaOrUSA
        }
        this.checkIfAllDataSet()
    }

    // All fields must be filled, a state is required for Canada/USA and the address fields must fit their length limits
    private fun checkIfAllDataSet() {
        // A null or empty value in any of these five fields makes the form incomplete, whatever
        // the country.
        val allFilled: Boolean = listOf(street, city, postalCode, phoneNumber, _phonePrefix)
            .all { !it.isNullOrEmpty() }
        var value: Boolean = false
        if (allFilled) {
            val currentCountry: Country? = this.country
            // A null country always leaves the value false, and so does a USA country with no
            // state.
            if (currentCountry != null && (!currentCountry.isCanadaOrUSA() || this.state != null)) {
                // Limits are strict, so a 60-character street passes and 61 fails, a city may
                // reach 65 characters, and a postal code may reach 15.
                value = (street?.length ?: 0) < 61 &&
                    (city?.length ?: 0) < 66 &&
                    (postalCode?.length ?: 0) < 16
            }
        }
        _allDataSet.value = value
    }

    private fun getLanguageFromCode(isoCode: String?): Language {
        val itr: Iterator<Language> = allLanguages.iterator()
        while (itr.hasNext()) {
            val next: Language = itr.next()
            // Matches case-insensitively, so a stored code of "IT" finds a language whose code is
            // "it".
            if (next.isoCode.equals(isoCode, ignoreCase = true)) {
                return next
            }
        }
        return Language("", "")
    }

    /**
     * This is the only path that changes the stored prefix, and it reruns the completeness check.
     */
    fun setPrefix(prefix: String?) {
        this._phonePrefix = prefix
        checkIfAllDataSet()
    }

    fun isPhoneNumberChanged(): Boolean {
        // Returns true if either the prefix or the number differs from its loaded value, and two
        // nulls count as unchanged.
        return this.oldPhonePrefix != this._phonePrefix || this.oldPhoneNumber != this.phoneNumber
    }
}
