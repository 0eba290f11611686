package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change

import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.utils.translateKey

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewSpinFragment : Hilt_NewSpinFragment() {

    override fun getEdtHint(): String = translateKey("spin_insert_your_new_pin")
    override fun getBottomText(): String = translateKey("SPin_hint_label")
    override fun getPageNumber(): Int = 3
    override fun getActivePage(): Int = 2
    /**
     * Page 2 of 3. The first entry is stored in the view model, and the same SPIN is passed on as
     * the navigation argument for the confirmation page.
     */
    override fun onSpinInserted(spin: String) {
        changeViewModel.setNewSpin(spin)
        findNavController().navigate(
            NewSpinFragmentDirections.actionNewSpinFragmentToInsertAgainSpinFragment(
                spin
            )
        )
    }

    override fun onBottomTextPressed() {}


}
