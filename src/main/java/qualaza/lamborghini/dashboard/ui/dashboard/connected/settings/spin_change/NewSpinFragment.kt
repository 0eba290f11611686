/*
 * Handles the first spin entry. It stores the spin in the shared `changeViewModel` and opens
 * `InsertAgainSpinFragment`, passing the same spin along as a navigation argument.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change

import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.utils.translateKey

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewSpinFragment : Hilt_NewSpinFragment() {

    override val edtHint: String get() = translateKey("spin_insert_your_new_pin")
    override val bottomText: String get() = translateKey("SPin_hint_label")
    override val pageNumber: Int get() = 3
    override val activePage: Int get() = 2
    override fun onSpinInserted(spin: String) {
        // The first entry is stored before navigating. `InsertAgainSpinFragment` then hands only
        // the second entry to `changeSpin`.
        changeViewModel.setNewSpin(spin)
        findNavController().navigate(
            NewSpinFragmentDirections.actionNewSpinFragmentToInsertAgainSpinFragment(
                spin
            )
        )
    }

    override fun onBottomTextPressed() {}


}
