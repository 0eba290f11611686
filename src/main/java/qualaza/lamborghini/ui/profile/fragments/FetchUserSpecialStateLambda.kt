/*
 * Finds the state whose code equals the given ISO code, stores it on the fragment's ViewModel and
 * shows its name, without its hexagon.
 */
package qualaza.lamborghini.ui.profile.fragments

import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.widgets.LamboProfileTextInput

private class FetchUserSpecialStateLambda(

	private val stateIsoCode: String,
	private val fragment: YourExperienceAddressFragment,
	private val input: LamboProfileTextInput,

): (List<State>) -> Unit {

	override fun invoke(states: List<State>) {
		var stateName : String? = null
		for (state in states) {
			if(state.code == stateIsoCode) {
				fragment.viewModel.state = state
				stateName = state.name
				break
			}
			else {
				input.setInitialTextWithHexagon("", false)
				fragment.viewModel.state = null
			}
		}

		// Runs after the loop, so it passes null when no state matched.
		input.setInitialTextWithHexagon(stateName, false)

	}
}
