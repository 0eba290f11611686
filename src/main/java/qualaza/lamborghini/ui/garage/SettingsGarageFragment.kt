/*
 * Shows the garage settings menu, where each row either starts another screen for a result or
 * moves along the navigation graph. The view binding exists only between onCreateView and
 * onDestroyView. The two result handlers close this screen when the started activity reports
 * success or asks to go back. Adding a car also tells the view model, which is shared with the
 * host activity, to download past ownerships again.
 */
package qualaza.lamborghini.ui.garage

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.databinding.FragmentSettingsGarageBinding
import qualaza.lamborghini.ui.addcar.AddCarActivity
import qualaza.lamborghini.ui.garage.removecar.RemoveOwnershipActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsGarageFragment : Hilt_SettingsGarageFragment() {
    /**
     * Non-null only while the view exists; the binding getter throws if it is read before
     * onCreateView or after onDestroyView.
     */
    private var _binding: FragmentSettingsGarageBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment and the activity's other fragments share one
     * GarageViewModel.
     */
    private val viewModel : GarageViewModel by activityViewModels()

    /**
     * Registered when the fragment is constructed, which registerForActivityResult requires to
     * happen before the fragment is started.
     */
    private val activityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK || result.data?.getBooleanExtra("goback", false) == true) {
            // Runs on RESULT_OK, or on a cancelled result whose intent carries "goback" set to
            // true.
            requireActivity().onBackPressed()
            // Reloads past ownerships so screens that observe the shared view model can show the
            // added car.
            viewModel.downloadPastOwnerships()
        }
    }

    /**
     * Uses the same close condition as the add-car handler but reloads nothing.
     */
    private val removeCarActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK || result.data?.getBooleanExtra("goback", false) == true) {
            requireActivity().onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentSettingsGarageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        (listOf(binding.addCarOwn, binding.removeCar, binding.addCarOwned, binding.manageCars)).forEach {
            it.setSettingTextSize(16F)
        }

        binding.addCarOwn.setOnClickListener {
            activityResult.launch(AddCarActivity.newIntent(requireActivity()))
        }
        binding.addCarOwned.setOnClickListener {

        }
        binding.removeCar.setOnClickListener {
            removeCarActivityResult.launch(RemoveOwnershipActivity.newIntent(requireActivity(), false))
        }

        binding.manageCars.setOnClickListener {
            findNavController().navigate(SettingsGarageFragmentDirections.actionSettingsGarageFragmentToManageYourCarsFragment())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view so the fragment keeps no destroyed views alive while it
        // sits on the back stack.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
