/*
 * Acts as the first of the two SPIN entry screens and supplies the base fragment's labels and its
 * fixed page values. On input it hands the SPIN to the view model, clears the field and opens the
 * confirmation screen with the SPIN as its argument.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.utils.translateKey

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InsertSPinFragment : Hilt_InsertSPinFragment() {

    override val bottomText: String? get() {
        return translateKey("SPin_hint_label")
    }

    override val edtHint: String? get() {
        return translateKey("SPin_textfield_placeholder")
    }

    override val pageNumber: Int? get() {
        return 3
    }

    override val activePage: Int? get() {
        return 2
    }

    override fun onSpinInserted(spin: String) {
        viewModel.setNewSpin(spin)
        binding.edtSpin.setText("")
        findNavController().navigate(
            InsertSPinFragmentDirections.actionInsertSPinFragmentToReInsertSPinFragment(
                spin
            )
        )
    }
}
