package qualaza.lamborghini.ui.profile.fragments

import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry

/**
 * Click action opening state selection for the given special country.
 */
private class NavigateToStateSelectionAction(
    private val fragment: YourExperienceAddressFragment,
    private val specialCountry: SpecialCountry,
): () -> Unit {

    override fun invoke() {
        fragment.findNavController().navigate(
            YourExperienceAddressFragmentDirections.actionYourExperienceAddressFragmentToStateSelectionGraph(
                stateRequest = "stateRequest",
                specialCountry = specialCountry
            )
        )

        /** Saving the user input just before navigating */
        fragment.viewModel.setCurrentStreet(fragment.binding.inputStreet.getText())
        // Street, postal code and city are copied into the view model so the typed values outlive
        // this screen's views.
        fragment.viewModel.setCurrentPostalCode(fragment.binding.inputCode.getText())
        fragment.viewModel.setCurrentCity(fragment.binding.inputCity.getText())
    }
}
