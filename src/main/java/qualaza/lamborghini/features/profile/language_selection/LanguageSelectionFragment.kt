/*
 * Shows a list of languages and handles the tapped one in one of two ways, set by the navigation
 * arguments. When opened from elsewhere, it writes the choice into the previous back stack entry's
 * saved state under the given result key and goes back. When opened from the profile, it puts the
 * language into a copy of the current user and asks the activity-scoped view model to save it.
 * While saving, the screen is locked behind a progress bar. A success then opens a popup, and an
 * error opens a full-screen dialog.
 */
package qualaza.lamborghini.features.profile.language_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.language.Language
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserPreferences
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentLanguageSelectionBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LanguageSelectionFragment: Hilt_LanguageSelectionFragment() {

    private var _binding: FragmentLanguageSelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException through the double-bang.
     */
    private val binding get() = _binding!!

    private val args: LanguageSelectionFragmentArgs by navArgs()

    /**
     * Scoped to the language_selection navigation graph, so the list is shared by that graph's
     * destinations and lives as long as the graph is on the back stack.
     */
    private val viewModel: LanguageSelectionViewModel by navGraphViewModels(R.id.language_selection) {defaultViewModelProviderFactory}
    /**
     * Activity scope shares the user and the update results with the activity's other screens.
     */
    private val yourExperienceViewModel: YourExperienceViewModel by activityViewModels()

    private lateinit var userLocal: User
    private var selectedLanguage: Language? = null

    private val languageAdapter = LanguageAdapter {
        selectedLanguage = it
        if (!args.fromProfile){
            // The caller reads the result from its own saved-state LiveData keyed by resultName;
            // if there is no previous entry, the safe calls skip the write and only navigateUp
            // runs.
            findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Language>(args.resultName)?.value = it
            findNavController().navigateUp()
        } else {
            updateUser(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLanguageSelectionBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvLanguage.adapter = languageAdapter
        binding.rvLanguage.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // Each emission replaces the list and then reapplies currentLanguage, so the preselected
        // row stays highlighted after a reload.
        viewModel.languages.observe(viewLifecycleOwner) {items ->
            languageAdapter.setItems(items)
            args.currentLanguage?.let {
                selectedLanguage = it
                languageAdapter.setSelectedItem(it)
            }
        }

        yourExperienceViewModel.user.observe(viewLifecycleOwner){user ->
            if (user != null){
                // Keep a local copy taken from the first user emitted
                if (!::userLocal.isInitialized){
                    // updateUser relies on this having run, because reading an unset lateinit
                    // property throws.
                    userLocal = user.copy()
                }
            }
        }
        yourExperienceViewModel.userUpdateError.observe(viewLifecycleOwner){
            // Only content not yet handled gets past the null check, so a re-attached observer
            // does not reopen the dialog; peekContent then reads the same message.
            val value = it.getContentIfNotHandled()
            if (value != null){
                lockView(false)
                openDialog(it.peekContent())
            }
        }
        yourExperienceViewModel.userUpdateResult.observe(viewLifecycleOwner){
            val value = it.getContentIfNotHandled()
            if (value != null){
                lockView(false)
                // Unlocks first, then navigates to the popup, passing fromProfile on.
                showLanguageSelectionPopup()
            }
        }

        binding.imvBack.setOnClickListener { findNavController().navigateUp() }
    }
    private fun showLanguageSelectionPopup(){
        findNavController().navigate(LanguageSelectionFragmentDirections.actionLanguageSelectionFragmentToLanguageSelectionPopupFragment(args.fromProfile))
    }
    private fun updateUser(selectedLanguage: Language){
        yourExperienceViewModel.currentLanguage = selectedLanguage
        // Only the language changes; the length and temperature systems are copied from the
        // existing preferences.
        userLocal.preferences = UserPreferences(userLocal.preferences.lengthSystem, userLocal.preferences.temperatureSystem, selectedLanguage)
        // The view is locked before the request and stays locked until the result or error
        // observer unlocks it.
        lockView(true)
        yourExperienceViewModel.updateLocalUserPersonalInfo(userLocal)
    }

    private fun lockView(isLocked: Boolean){
        if (isLocked){
            binding.progressBarChangeLanguage.show()
            UIutils.setActivityInLoading(requireContext(), binding.progressBarChangeLanguage, binding.languageMainLayout, true)
        } else {
            binding.progressBarChangeLanguage.gone()
            UIutils.setActivityInLoading(requireContext(), binding.progressBarChangeLanguage, binding.languageMainLayout, false)
        }
    }
    private fun openDialog(desc : String){
        // The title is passed as a literal key, while the subtitle is translated from the error
        // text; the toolbar pops the back stack.
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(desc.translateKey())
            .setToolbar()
            .setToolbarOnClick { findNavController().popBackStack() }
            .create()
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment holding the destroyed view hierarchy.
        _binding = null
    }
}
