/*
 * Lets the user choose length and temperature unit systems for their profile and saves them when
 * they leave the screen. The activity-scoped view model supplies the user, and its first non-null
 * value is copied into userLocal. The pending choices live in the view model's currentLengthSystem
 * and currentTemperatureSystem. Tapping a field opens a generic selection screen with the options
 * and a request key, and the chosen GenericItem comes back under that key through this fragment's
 * back stack entry. Back press or toolbar navigation saves the choices and locks the view; success
 * finishes the activity, and failure unlocks it and shows an error dialog.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserPreferences
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceUnitsBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.LamboProfileTextInput
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

private const val TEMPERATURE_REQUEST_CODE = "tempRequest"
private const val LENGTH_REQUEST_CODE = "lengthRequest"

@AndroidEntryPoint
class YourExperienceUnitsFragment : Hilt_YourExperienceUnitsFragment() {

    private var _binding: FragmentYourExperienceUnitsBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView and after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity rather than this fragment, so the current systems held here survive
     * navigating to the selection screen and back.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()

    /**
     * Working copy that updateUser edits and sends; calling updateUser before the first non-null
     * user emission would throw, because this is lateinit.
     */
    private lateinit var userLocal: User

    /**
     * Each item's code is the enum's value, so getSelectedItem and LengthSystem.getByValue can
     * match a selection back to its system.
     */
    private val lengthSystemArray = arrayListOf(
        GenericItem(LengthSystem.METRIC.value, translateKey("kilometers_key")),
        GenericItem(LengthSystem.IMPERIAL.value, translateKey("miles_key"))
    )

    private val temperatureSystemArray = arrayListOf(
        GenericItem(TemperatureSystem.CELSIUS.value, translateKey("celsius_long")),
        GenericItem(TemperatureSystem.FAHRENHEIT.value, translateKey("fahrenheit_long"))
    )

    /**
     * Enabled from creation, so a back press is consumed and triggers a save instead of popping;
     * leaving then depends on the update result.
     */
    private val onBackCallCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                updateUser()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView(
            "user_profile",
            "your_experience_units"
        )
        _binding = FragmentYourExperienceUnitsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTexts()

        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackCallCallback)

        binding.toolbar.setNavigationOnClickListener {
            updateUser()
        }

        viewModel.user.observe(viewLifecycleOwner) { user ->
            user?.let {
                // Only the first emission seeds the local working copy
                if (!::userLocal.isInitialized) {
                    userLocal = it.copy()
                }
                // Copies the systems and field texts from userLocal, which keeps the stored
                // preferences until updateUser writes new ones.
                viewModel.currentLengthSystem = userLocal.preferences.lengthSystem
                viewModel.currentTemperatureSystem = userLocal.preferences.temperatureSystem
                binding.inputLength.setText(
                    viewModel.getLengthSystem(userLocal.preferences.lengthSystem))
                binding.inputTemperature.setText(
                    viewModel.getTemperatureSystem(userLocal.preferences.temperatureSystem))
            }
        }

        viewModel.userUpdateError.observe(viewLifecycleOwner) { desc ->
            desc.getContentIfNotHandled()?.let {
                lockView(locked = false)
                openDialog(desc.peekContent())
            }
        }

        viewModel.userUpdateResult.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                lockView(locked = false)
                requireActivity().finish()
            }
        }

        binding.inputLength.setOnFieldClickListener {
            // Passes a title, the currently selected item (null when nothing matches), all options
            // and the key the result is returned under; that key must match the one given to
            // fetchField.
            findNavController().navigate(
                YourExperienceUnitsFragmentDirections.actionYourExperienceUnitsFragmentToGenericItemSelectionFragment(
                    translateKey("length_unit_modal_title"),
                    getSelectedItem(viewModel.currentLengthSystem.value, lengthSystemArray),
                    lengthSystemArray.toTypedArray(),
                    "lengthRequest"
                )
            )
        }

        binding.inputTemperature.setOnFieldClickListener {
            findNavController().navigate(
                YourExperienceUnitsFragmentDirections.actionYourExperienceUnitsFragmentToGenericItemSelectionFragment(
                    translateKey("unit_of_temperature"),
                    getSelectedItem(viewModel.currentTemperatureSystem.value, temperatureSystemArray),
                    temperatureSystemArray.toTypedArray(),
                    "tempRequest"
                )
            )
        }

        // These keys must equal the request keys passed when navigating, or selections are never
        // received.
        fetchField(binding.inputLength, "lengthRequest")
        fetchField(binding.inputTemperature, "tempRequest")
    }

    /**
     * Only the two unit systems change; userLanguage is carried over from userLocal unchanged.
     */
    private fun updateUser() {
        val updatedPreferences = UserPreferences(
            lengthSystem = viewModel.currentLengthSystem,
            temperatureSystem = viewModel.currentTemperatureSystem,
            userLanguage = userLocal.preferences.userLanguage
        )
        userLocal.preferences = updatedPreferences
        // Locks before the request; the error and result observers unlock it again.
        lockView(true)
        viewModel.updateLocalUserPersonalInfo(userLocal)
    }

    private fun initTexts() {
        binding.apply {
            inputLength.setInputTextTitle(translateKey("unit_length"))
            inputTemperature.setInputTextTitle(translateKey("unit_of_temperature"))
        }
    }

    private fun fetchField(input: LamboProfileTextInput, requestCode: String) {
        // Without a current back stack entry, no selection result is observed for this field.
        val navBackStackEntry = findNavController().currentBackStackEntry ?: return
        val savedStateHandle = navBackStackEntry.savedStateHandle

        // Observes the value stored under requestCode on this fragment's back stack entry; each
        // item stored there runs this observer.
        savedStateHandle.getLiveData<GenericItem>(requestCode)
            .observe(viewLifecycleOwner) { result ->
                val value = result.value
                // The key decides which system is replaced; for example "lengthRequest" with a
                // code equal to LengthSystem.IMPERIAL.value sets IMPERIAL.
                if (requestCode == "lengthRequest") {
                    viewModel.currentLengthSystem = LengthSystem.getByValue(result.code)
                }
                if (requestCode == "tempRequest") {
                    viewModel.currentTemperatureSystem = TemperatureSystem.getByValue(result.code)
                }
                input.setText(value)
            }
    }

    /**
     * Linear scan in which the last item whose code equals code wins; a null code or no match
     * returns null.
     */
    private fun getSelectedItem(code: String?, items: ArrayList<GenericItem>): GenericItem? {
        var selectedItem: GenericItem? = null
        items.forEach { item ->
            if (code == item.code) selectedItem = item
        }
        return selectedItem
    }

    private fun openDialog(desc: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(desc))
            .setToolbar()
            .setToolbarOnClick {
                // Pops back to yourExperienceMainFragment and keeps it, because inclusive is
                // false.
                findNavController().popBackStack(
                    R.id.yourExperienceMainFragment,
                    false
                )
            }
            .create()
            .show()
    }

    /**
     * Blocks both fields and the toolbar navigation and shows the progress bar while an update is
     * pending.
     */
    private fun lockView(locked: Boolean) {
        if (locked) {
            binding.progressBar.visibility = View.VISIBLE
            binding.inputLength.isEnabled = false
            binding.inputTemperature.isEnabled = false
            binding.toolbar.disableNavigationIcon()
        } else {
            binding.progressBar.visibility = View.GONE
            binding.inputLength.isEnabled = true
            binding.inputTemperature.isEnabled = true
            binding.toolbar.enableNavigationIcon()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view, and holding the binding
        // would keep the destroyed views alive.
        _binding = null
    }

}
