/*
 * Opens the state selection graph for the given special country and asks for its result under the
 * name "stateRequest". It then copies the street, postal code and city typed so far from the
 * fragment's inputs onto its ViewModel.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.domain.entities.state.SpecialCountry

private class NavigateToStateSelectionAction(
    private val fragment: YourExperienceAddressFragment,
    private val specialCountry: SpecialCountry,
): () -> Unit {

    override fun invoke() {
        fragment.findNavController().navigate(
            YourExperienceAddressFragmentDirections.actionYourExperienceAddressFragmentToStateSelectionGraph(
                resultName = "stateRequest",
                specialCountry = specialCountry
            )
        )

        /** Saving the user input just before navigating */
        fragment.viewModel.currentStreet = fragment.binding.inputStreet.getText()
        fragment.viewModel.currentPostalCode = fragment.binding.inputCode.getText()
        fragment.viewModel.currentCity = fragment.binding.inputCity.getText()
    }
}
