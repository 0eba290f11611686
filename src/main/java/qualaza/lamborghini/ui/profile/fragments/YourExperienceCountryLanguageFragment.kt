/*
 * Lets the user pick a country and a language for their profile, then saves both when they leave
 * the screen. The observer on the shared user LiveData copies the user into userLocal once, seeds
 * the view model's currentCountry and currentLanguage, and fills both fields with a flag and
 * translated names. Tapping a field opens a picker. The chosen country comes back through the back
 * stack entry's saved state under "countryRequest" and replaces currentCountry. Back or the
 * toolbar arrow calls updateUser, which writes the chosen values into userLocal, locks the view
 * and saves. Success finishes the activity; failure unlocks the view and shows an error dialog.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserPreferences
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceCountryLanguageBinding
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.LamboProfileTextInput
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

private const val COUNTRY_REQUEST_CODE = "countryRequest"

private const val LANG_REQUEST_CODE = "langRequest"

@AndroidEntryPoint
class YourExperienceCountryLanguageFragment : Hilt_YourExperienceCountryLanguageFragment() {
  /**
   * Non-null only between onCreateView and onDestroyView; reading binding outside that window
   * throws.
   */
  private var _binding: FragmentYourExperienceCountryLanguageBinding? = null
  private val binding get() = _binding!!
  /**
   * Activity-scoped, so currentCountry and currentLanguage outlive this fragment's view while a
   * picker screen is shown.
   */
  private val viewModel: YourExperienceViewModel by activityViewModels()
  private val languageViewModel: LanguageSelectionViewModel by activityViewModels()
  /**
   * Holds the edits that are saved on exit; stays uninitialized until the first non-null user
   * arrives.
   */
  private lateinit var userLocal: User

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    setScreenView("user_profile", "your_experience_country_language")
    _binding = FragmentYourExperienceCountryLanguageBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }


  // Callback for back navigation
  private val onBackCallCallback =
    object : OnBackPressedCallback(true) {
      // The callback is enabled from the start, so back never pops this screen directly. It saves
      // the user first when one is loaded, and the screen closes through finish().
      override fun handleOnBackPressed() {
        // Update the user
        updateUser()
      }
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
    super.onViewCreated(view, savedInstanceState)

    initTexts()
    // Enable back just to fire the updateUser callBack
    requireActivity().onBackPressedDispatcher.addCallback(
      viewLifecycleOwner,
      onBackCallCallback
    )

    // Back button in the toolbar will perform the updateUser call
    binding.toolbar.setNavigationOnClickListener { updateUser() }

    // Observe user changes
    viewModel.user.observe(viewLifecycleOwner) {
      it?.let { userObserved ->
        if (!::userLocal.isInitialized) {
          // Copied only on the first emission, so later emissions do not discard pending edits,
          // and reassigning fields on userLocal leaves the observed object alone.
          userLocal = userObserved.copy()
        }
        // Falls back to the raw stored code when the countries list has no entry matching the
        // user's country.
        viewModel.currentCountry = getCountry()?.isoCode ?: userObserved.country
        viewModel.currentLanguage = userLocal.preferences.userLanguage
        inputLanguage.setText(
          languageViewModel.getLanguageFromCode(
            userLocal.preferences.userLanguage.isoCode.lowercase()
          )?.translatedName
        )
        val flagName = getCountry()?.country
        // getIdentifier returns 0 when no drawable has the country's name; 0 then means no flag is
        // shown.
        val flagId = if (flagName != null) resources.getIdentifier(
              flagName,
              "drawable",
              requireContext().packageName
            ) else 0
        inputCountry.setLeftDrawable(
          if (flagId != 0) ContextCompat.getDrawable(requireContext(), flagId) else null,
          isFromProfile = true
        )
        inputCountry.setText(getCountry()?.getTranslatedName())
      }
    }

    // Error callback if user update fails
    viewModel.userUpdateError.observe(viewLifecycleOwner) { error ->
      error.getContentIfNotHandled()?.run {
        lockView(false)
        openDialog(error.peekContent())
      }
    }

    // Result callback if user gets updated
    viewModel.userUpdateResult.observe(viewLifecycleOwner) { result ->
      result.getContentIfNotHandled()?.run {
        lockView(false)

        // Closes the whole hosting activity, not just this fragment.
        requireActivity().finish()
      }
    }

    // The "countryRequest" key passed here must match the key that fetchResultCountry observes.
    binding.inputCountry.setOnFieldClickListener {
      findNavController().navigate(
        YourExperienceCountryLanguageFragmentDirections.actionYourExperienceCountryLanguageFragmentToSelectCountry(
          false,
          "countryRequest",
          false
        )
      )
    }
    binding.inputLanguage.setOnFieldClickListener {
      findNavController().navigate(
        YourExperienceCountryLanguageFragmentDirections.actionYourExperienceCountryLanguageFragmentToSelectLanguage(
          "langRequest",
          true,
          viewModel.currentLanguage
        )
      )
    }

    // Registered on every onViewCreated and bound to viewLifecycleOwner, so each view instance has
    // exactly one result observer.
    binding.inputCountry.fetchResultCountry()
  }

  private fun updateUser() {
    // With no user loaded there is nothing to save, so the screen simply closes.
    if (!::userLocal.isInitialized) {
      requireActivity().finish()
      return
    }
    // Let's execute code related with this function on the ViewModel
    viewModel.updateCountryUser()

    // Replace the country and the language of the local user
    userLocal.country = viewModel.currentCountry
    // Keeps the length and temperature systems and replaces only the language.
    userLocal.preferences = UserPreferences(
      userLocal.preferences.lengthSystem,
      userLocal.preferences.temperatureSystem,
      viewModel.currentLanguage
    )

    // Stays locked until either the userUpdateResult or the userUpdateError observer calls
    // lockView(false).
    lockView(true)
    viewModel.updateLocalUserPersonalInfo(userLocal)
  }

  private fun initTexts() {
    binding.inputCountry.setInputTextTitle(translateKey("country"))
    binding.inputLanguage.setInputTextTitle(translateKey("language"))
  }

  /**
   * Matches isoCode case-insensitively against the country of viewModel.user, not userLocal.
   * Returns null when the countries list is not loaded or has no match.
   */
  private fun getCountry(): Country? {
    viewModel.countries.value?.forEach { country ->
      if (country.isoCode.equals(viewModel.user.value?.country, true)) {
        return country
      }
    }

    return null
  }

  /**
   * An extension on the input so that setLeftDrawable and setText act on inputCountry. The picker
   * writes an Event into this back stack entry's saved state, and this observer reads it here.
   */
  private fun LamboProfileTextInput.fetchResultCountry() {
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>>(
      "countryRequest"
    )?.observe(viewLifecycleOwner) {
      it.getContentIfNotHandled()?.let {
        // Retrieve the identifier of the picture for the country selected
        val identifier =
          this@YourExperienceCountryLanguageFragment.resources.getIdentifier(it.country, "drawable", requireContext().packageName)
        // Retrieve the translateName of the country selected
        val strCountry = it.getTranslatedName()

        // Set the picture of the new country
        setLeftDrawable(
          if (identifier != 0 && ContextCompat.getDrawable(
              requireContext(),
              identifier
            ) != null
          ) {
            ContextCompat.getDrawable(requireContext(), identifier)
          } else {
            null
          }, isFromProfile = true
        )
        // Set the text of the country
        setText(strCountry)
        // Update the new object country in ViewModel
        viewModel.currentCountry = it.isoCode.toString()
      }
    }
  }

  /**
   * Shows a full-screen error whose subtitle is the translated error key; its toolbar pops this
   * fragment off the back stack.
   */
  private fun openDialog(desc: String) {
    with(requireActivity()) {
      FullScreenDialog.Builder(requireContext())
        .setActivity(this)
        .setTitle("GENERIC_ERROR")
        .setSubtitle(translateKey(desc))
        .setToolbar()
        .setToolbarOnClick { this@YourExperienceCountryLanguageFragment.findNavController().popBackStack() }
        .create()
        .show()
    }
  }

  /**
   * Shows the progress bar, disables both fields and the toolbar arrow while a save runs, and
   * reverses all of it when unlocked.
   */
  private fun lockView(isLocked: Boolean) = with(binding) {
    if (isLocked) {
      progressBar.visibility = View.VISIBLE
      inputCountry.setEnabled(false)
      inputLanguage.setEnabled(false)
      toolbar.disableNavigationIcon()
    } else {
      progressBar.visibility = View.GONE
      inputCountry.setEnabled(true)
      inputLanguage.setEnabled(true)
      toolbar.enableNavigationIcon()
    }
  }
}
