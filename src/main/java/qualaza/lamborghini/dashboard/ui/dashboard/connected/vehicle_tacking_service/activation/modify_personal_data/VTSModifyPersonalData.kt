/*
 * Lets the user edit the address, phone, country, state and language used for vehicle tracking
 * service activation, then applies the changes either to this section only or to all sections.
 * Each text field writes into a view model scoped to the edit graph, and checkInsertedData
 * re-validates lengths after street, city and postal code edits. Picker screens for country, phone
 * prefix, language and state, and the SMS verification screen, return their results through this
 * entry's saved state handle under the keys passed when navigating. When the phone number has
 * changed, an apply button first runs SMS verification and records in operationNeed which apply
 * was requested. A true verification result then performs that update through the activation view
 * model, whose personalDataModifiedCorrectly event decides the final navigation or error dialog.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.language.Language
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.determinateCountryNumber
import qualaza.lamborghini.core.utils.getDrawableIdByName
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.VTSActivationViewModel
import qualaza.lamborghini.databinding.FragmentVtsModifyPersonalDataBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VTSModifyPersonalData : Hilt_VTSModifyPersonalData() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView. The binding getter
     * throws through the !! if it is read outside that span, for example from a callback that
     * fires after the view is destroyed.
     */
    private var _binding: FragmentVtsModifyPersonalDataBinding? = null
    private val binding get() = _binding!!

    /**
     * Only startingFragment is read. It is forwarded unchanged to the language selection graph and
     * to the language popup shown after a successful update.
     */
    private val args: VTSModifyPersonalDataArgs by navArgs()

    /**
     * Scoped to the vtsEditPersonalData graph's back stack entry, so the form values survive while
     * that graph stays on the back stack and are shared with its other destinations. Resolving it
     * throws if that graph is not on the back stack.
     */
    private val vtsModifyPersonalDataViewModel: VTSModifyPersonalDataViewModel by navGraphViewModels(
        R.id.vtsEditPersonalData) {defaultViewModelProviderFactory}

    /**
     * Scoped to the wider vtsActivation graph. It performs the actual updates and reports their
     * outcome through personalDataModifiedCorrectly.
     */
    private val vtsActivationViewModel: VTSActivationViewModel by navGraphViewModels(
        R.id.vtsActivation) {defaultViewModelProviderFactory}

    /**
     * Set just before opening SMS verification, and restored from saved state. The "phoneRes"
     * observer reads it, so it must be assigned before a verification result can arrive.
     */
    private lateinit var operationNeed: ModifyOperation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the pending operation only if one was saved. valueOf expects a name written by
        // onSaveInstanceState and would throw on any other string.
        savedInstanceState?.getString("operationNeed")?.let { operationNeed = ModifyOperation.valueOf(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized check is needed because reading an unassigned lateinit property
        // throws, and no apply with a changed phone number may have happened yet.
        if (::operationNeed.isInitialized) outState.putString("operationNeed", operationNeed.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("vts", "edit_personal_data")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentVtsModifyPersonalDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fields are filled before the TextWatchers below are attached, so this initial fill
        // does not write back into the view model. checkInsertedData is then called once directly
        // to show errors for the values already loaded.
        populateUserInfo()
        setupUpdateFlag()

        checkInsertedData()

        // Street, postal code and city re-run validation on every edit, while the phone number
        // watcher only stores the value.
        binding.edtStreet.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                vtsModifyPersonalDataViewModel.street = s?.toString()
                checkInsertedData()
            }
        })

        binding.edtPhoneNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                vtsModifyPersonalDataViewModel.phoneNumber = s?.toString()
            }
        })

        binding.edtPostalCode.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                vtsModifyPersonalDataViewModel.postalCode = s?.toString()
                checkInsertedData()
            }
        })

        binding.edtCity.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                vtsModifyPersonalDataViewModel.city = s?.toString()
                checkInsertedData()
            }
        })

        // The country and prefix pickers share one action and differ in the first boolean (false
        // here, true for the prefix). The result key tells each picker which observer below
        // receives its choice.
        binding.fcvCountry.setOnClickListener {
            findNavController().navigate(
                VTSModifyPersonalDataDirections.actionVTSModifyPersonalDataToCountrySelect(false,
                    "countryRes",false))
        }

        binding.imvClose.setOnClickListener {
            //Reset has selected language flag AS SOON as leave this screen
            vtsModifyPersonalDataViewModel.hasSelectedLanguage = false
            findNavController().navigateUp()
        }

        binding.fcvPhonePrefix.setOnClickListener {
            findNavController().navigate(
                VTSModifyPersonalDataDirections.actionVTSModifyPersonalDataToCountrySelect(true,
                    "prefixRes",false))
        }

        // Passes the current language and startingFragment along with the result key languageRes.
        binding.fcvLanguage.setOnClickListener {
            findNavController().navigate(
                VTSModifyPersonalDataDirections.actionVTSModifyPersonalDataToLanguageSelectionGraph("languageRes",
                    vtsModifyPersonalDataViewModel.language,args.startingFragment))
        }

        // Each result observer reads this fragment's own back stack entry, so its key must match
        // the key given to the matching navigation action; with a mismatched key the observer
        // never fires.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Language>("languageRes")?.observe(viewLifecycleOwner){
            vtsModifyPersonalDataViewModel.language = it
            // Setting hasSelectedLanguage makes a successful update open the language popup
            // instead of only navigating up.
            vtsModifyPersonalDataViewModel.hasSelectedLanguage = true
            binding.fcvLanguage.setText(it.translatedName)
        }

        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Boolean>>("phoneRes")?.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // Only a true verification result triggers the update; a false one leaves the form
                // as it is. operationNeed was set by the button that opened verification: LOCAL
                // from apply this section, ALL from apply all sections.
                if (it){
                    when(operationNeed){
                        ModifyOperation.LOCAL -> {
                            setNewInfoLocally()
                        }
                        ModifyOperation.ALL -> {
                            setNewInfoAllSection()
                        }
                    }
                }
            }
        }

        // Both apply buttons are enabled and disabled together from the single allDataSet value.
        vtsModifyPersonalDataViewModel.allDataSet.observe(viewLifecycleOwner){
            binding.btnApplyThisSection.isEnabled = it
            binding.btnApplyAllSections.isEnabled = it
        }

        binding.btnApplyThisSection.setOnClickListener {
            //Check if we have modified the phone number, in this case we need to send a sms
            if(!vtsModifyPersonalDataViewModel.isPhoneNumberChanged()){
                setNewInfoLocally()
            } else {
                //Call custom graph
                operationNeed = ModifyOperation.LOCAL

                // Empty strings are passed where the prefix or number is null. The verification
                // result comes back to the phoneRes observer above.
                findNavController().navigate(VTSModifyPersonalDataDirections.actionVTSModifyPersonalDataToSmsVerificationGraph(
                    vtsModifyPersonalDataViewModel.phonePrefix?.prefix ?: "", vtsModifyPersonalDataViewModel.phoneNumber ?: "",
                    vtsModifyPersonalDataViewModel.language.isoCode,
                    "phoneRes"
                ))
            }
        }

        binding.btnApplyAllSections.setOnClickListener {
            //Check if we have modified the phone number, in this case we need to send a sms
            if(!vtsModifyPersonalDataViewModel.isPhoneNumberChanged()){
                setNewInfoAllSection()
            } else {
                //Call custom graph
                operationNeed = ModifyOperation.ALL

                // Same navigation as for the other button; only the recorded operationNeed
                // differs.
                findNavController().navigate(VTSModifyPersonalDataDirections.actionVTSModifyPersonalDataToSmsVerificationGraph(
                    vtsModifyPersonalDataViewModel.phonePrefix?.prefix ?: "", vtsModifyPersonalDataViewModel.phoneNumber ?: "",
                    vtsModifyPersonalDataViewModel.language.isoCode,
                    "phoneRes"
                ))
            }
        }

        // The content is read with peekContent, not the getContentIfNotHandled check used for
        // stateRes and phoneRes. As a result, the stored country is reapplied every time LiveData
        // delivers it, including to a new observer after the view is recreated.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>>("countryRes")?.observe(viewLifecycleOwner){ event ->
            val data = event.peekContent()
            binding.fcvCountry.setText(data.getTranslatedName())

            // When no drawable matches the country name, the left flag is hidden rather than left
            // showing the previous flag.
            requireContext().getDrawableIdByName(data.country)?.let{
                binding.fcvCountry.showLeftDrawable(it)
            } ?: binding.fcvCountry.hideLeftDrawable()

            vtsModifyPersonalDataViewModel.country = data
        }

        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>>("prefixRes")?.observe(viewLifecycleOwner){ event ->
            val data = event.peekContent()
            binding.fcvPhonePrefix.setText(data.prefix)

            vtsModifyPersonalDataViewModel.setPrefix(data.prefix)

            requireContext().getDrawableIdByName(data.country)?.let{
                binding.fcvPhonePrefix.showLeftDrawable(it)
            } ?: binding.fcvPhonePrefix.hideLeftDrawable()
        }

        // The state is applied only when getContentIfNotHandled returns content, unlike the
        // peekContent reads for country and prefix.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<State>>("stateRes")?.observe(viewLifecycleOwner){ event ->
            event.getContentIfNotHandled()?.let {
                binding.fcvState.setText(it.name)
                vtsModifyPersonalDataViewModel.state = it
            }
        }

        // The state field's click listener is set only when specialCountry emits, and it is
        // replaced on each emission, so the picker always gets the latest value. No listener is
        // set here before the first emission.
        vtsModifyPersonalDataViewModel.specialCountry.observe(viewLifecycleOwner){ specialCountry ->
            binding.fcvState.setOnClickListener {
                findNavController().navigate(VTSModifyPersonalDataDirections.actionVTSModifyPersonalDataToStateSelectionGraph("stateRes",
                    specialCountry))
            }
        }

        // After setNewInfoAllSection, which does not navigate by itself, this observer is what
        // moves the user on. On success it opens the language popup if a language was picked
        // during this visit, otherwise it navigates up.
        vtsActivationViewModel.personalDataModifiedCorrectly.observe(viewLifecycleOwner){ event ->
            event.getContentIfNotHandled()?.let{ modifiedCorrectly ->
                if (modifiedCorrectly){
                    //Check if we have selected the language and navigate to specified screen
                    if (vtsModifyPersonalDataViewModel.hasSelectedLanguage) {
                        findNavController().navigate(
                            VTSModifyPersonalDataDirections.actionVTSModifyPersonalDataToLanguageSelectionPopupFragment(
                                false, args.startingFragment))
                    } else {
                        findNavController().navigateUp()
                    }
                 }else{
                    // The dialog only dismisses on OK, so the entered data stays in the form for
                    // another try.
                    FullScreenDialog.Builder(requireContext())
                        .setActivity(requireActivity())
                        .setFirstButton(translateKey("OK")) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setToolbar()
                        .setTitle("GENERIC_ERROR")
                        .setSubtitle("Please try again")
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * Sends every field to the activation view model for all sections. Street, city, country,
     * phone prefix, phone number and postal code must be non-null here or the !! throws
     * NullPointerException, while state may be null.
     */
    private fun setNewInfoAllSection() {
        vtsActivationViewModel.updateUserInfoAllSection(vtsModifyPersonalDataViewModel.street!!,
            vtsModifyPersonalDataViewModel.city!!, vtsModifyPersonalDataViewModel.country!!,
            vtsModifyPersonalDataViewModel.phonePrefix!!.prefix, vtsModifyPersonalDataViewModel.phoneNumber!!,
            vtsModifyPersonalDataViewModel.language.isoCode, vtsModifyPersonalDataViewModel.state,
            vtsModifyPersonalDataViewModel.postalCode!!
        )
    }

    /**
     * Same arguments and non-null requirements as setNewInfoAllSection, but the local update is
     * followed at once by navigateUp, without waiting for personalDataModifiedCorrectly.
     */
    private fun setNewInfoLocally() {
        vtsActivationViewModel.updateUserInfoLocal(vtsModifyPersonalDataViewModel.street!!,
            vtsModifyPersonalDataViewModel.city!!, vtsModifyPersonalDataViewModel.country!!,
            vtsModifyPersonalDataViewModel.phonePrefix!!.prefix, vtsModifyPersonalDataViewModel.phoneNumber!!,
            vtsModifyPersonalDataViewModel.language.isoCode, vtsModifyPersonalDataViewModel.state,
            vtsModifyPersonalDataViewModel.postalCode!!
        )

        findNavController().navigateUp()
    }

    /**
     * Used only for the phone number field. A null, empty or whitespace-only value leaves the text
     * untouched and sets the missing-data error instead; for example, "  " shows the error.
     */
    private fun EditText.setTextOrError(text: String?){
        if (!text.isNullOrBlank()) setText(text)
        else error = translateKey("vts_personal_data_missing")
    }

    /**
     * Street, city and postal code each end in one of three states: a too-long error above their
     * limits (60, 65 and 15 characters), a missing error when null or empty, or no error. A null
     * value counts as length 0, so it skips the length test and gets the missing error. For
     * example, a 16-character postal code shows the too-long message, while "12345" clears the
     * error. Only error messages are set here; button enabling comes from allDataSet.
     */
    private fun checkInsertedData(){
        val street = vtsModifyPersonalDataViewModel.street
        if ((street?.length ?: 0) > 60){
            //Error street too long
            binding.tilStreet.error = translateKey("street_too_long_error_message")
        } else {
            if (street.isNullOrEmpty()){
                binding.tilStreet.error = translateKey("vts_personal_data_missing")
            } else {
                binding.tilStreet.error = null
            }
        }

        val city = vtsModifyPersonalDataViewModel.city
        if ((city?.length ?: 0) > 65){
            //Error city too long
            binding.tilCity.error = translateKey("city_too_long_error_message")
        } else {
            if (city.isNullOrEmpty()){
                binding.tilCity.error = translateKey("vts_personal_data_missing")
            } else {
                binding.tilCity.error = null
            }
        }

        val postalCode = vtsModifyPersonalDataViewModel.postalCode
        if ((postalCode?.length ?: 0) > 15){
            //Error postal code too long
            binding.tilPostalCode.error = translateKey("postal_code_too_long_error_message")
        } else {
            if (postalCode.isNullOrEmpty()){
                binding.tilPostalCode.error = translateKey("vts_personal_data_missing")
            } else {
                binding.tilPostalCode.error = null
            }
        }

    }

    /**
     * Copies the view model's current values into the views. Street, city and postal code are set
     * only when non-null, while the phone number, prefix, state, country and language fields are
     * also given the missing-data message.
     */
    private fun populateUserInfo(){
        vtsModifyPersonalDataViewModel.city?.let{
            binding.edtCity.setText(it)
        }

        vtsModifyPersonalDataViewModel.postalCode?.let{
            binding.edtPostalCode.setText(it)
        }

        vtsModifyPersonalDataViewModel.street?.let{
            binding.edtStreet.setText(it)
        }

        binding.edtPhoneNumber.setTextOrError(vtsModifyPersonalDataViewModel.phoneNumber)

        binding.fcvPhonePrefix.setTextOrError(vtsModifyPersonalDataViewModel.phonePrefix?.prefix,
            translateKey("vts_personal_data_missing"))

        // The prefix flag is redrawn only when the prefix has a country; otherwise the flag is
        // left as it is.
        vtsModifyPersonalDataViewModel.phonePrefix?.let{
            if (it.country != null){
                requireContext().getDrawableIdByName(it.country)?.let{ id ->
                    binding.fcvPhonePrefix.showLeftDrawable(id)
                } ?: binding.fcvPhonePrefix.hideLeftDrawable()
            }
        }

        // This registers an observer with viewLifecycleOwner, so populateUserInfo must run after
        // the view exists. The state field is shown and filled while showState is true, and
        // removed from the layout otherwise.
        vtsModifyPersonalDataViewModel.showState.observe(viewLifecycleOwner){
            if (it){
                binding.fcvState.show()
                binding.fcvState.setTextOrError(vtsModifyPersonalDataViewModel.state?.name,
                    translateKey("vts_personal_data_missing"))
            } else {
                binding.fcvState.gone()
            }
        }

        binding.fcvCountry.setTextOrError(vtsModifyPersonalDataViewModel.country?.getTranslatedName(),
            translateKey("vts_personal_data_missing"))

        requireContext().getDrawableIdByName(vtsModifyPersonalDataViewModel.country?.country)?.let{
            binding.fcvCountry.showLeftDrawable(it)
        } ?: binding.fcvCountry.hideLeftDrawable()

        binding.fcvLanguage.setTextOrError(vtsModifyPersonalDataViewModel.language.translatedName,
            translateKey("vts_personal_data_missing"))
    }

    /**
     * Because +1 is shared, the flag comes from determinateCountryNumber applied to the combined
     * text; for example, prefix "+1" and number "4165550100" give "+1 4165550100". A true result
     * draws the canada flag, a false one the united_states_of_america flag. It runs after
     * populateUserInfo and replaces the flag drawn there; any other prefix changes nothing.
     */
    private fun setupUpdateFlag(){
        val prefix = vtsModifyPersonalDataViewModel.phonePrefix
        if (prefix?.prefix == "+1"){
            //We need to select between CANADA and USA
            if (determinateCountryNumber(requireContext(), prefix?.prefix + " " + vtsModifyPersonalDataViewModel.phoneNumber)){
                requireContext().getDrawableIdByName("canada")?.let{
                    binding.fcvPhonePrefix.showLeftDrawable(it)
                } ?: binding.fcvPhonePrefix.hideLeftDrawable()
            } else {
                requireContext().getDrawableIdByName("united_states_of_america")?.let{
                    binding.fcvPhonePrefix.showLeftDrawable(it)
                } ?: binding.fcvPhonePrefix.hideLeftDrawable()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view be released. The observers above are tied to
        // viewLifecycleOwner and stop together with the view.
        _binding = null
    }

    /**
     * Records which apply button started SMS verification. The constant's name is what
     * onSaveInstanceState stores and onCreate reads back with valueOf, so renaming a constant
     * changes the stored text.
     */
    private enum class ModifyOperation{
        LOCAL,
        ALL
    }
}
