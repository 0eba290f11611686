/*
 * Shows an editor for free-text accessory notes that is filled from, and written back to, the
 * activity-scoped AccessoryViewModel, so the notes outlive this screen and other fragments of the
 * same activity can read them. onCreateView inflates the binding, and onViewCreated then sets the
 * labels, the edit field and the buttons. Confirm stores the text and pops the back stack, while
 * the toolbar icon pops without storing, so unsaved edits are dropped.
 */
package qualaza.lamborghini.features.accessory.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.databinding.FragmentAccessoryNotesBinding
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel
import qualaza.lamborghini.widgets.common.LamboFragment

class AccessoryNotesFragment : LamboFragment() {
    /**
     * activityViewModels hands every fragment of the host activity the same instance, which is how
     * the saved notes get back to the screen that opened this one.
     */
    private val accessoryViewModel: AccessoryViewModel by activityViewModels()
    private lateinit var binding: FragmentAccessoryNotesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAccessoryNotesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvAccessoryNotesTitle.label = "select_ticket_description_header"
        binding.tvAccessoryNotesSubtitle.label = "select_ticket_description_description"


        binding.tvEditTextHint.label = "caring_description"
        binding.etMessage.imeOptions = EditorInfo.IME_ACTION_DONE
        // Only the raw input type is set, so the keyboard gets plain-text behaviour together with
        // the Done action from the line above.
        binding.etMessage.setRawInputType(InputType.TYPE_CLASS_TEXT)
        // The watcher is added before setText below, so loading the stored notes also runs
        // afterTextChanged and sets the button state.
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                binding.btnConfirm.isEnabled = editable != null && editable.isNotEmpty()
            }
        })
        binding.etMessage.setText(accessoryViewModel.accessoryNotes)

        binding.btnConfirm.label = "send_to_dealer_confirm"
        // This sets the starting state from the current field text: stored notes of "" give false,
        // so confirm stays disabled until something is typed.
        binding.btnConfirm.isEnabled = binding.etMessage.text.toString().isNotEmpty()
        binding.btnConfirm.setOnClickListener {
            // This is the only place that writes the notes back to the shared view model.
            accessoryViewModel.accessoryNotes = binding.etMessage.text.toString()
            findNavController().popBackStack()
        }

        binding.ivToolbarIcon.setOnClickListener {
            findNavController().popBackStack()
        }
    }
}
