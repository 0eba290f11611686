/*
 * Runs a debug screen in the profile section: its rows open other screens, and its switches flip
 * flags held in a view model shared with the host activity. The log-level row sends the current
 * level and the list of choices to an item selection screen, with "logRequest" as the result name.
 * fetchResultField watches this screen's back stack entry for a GenericItem under that same key
 * and passes its code to the view model. The log files, operations list and VSR stored rows each
 * open the same logs page, told apart only by a type string from the companion object. The binding
 * lives from onCreateView to onDestroyView, so every use goes through safe calls.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.databinding.FragmentYourExperienceDebugModeBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Holds the same value as LOG_REQUEST in the companion object, which is the result name handed to
 * the selection screen.
 */
const val LOG_LEVEL_REQUEST_CODE = "logRequest"

@AndroidEntryPoint
class YourExperienceDebugFragment : Hilt_YourExperienceDebugFragment() {

    /**
     * Scoped to the activity, so the log level and flags set here outlive this fragment's view and
     * are seen by other fragments of that activity that request the same view model.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()
    private var binding: FragmentYourExperienceDebugModeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setScreenView("user_profile", "your_experience_debug")
        binding = FragmentYourExperienceDebugModeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTexts()
        binding?.toolbar?.setNavigationOnClickListener {
            requireActivity().finish()
        }
        binding?.txtLogLevel?.setOnClickListener {
            // The literal "logRequest" must stay equal to LOG_REQUEST, or fetchResultField listens
            // on a different key from the one given to the selection screen.
            findNavController().navigate(
                YourExperienceDebugFragmentDirections.actionYourExperienceDebugFragmentToGenericItemSelectionFragment(
                    "Log types",
                    viewModel.getLogLevel(),
                    viewModel.logLevelList.toTypedArray(),
                    "logRequest"
                )
            )
        }
        binding?.txtLogFiles?.setOnClickListener {
            findNavController().navigate(
                YourExperienceDebugFragmentDirections.actionYourExperienceDebugFragmentToLogsPageFragment(
                    LOG_FILES
                )
            )
        }
        binding?.txtOperationList?.setOnClickListener {
            findNavController().navigate(
                YourExperienceDebugFragmentDirections.actionYourExperienceDebugFragmentToLogsPageFragment(
                    OPERATION_LIST
                )
            )
        }
        binding?.txtVsrStored?.setOnClickListener {
            findNavController().navigate(
                YourExperienceDebugFragmentDirections.actionYourExperienceDebugFragmentToLogsPageFragment(
                    VSR_STORED
                )
            )
        }

        // Called on each view creation and tied to viewLifecycleOwner, so the observer is dropped
        // with the view and added again when the view is rebuilt.
        fetchResultField()
        // Each switch gets its stored value before its listener is attached, so restoring the
        // state does not write back through the listener.
        binding?.switchLabelKey?.isChecked = viewModel.showLabelKeys
        binding?.switchLabelKey?.setOnCheckedChangeListener { _, _ ->
            viewModel.showLabelKeys = binding?.switchLabelKey?.isChecked ?: false
        }
        binding?.switchPhrase?.isChecked = viewModel.usePilopaPhraseBranch
        binding?.switchPhrase?.setOnCheckedChangeListener { _, _ ->
            viewModel.usePilopaPhraseBranch = binding?.switchPhrase?.isChecked ?: false
        }
    }

    private fun fetchResultField() {
        // getLiveData keeps the last value stored under the key, so a result set while the
        // selection screen was on top reaches the observer once this view becomes active again.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<GenericItem>(LOG_REQUEST)
            ?.observe(
                viewLifecycleOwner
            ) {
                viewModel.setLogLevel(it.code)
            }
    }

    @SuppressLint("SetTextI18n")
    private fun initTexts() {
        binding?.txtVersionInfo?.text = "Version name: 4.3.27 | Version code: 288"
        binding?.txtLogLevel?.text = "Log level"
        binding?.txtLogFiles?.text = "Log files"
        binding?.txtOperationList?.text = "Operations list"
        binding?.txtVsrStored?.text = "VSR stored"
    }

    companion object {
        const val LOG_FILES = "LogFiles"
        const val OPERATION_LIST = "OperationList"
        const val VSR_STORED = "VsrStored"
        const val LOG_REQUEST = "logRequest"
    }

    override fun onDestroyView() {
        // Drops the view references when the view is destroyed, because the fragment instance can
        // stay on the back stack without a view.
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }
}
