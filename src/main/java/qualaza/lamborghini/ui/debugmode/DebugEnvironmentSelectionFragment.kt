/*
 * Debug screen that lets the user switch the backend environment and toggle three boolean flags,
 * all stored through DebugSelectionViewModel. onCreateView inflates the binding that onViewCreated
 * then wires up. Tapping an environment row saves that environment and navigates up. The row for
 * the stored environment is marked as checked, and tapping it does nothing. Each switch starts
 * from the view model's stored value and writes every change straight back.
 */
package qualaza.lamborghini.ui.debugmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.networking.Environment
import qualaza.lamborghini.core.networking.getEnvironment
import qualaza.lamborghini.databinding.FragmentDebugEnvironmentSelectionBinding
import qualaza.lamborghini.widgets.LamboTextView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DebugEnvironmentSelectionFragment : Hilt_DebugEnvironmentSelectionFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: FragmentDebugEnvironmentSelectionBinding
    /**
     * Scoped to this fragment, but its properties read and write shared preferences directly, so
     * the values outlive the view model.
     */
    private val viewModel : DebugSelectionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDebugEnvironmentSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }

        // Fixed text shown as-is rather than read from the build.
        binding.txtVersionName.text = "4.3.27"
        binding.txtVersionCode.text = "288"

        binding.txtDebug.setOnClickListener {
            selectEnvironment(Environment.DEV, it as LamboTextView)
        }
        binding.txtProd.setOnClickListener {
            selectEnvironment(Environment.PROD, it as LamboTextView)
        }
        binding.txtUat.setOnClickListener {
            selectEnvironment(Environment.UAT, it as LamboTextView)
        }
        binding.txtPreLive.setOnClickListener {
            selectEnvironment(Environment.PRE_LIVE, it as LamboTextView)
        }

        // This runs after all four row listeners are set, so setCheckedTextView can replace the
        // current row's listener. Reversing the order would let the current environment be picked
        // again.
        val env = getEnvironment(requireContext())
        when(env){
            Environment.DEV -> setCheckedTextView(binding.txtDebug)
            Environment.PROD -> setCheckedTextView(binding.txtProd)
            Environment.UAT -> setCheckedTextView(binding.txtUat)
            Environment.PRE_LIVE -> setCheckedTextView(binding.txtPreLive)
        }

        // The switch is seeded before its listener is attached, so setting the initial state does
        // not write it back.
        binding.switchMasterKey.isChecked = viewModel.pilopaMasterKey
        binding.switchMasterKey.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.pilopaMasterKey = binding.switchMasterKey.isChecked
        }

        binding.switchLabelKey.isChecked = viewModel.showLabelKeys
        binding.switchLabelKey.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.showLabelKeys = binding.switchLabelKey.isChecked
        }



        binding.switchForceUpdate.isChecked = viewModel.enableForceUpdate
        binding.switchForceUpdate.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.enableForceUpdate = binding.switchForceUpdate.isChecked
        }
    }

    /**
     * Gives the active environment's row the selected style and a check icon on its right side.
     */
    private fun setCheckedTextView(view: LamboTextView){
        view.setTextAppearance(R.style.DebugTextViewSelected)
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_on_white, 0)
        // The current environment can't be selected again
        view.setOnClickListener{

        }
    }

    /**
     * Restyles the tapped row, stores the choice with a synchronous commit, then pops back one
     * destination.
     */
    private fun selectEnvironment(environment:Environment,textView:LamboTextView){
        textView.setTextAppearance(R.style.DebugTextViewSelected)
        viewModel.changeEnvironment(environment)
        findNavController().navigateUp()
    }
}
