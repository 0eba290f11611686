/*
 * Stores a picked list of generic items on the fragment's view model, chosen by request code. For
 * hobbiesRequest and sportRequest it replaces the matching selection in place and pushes the
 * fragment's summary string. Any other code is ignored.
 */
package qualaza.lamborghini.ui.profile.fragments

import qualaza.lamborghini.core.domain.entities.generic.GenericItem

class FetchResultListCallback(
    private val requestCode: String,
    private val fragment: YourExperienceMainFragment
) : (MutableList<GenericItem>) -> Unit {

    override fun invoke(it: MutableList<GenericItem>) {
        when (requestCode) {
            "hobbiesRequest" -> {
                // The list is cleared before addAll, so a new pick replaces the old selection
                // instead of appending to it.
                fragment.viewModel.hobbiesSelected.clear()
                fragment.viewModel.hobbiesSelected.addAll(it)
                fragment.viewModel.updateHobbies(fragment.generateProfileChooseString(it))
            }

            "sportRequest" -> {
                fragment.viewModel.sportSelected.clear()
                fragment.viewModel.sportSelected.addAll(it)
                fragment.viewModel.updateSport(fragment.generateProfileChooseString(it))
            }
        }
    }

}
