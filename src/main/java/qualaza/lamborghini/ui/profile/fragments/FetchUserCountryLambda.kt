/*
 * Prefills the address country field once a country list arrives. It stores the first entry whose
 * ISO code equals the user's on the fragment's ViewModel, runs the ViewModel's country check, and
 * shows the country's translated name with its flag.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.core.content.ContextCompat
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.widgets.LamboProfileTextInput

private class FetchUserCountryLambda(
    private val userCountryIsoCode: String,
    private val fragment: YourExperienceAddressFragment,
    private val input: LamboProfileTextInput,
) : (List<Country>) -> Unit {

    override fun invoke(countries: List<Country>) {
        // Prefill the country field with country of the user
        var flagName = 0
        var countryName: String? = null
        for (country in countries) {
            if (country.isoCode == userCountryIsoCode) {
                fragment.viewModel.addressCountry = country
                fragment.viewModel.checkCountry(country)
                countryName = country.getTranslatedName()
                val flagNameWithExtension = country.country
                // Looks the drawable up by the country value as a resource name, so each flag file
                // must carry exactly that name.
                flagName = fragment.resources.getIdentifier(
                    flagNameWithExtension,
                    "drawable",
                    fragment.requireContext().packageName
                )
                break
            }
        }

        // Apply the country flag
        val flagResource = if (flagName != 0) {
            ContextCompat.getDrawable(fragment.requireContext(), flagName)
        } else {
            // When nothing matched, countryName stays null, and that null is what the final call
            // passes on.
            input.setInitialTextWithHexagon("")
            null
        }

        input.setLeftDrawable(flagResource, true, true)
        input.setInitialTextWithHexagon(countryName)
    }
}
