/*
 * Lets the user edit a profile address (street, postal code, city, country and, when the view
 * model asks for it, a state) and save it through a view model shared with the activity. User data
 * arrives through LiveData observers that fill the inputs from a private copy of the user. Country
 * and state come back from picker screens as Event values in the navigation back stack's saved
 * state. Typed street, postal code and city are parked in the view model before the country picker
 * opens, so they survive the trip. Saving copies the inputs into the local user, locks the screen
 * and waits for the view model's result or error event, while a layout listener swaps between a
 * large and a small save button as the soft keyboard appears.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperienceAddressBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.widgets.LamboProfileTextInput
import qualaza.lamborghini.widgets.dialog.FullScreenDialog

import dagger.hilt.android.AndroidEntryPoint

/**
 * Saved-state key under which the state picker's result is read, and which is handed to the state
 * selection navigation action.
 */
private const val STATE_REQUEST_CODE = "stateRequest"

/**
 * Key for the country picker result. The same string is also written literally in the navigation
 * call and in both country result readers, so all of them must stay equal.
 */
private const val COUNTRY_ADDRESS_REQUEST_CODE = "countryAddressRequest"

@AndroidEntryPoint
class YourExperienceAddressFragment : Hilt_YourExperienceAddressFragment() {

    /**
     * Scoped to the activity, so the current* fields, state and addressCountry written here
     * persist while the user visits picker screens in the same activity.
     */
    internal val viewModel: YourExperienceViewModel by activityViewModels()
    /**
     * Shared by all five inputs. Any edit clears the view model's parked address text, refreshes
     * the hexagon markers and recomputes whether either save button may be pressed.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            viewModel.resetCurrentAddressInfo()
            displayHexagon()
            binding.btnSave.isEnabled = checkFields()
            binding.btnSmallSave.isEnabled = checkFields()
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    /**
     * Edited copy of the user. It is set only once, so later user emissions do not overwrite
     * values already edited here.
     */
    private lateinit var userLocal: User
    /**
     * Kept so that onDestroyView can detach the exact listener instance added in onViewCreated.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    lateinit var binding: FragmentYourExperienceAddressBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setScreenView("user_profile","your_experience_address")
        binding = FragmentYourExperienceAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTexts()

        binding.imgBack.setOnClickListener { requireActivity().finish() }
        // Both buttons start disabled; only the text watcher's call to checkFields can enable
        // them.
        binding.btnSave.isEnabled = false
        binding.btnSmallSave.isEnabled = false

        viewModel.user.observe(viewLifecycleOwner) {
            it?.let { user ->
                if (!this::userLocal.isInitialized) {
                    userLocal = user.copy(address = user.address.copy())
                }

                binding.inputStreet.setInitialTextWithHexagon(userLocal.address.street)
                binding.inputCode.setInitialTextWithHexagon(userLocal.address.postalCode)
                binding.inputCity.setInitialTextWithHexagon(userLocal.address.city)
                // Parked values from the view model win over the stored address. They are
                // non-empty only after the user left for the country picker and no text change has
                // cleared them since.
                if(viewModel.currentStreet.isEmpty()){
                    binding.inputStreet.setInitialTextWithHexagon(userLocal.address.street)
                }else{
                    binding.inputStreet.setInitialTextWithHexagon(viewModel.currentStreet)
                }

                if(viewModel.currentPostalCode.isEmpty()){
                    binding.inputCode.setInitialTextWithHexagon(userLocal.address.postalCode)
                }else {
                    binding.inputCode.setInitialTextWithHexagon(viewModel.currentPostalCode)
                }

                if(viewModel.currentCity.isEmpty()){
                    binding.inputCity.setInitialTextWithHexagon(userLocal.address.city)
                }else {
                    binding.inputCity.setInitialTextWithHexagon(viewModel.currentCity)
                }

                with(binding) {
                    inputSpecialCountry.setInitialTextWithHexagon(userLocal.address.state?.name, false)
                    // Each call registers another observer on the countries list, so the flag and
                    // name are applied for both the observed user's country and the local copy's
                    // country whenever the list emits.
                    fetchUserCountry(inputNation, user.address.country?.isoCode)
                    fetchUserCountry(inputNation, userLocal.address.country?.isoCode)
                    fetchUserSpecialState(inputSpecialCountry, userLocal.address.state?.code)
                    inputStreet.setTextWatcher(textWatcher)
                    inputCode.setTextWatcher(textWatcher)
                    inputCity.setTextWatcher(textWatcher)
                    inputNation.setTextWatcher(textWatcher)
                    inputSpecialCountry.setTextWatcher(textWatcher)
                }
            }
        }

        viewModel.userUpdateError.observe(viewLifecycleOwner) {
            // getContentIfNotHandled delivers each error only once, so a recreated view does not
            // reopen the dialog. The view is unlocked before the dialog is shown.
            it.getContentIfNotHandled()?.let { error ->
                lockView(false)
                openDialog(error)
            }
        }

        viewModel.userUpdateResult.observe(viewLifecycleOwner) {
            // A successful update closes the whole activity rather than popping this fragment.
            it.getContentIfNotHandled()?.let {
                lockView(false)
                requireActivity().finish()
            }
        }

        // Opens the region picker with the country result key. The current texts are parked
        // afterwards so that onViewCreated can restore them on return.
        binding.inputNation.setOnFieldClickListener {
            findNavController().navigate(
                YourExperienceAddressFragmentDirections.actionYourExperienceAddressFragmentToSelectRegionFragment(
                    false,
                    "countryAddressRequest",
                    false
                )
            )
            viewModel.currentStreet = binding.inputStreet.getText()
            viewModel.currentPostalCode = binding.inputCode.getText()
            viewModel.currentCity = binding.inputCity.getText()
        }

        fetchResultDialogCountry(binding.inputNation)

        // Every new specialCountry value replaces the click listener, so a tap always uses the
        // latest country.
        viewModel.specialCountry.observe(viewLifecycleOwner) { country ->
            binding.inputSpecialCountry?.setOnFieldClickListener {
                // The country is looked up by ISO code in the loaded list. Navigation happens only
                // when specialCountry has a value and it matches a loaded country.
                val currentCountry = viewModel.countries.value?.find {
                    it.isoCode == country?.isoCode
                }
                if (country != null && currentCountry != null) {
                    findNavController().navigate(
                        YourExperienceAddressFragmentDirections.actionYourExperienceAddressFragmentToStateSelectionGraph(
                            STATE_REQUEST_CODE, country
                        )
                    )
                }
            }
        }

        // When the state field is shown, it is prefilled from the view model's picked state, which
        // may be null.
        viewModel.showState.observe(viewLifecycleOwner) {
            if (it) {
                binding.inputSpecialCountry.show()
                val state = viewModel.state
                binding.inputSpecialCountry.setInitialTextWithHexagon(state?.name)
            } else {
                binding.inputSpecialCountry.gone()
            }
        }

        fetchResultAddressCountry(binding.inputNation)
        fetchResultSpecialCountry(binding.inputSpecialCountry)

        binding.btnSave.setOnClickListener { confirm() }
        binding.btnSmallSave.setOnClickListener { confirm() }

        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Up to Android 10, the keyboard is inferred from the visible frame. With a root
            // height of 2000 and a visible bottom of 1200, the gap is 800, which is above 15%
            // (300), so the keyboard counts as visible. Later versions ask the window insets for
            // the IME type directly and treat missing insets as hidden.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                val r = Rect()
                binding.root.getWindowVisibleDisplayFrame(r)
                val screenHeight = binding.root.rootView.height
                val keypadHeight = screenHeight - r.bottom
                val keyboardIsVisible = keypadHeight > screenHeight * 0.15
                isSetImeVisible(keyboardIsVisible)
            } else {
                val keyboardIsVisible =
                    binding.root.rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime())
                        ?: false
                isSetImeVisible(keyboardIsVisible)
            }
        }
        globalLayoutListener = layoutListener
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDestroyView() {
        // Removed before super so that the listener, which reads binding, stops firing once the
        // view hierarchy goes away.
        globalLayoutListener?.let { binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        super.onDestroyView()
    }

    /**
     * Order matters: inputs are copied into userLocal before it is sent, and the view stays locked
     * until the result or error observer unlocks it.
     */
    private fun confirm() {
        FirebaseUtils.sendDynamicAction("address_update/confirm")
        saveEditValues()
        lockView(true)
        viewModel.updateLocalUserPersonalInfo(this.userLocal)
    }

    /**
     * Defaults are set first and then overwritten by either branch. With the keyboard up, the
     * small button shows on a white container; otherwise the large button shows on a transparent
     * one.
     */
    private fun isSetImeVisible(imeIsVisible: Boolean) {
        binding.btnSave.visibility = View.VISIBLE
        binding.btnSmallSave.visibility = View.GONE
        binding.vBottomLine.visibility = View.VISIBLE
        binding.vSmallBottomLine.visibility = View.GONE
        if (imeIsVisible) {
            binding.btnSave.visibility = View.GONE
            binding.btnSmallSave.visibility = View.VISIBLE
            binding.clBtnsContainer.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
            binding.vBottomLine.visibility = View.GONE
            binding.vSmallBottomLine.visibility = View.VISIBLE
        } else {
            binding.btnSave.visibility = View.VISIBLE
            binding.btnSmallSave.visibility = View.GONE
            binding.clBtnsContainer.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), R.color.transparent
                )
            )
            binding.vBottomLine.visibility = View.VISIBLE
            binding.vSmallBottomLine.visibility = View.GONE
        }
    }

    private fun initTexts() {
        binding.txtTitle.text = "your_address".translateKey()
        binding.btnSave.text = "save_button".translateKey()
        binding.btnSmallSave.label = ("confirm".translateKey())
        with(binding) {
            inputStreet.setTitleWithoutHint("street".translateKey())
            inputCode.setTitleWithoutHint("postal_code".translateKey())
            inputCity.setTitleWithoutHint("city".translateKey())
            inputNation.setTitleWithoutHint("country".translateKey())
            inputSpecialCountry.setTitleWithoutHint("vts_edit_info_state".translateKey())
        }
    }

    /**
     * Compares the inputs, or the parked values when set, with the observed user rather than with
     * userLocal. For example, a stored street "Main" and a typed "Elm" with nothing parked gives
     * streetChanged true. The country counts as changed only if its text differs from the stored
     * translated name and the field shows a flag drawable. The state counts only when it is
     * non-empty, differs from the stored name, and showState is true.
     */
    private fun checkFields(): Boolean {
        val street = viewModel.user.value?.address?.street
        val streetChanged =
            if (viewModel.currentStreet.isEmpty()) binding.inputStreet.getText() != street else viewModel.currentStreet != street
        val postalCode = viewModel.user.value?.address?.postalCode
        val postalCodeChanged =
            if (viewModel.currentStreet.isEmpty()) binding.inputCode.getText() != postalCode else viewModel.currentPostalCode != postalCode
        val city = viewModel.user.value?.address?.city
        val cityChanged =
            if(viewModel.currentCity.isEmpty()) binding.inputCity.getText() != city else viewModel.currentCity != city
        val countryTranslatedName =
            viewModel.user.value?.address?.country?.getTranslatedName()
        val countryHasChanged =
            binding.inputNation.getText() != countryTranslatedName && binding.inputNation.hasLeftDrawable()
        val state = viewModel.user.value?.address?.state?.name
        val stateIsFilled =
            binding.inputSpecialCountry.getText() != state && binding.inputSpecialCountry.getText().isNotEmpty()

        return if (viewModel.showState.value == true) {
            streetChanged || postalCodeChanged || cityChanged || countryHasChanged || stateIsFilled
        } else {
            streetChanged || postalCodeChanged || cityChanged || countryHasChanged
        }
    }

    /**
     * The country is resolved from the displayed translated name, and the state is taken from the
     * view model rather than from the state field's text.
     */
    private fun saveEditValues() {
        userLocal.address.street = binding.inputStreet.getText()
        userLocal.address.postalCode = binding.inputCode.getText()
        userLocal.address.city = binding.inputCity.getText()
        userLocal.address.country =
            this@YourExperienceAddressFragment.getCountryObjectBasedOnCountryName(binding.inputNation.getText())
        userLocal.address.state = viewModel.state
    }

    /**
     * Matches on the translated name. When the list is not loaded or nothing matches, a Country
     * built from empty values and an empty map is returned instead of null.
     */
    private fun getCountryObjectBasedOnCountryName(countryName: String?): Country {
        return viewModel.countries.value?.firstOrNull {
            it.getTranslatedName() == countryName
        } ?: Country("", "", "", mapOf())
    }

    private fun displayHexagon() {
        binding.inputStreet.showHexagon(binding.inputStreet.getText())
        binding.inputCode.showHexagon(binding.inputCode.getText())
        binding.inputCity.showHexagon(binding.inputCity.getText())
    }

    /**
     * Locking sets every flag explicitly, but unlocking inverts each one. Unlocking therefore
     * restores the earlier state only when it follows lockView(true), as happens when confirm is
     * followed by the result or error observer.
     */
    private fun lockView(loading: Boolean) {
        with(binding) {
            if (loading) {
                circularProgress.visibility = View.VISIBLE
                btnSave.isClickable = false
                btnSmallSave.isClickable = false
                imgBack.isClickable = false
                txtTitle.isEnabled = false
                inputCity.isEnabled = false
                inputCode.isEnabled = false
                inputNation.isEnabled = false
                inputStreet.isEnabled = false
                inputSpecialCountry.isEnabled = false
            } else {
                circularProgress.visibility = View.GONE
                btnSave.isClickable = !btnSave.isClickable
                btnSmallSave.isClickable = !btnSmallSave.isClickable
                imgBack.isClickable = !imgBack.isClickable
                txtTitle.isEnabled = !txtTitle.isEnabled
                inputCity.isEnabled = !inputCity.isEnabled
                inputCode.isEnabled = !inputCode.isEnabled
                inputNation.isEnabled = !inputNation.isEnabled
                inputStreet.isEnabled = !inputStreet.isEnabled
                inputSpecialCountry.isEnabled = !inputSpecialCountry.isEnabled
            }
        }
    }

    /**
     * Waits for the countries list and returns without changes when no country has the given ISO
     * code, including a null code. getIdentifier yields 0 when no drawable is named after the
     * country field, and in that case the flag is cleared.
     */
    private fun fetchUserCountry(
        input: LamboProfileTextInput, userCountryIsoCode: String?
    ) {
        viewModel.countries.observe(viewLifecycleOwner) { countries ->
            val country = countries?.find { it.isoCode == userCountryIsoCode } ?: return@observe
            val idDrawable =
                resources.getIdentifier(country.country, "drawable", requireContext().packageName)
            val drawable = if (idDrawable != 0) ContextCompat.getDrawable(requireContext(), idDrawable) else null
            input.setLeftDrawable(drawable, true, true)
            input.setInitialTextWithHexagon(country.getTranslatedName())
        }
    }

    private fun fetchUserSpecialState(
        input: LamboProfileTextInput, stateIsoCode: String?
    ) {
        // Finds the state by code in the view model's usCountries list and shows its name. Nothing
        // changes when no entry matches.
        viewModel.usCountries.observe(viewLifecycleOwner) { states ->
            states?.find { it?.code == stateIsoCode }?.let { state ->
                input.setInitialTextWithHexagon(state.name)
            }
        }
    }

    private fun fetchResultDialogCountry(
        input: LamboProfileTextInput
    ) {
        // Reads the picker result from this fragment's own back-stack entry. Because peekContent
        // is used rather than getContentIfNotHandled, the last picked country is shown again
        // whenever the view is recreated.
        val result: LiveData<Event<qualaza.lamborghini.core.domain.entities.country.Country>>? =
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData("countryAddressRequest")

        result?.observe(viewLifecycleOwner) {
            val country = it.peekContent()

            val idDrawable =
                resources.getIdentifier(country.country, "drawable", requireContext().packageName)
            val name = country.getTranslatedName()
            val drawable =
                if (idDrawable != 0 && ContextCompat.getDrawable(requireContext(), idDrawable) != null) {
                    ContextCompat.getDrawable(requireContext(), idDrawable)
                } else {
                    null
                }
            input.setLeftDrawable(drawable, true, true)
            input.setInitialTextWithHexagon(name)
        }
    }

    private fun fetchResultAddressCountry(
        input: LamboProfileTextInput
    ) {
        // Observes the same key as fetchResultDialogCountry, so both run for a single pick. This
        // one also passes the country to checkCountry and stores it as addressCountry before
        // setting the text.
        val result: LiveData<Event<Country>>? =
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData("countryAddressRequest")

        result?.observe(viewLifecycleOwner) {
            val country: Country = it.peekContent()

            val idDrawable =
                resources.getIdentifier(country.country, "drawable", requireContext().packageName)
            val name = country.getTranslatedName()
            val drawable = if (idDrawable != 0 && ContextCompat.getDrawable(
                    requireContext(), idDrawable
                ) != null
            ) {
                ContextCompat.getDrawable(requireContext(), idDrawable)
            } else {
                null
            }
            viewModel.checkCountry(country)
            viewModel.addressCountry = country
            input.setLeftDrawable(drawable, true, true)
            input.setText(name)
        }
    }

    private fun fetchResultSpecialCountry(inputSpecialCountry: LamboProfileTextInput) {
        val result: LiveData<Event<State>>? =
            findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData("stateRequest")

        // peekContent is used here, so the picked state is applied again when the view is
        // recreated. When it yields null, viewModel.state is cleared and the field text is left
        // as it was.
        result?.observe(viewLifecycleOwner) { event: Event<State> ->
            val country = event.peekContent()
            if (country != null) {
                inputSpecialCountry.setText(country.name)
                viewModel.state = country
            } else {
                viewModel.state = null
            }
        }
    }

    /**
     * The subtitle is the error message run through translateKey, and the toolbar action pops the
     * navigation back stack.
     */
    private fun openDialog(message: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(message.translateKey())
            .setToolbar()
            .setToolbarOnClick { findNavController().popBackStack() }.create().show()
    }
}
