/*
 * Lets the user edit a ticket's free-text description, kept in an activity-scoped view model that
 * other fragments of the same activity share. On view creation the saved text is loaded into the
 * field. A text watcher keeps the confirm button enabled only while the field is non-empty.
 * Confirm writes the text back and pops the back stack, while the toolbar icon pops without
 * saving.
 */
package qualaza.lamborghini.features.caring.create_ticket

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
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCaringDescriptionBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.widgets.common.LamboFragment

class CaringDescriptionFragment : LamboFragment() {

    private var _binding: FragmentCaringDescriptionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Because the model is activity-scoped, it outlives this fragment's pop, so the saved
     * description stays available after navigating back.
     */
    private val viewModel: CaringTicketViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCaringDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.edtvHint.label = translateKey("caring_description")

        binding.etMessage.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            // setRawInputType changes only the input type reported to the keyboard and leaves the
            // view's own text handling as it is.
            setRawInputType(InputType.TYPE_CLASS_TEXT)
        }

        binding.etMessage.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit. Clearing the field disables confirm, so an empty
                // description cannot be saved.
                binding.btnConfirm.isEnabled = !s.isNullOrEmpty()
            }
        })

        with(binding) {
            etMessage.setText(viewModel.messageDescription)
            // Sets the starting state from the restored text, so an empty saved description leaves
            // confirm disabled.
            btnConfirm.isEnabled = etMessage.text.toString().isNotEmpty()
            btnConfirm.setOnClickListener {
                viewModel.messageDescription = etMessage.text.toString()
                findNavController().popBackStack()
            }
            // Returns without touching the view model, so unconfirmed edits are discarded.
            ivToolbarIcon.setOnClickListener { findNavController().popBackStack() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can stay on the back stack after its view is gone, so the binding is
        // dropped to avoid holding the old views.
        _binding = null
    }
}
