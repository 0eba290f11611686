/*
 * Edits the user's personal data: title, first and last name, email, mobile prefix and number, and
 * birth date. It works against a view model shared with the host activity. When the user LiveData
 * emits, each field is filled from an in-progress value held in the view model, or from the user
 * when none is held, and a shared text watcher re-runs checkFields to enable the two save buttons.
 * On save, confirm either sends the edited working copy straight to the view model or, when phone
 * or email differs, stores the new values in tmp fields and navigates to SMS or email
 * verification, whose Boolean result returns through this back stack entry's saved state handle
 * and triggers the update. A successful update finishes the host activity, and an error unlocks
 * the form and shows a dialog, while a global layout listener swaps between the large and small
 * save buttons as the keyboard shows or hides.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.app.DatePickerDialog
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
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserTitle
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentYourExperiencePersonalInfoBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.ui.widget.edit_profile.account.EditProfilePhoneInputWidget
import qualaza.lamborghini.widgets.LamboProfileTextInput
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

private const val PREFIX_MOBILE_REQUEST_CODE = "mobilePrefixRequest"

private const val EMAIL_CHECK_RESULT_CODE = "emailRes"

private const val PHONE_CHECK_RESULT_CODE = "phoneRes"

@AndroidEntryPoint
class YourExperiencePersonalInfoFragment : Hilt_YourExperiencePersonalInfoFragment() {

    private lateinit var binding: FragmentYourExperiencePersonalInfoBinding
    /**
     * Scoped to the activity, so the current* values written before navigating to a picker are
     * still present when this fragment's view is rebuilt.
     */
    private val viewModel: YourExperienceViewModel by activityViewModels()
    /**
     * Working copy of the user that every update is built from; seeded only by the first non-null
     * user emission, so later emissions never replace edits written into it by saveEditValues.
     */
    private lateinit var userLocal: User

    /**
     * Set just before navigating to a verification flow and reset to false each time the view is
     * created.
     */
    private var startFlowChangeNummber = false
    private var startFlowChangeEmail = false
    /**
     * Holds the exact listener instance so onDestroyView can remove it; every onViewCreated
     * registers a new one.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setScreenView("user_profile", "your_experience_personal_info")
        binding = FragmentYourExperiencePersonalInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is recreated when returning from verification, so both flags start false again.
        startFlowChangeNummber = false
        startFlowChangeEmail = false

        initTexts()
        binding.imgBack.setOnClickListener { requireActivity().finish() }

        // Evaluated once before any text watcher exists; after that the watcher keeps both buttons
        // current on each edit.
        binding.btnSave.isEnabled = checkFields()
        binding.btnSmallSave.isEnabled = checkFields()

        // Only content returned by getContentIfNotHandled is acted on; a null result is ignored.
        viewModel.userUpdateError.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { errorDescription ->
                openDialog(errorDescription)
                // Reopens the inputs after a failed update so the user can correct the data and
                // retry.
                lockView(false)
            }
        }
        viewModel.userUpdateResult.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                // A successful update closes the whole host activity instead of popping back to an
                // earlier screen.
                requireActivity().finish()
            }
        }

        binding.btnSave.setOnClickListener { confirm() }
        binding.btnSmallSave.setOnClickListener { confirm() }

        viewModel.user.observe(viewLifecycleOwner) { user ->
            if (user != null) {
                if (!this::userLocal.isInitialized) {
                    userLocal = user.copy()
                }

                // A value kept in the view model wins over the stored user, so edits survive a
                // round trip to the title or prefix picker; for example, currentName "Anna" with
                // user.name "Ann" shows "Anna". Name, surname, email and phone below follow the
                // same rule.
                if (viewModel.getTitle(viewModel.currentUserTitle).isNotEmpty())
                    binding.inputTitle.setInitialTextWithHexagon(viewModel.getTitle(viewModel.currentUserTitle))
                else
                    binding.inputTitle.setInitialTextWithHexagon(viewModel.getTitle(user.title))

                if (viewModel.currentName.isEmpty())
                    binding.inputName.setInitialTextWithHexagon(
                        user.name
                    )
                else
                    binding.inputName.setInitialTextWithHexagon(
                        viewModel.currentName
                    )

                if (viewModel.currentSurname.isEmpty())
                    binding.inputSurname.setInitialTextWithHexagon(
                        user.surname
                    )
                else
                    binding.inputSurname.setInitialTextWithHexagon(
                        viewModel.currentSurname
                    )
                if (viewModel.currentEmail.isEmpty())
                    binding.inputEmail.setInitialTextWithHexagon(
                        user.email
                    )
                else
                    binding.inputEmail.setInitialTextWithHexagon(
                        viewModel.currentEmail
                    )

                // Only the number can come from the view model; the prefix always comes from
                // userLocal, and a picked prefix is applied separately by
                // fetchResultDialogPhonePrefix.
                if (viewModel.currentMobilePhone.isEmpty())
                    fetchUserPhonePrefix(
                        binding.inputMobile, userLocal.mobileNationalPrefix, userLocal.mobilePhone
                    )
                else
                    fetchUserPhonePrefix(
                        binding.inputMobile, userLocal.mobileNationalPrefix, viewModel.currentMobilePhone
                    )

                // Birth date always comes from userLocal, so a date picked before leaving for a
                // picker is not restored from the view model.
                val correctBirthFormat = DateUtils.parseBackendTimeLiteToString(userLocal.birthDate)
                binding.inputBirth.setInitialTextWithHexagon(correctBirthFormat)

                // The watchers are attached only after the initial values have been written.
                binding.inputTitle.setTextWatcher(textWatcher)
                binding.inputName.setTextWatcher(textWatcher)
                binding.inputSurname.setTextWatcher(textWatcher)
                binding.inputMobile.setTextWatcher(textWatcher)
                binding.inputEmail.setTextWatcher(textWatcher)
                binding.inputBirth.setTextWatcher(textWatcher)

                // Clears the phone error state once the field has been filled.
                binding.inputMobile.showPhoneError(false)
            }
        }

        // The texts are stored in the view model on click so the observer above can restore them
        // when this view is rebuilt after the title picker returns.
        binding.inputTitle.setOnFieldClickListener {
            findNavController().navigate(
                YourExperiencePersonalInfoFragmentDirections.actionYourExperiencePersonalInfoFragmentToYourExperienceTitlesFragment()
            )
            viewModel.currentName = binding.inputName.getText()
            viewModel.currentSurname = binding.inputSurname.getText()
            viewModel.currentEmail = binding.inputEmail.getText()
            viewModel.currentMobilePhone = binding.inputMobile.getPhoneNumber()
        }

        // The string argument must equal the key observed by fetchResultDialogPhonePrefix, because
        // the chosen Country is read back under that key.
        binding.inputMobile.setOnPrefixClickListener {
            findNavController().navigate(
                YourExperiencePersonalInfoFragmentDirections.actionYourExperiencePersonalInfoFragmentToSelectMobileCountryFragment(
                    true,
                    "mobilePrefixRequest",
                    false
                )
            )
            viewModel.currentName = binding.inputName.getText()
            viewModel.currentSurname = binding.inputSurname.getText()
            viewModel.currentEmail = binding.inputEmail.getText()
            viewModel.currentMobilePhone = binding.inputMobile.getPhoneNumber()
        }

        // Listens on this entry's saved state handle for the Country delivered by the prefix
        // picker.
        fetchResultDialogPhonePrefix(
            binding.inputMobile, "mobilePrefixRequest"
        )

        binding.inputBirth.setOnFieldClickListener {
            showDatePicker(binding.inputBirth)
        }

        binding.root.viewTreeObserver?.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            // Up to API 29 the keyboard is inferred from the visible frame; newer versions use
            // rootWindowInsets.isVisible, which is an API 30 method, so the split falls at Q.
            val isKeyboardVisible: Boolean = if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                val r = Rect()
                binding.root.getWindowVisibleDisplayFrame(r)
                val screenHeight: Int = binding.root.rootView.height

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                val keypadHeight: Int = screenHeight - r.bottom

                // Example: root height 2000 and r.bottom 1200 give a keypad height of 800, which
                // is above 300, so the keyboard counts as visible; a 100 px navigation bar stays
                // below 300 and counts as hidden.
                keypadHeight > screenHeight * 0.15
            }
            else{
                val insets = binding.root.rootWindowInsets
                // Missing insets, as on a detached view, count as keyboard hidden.
                insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            }
            isSetImeVisible(isKeyboardVisible)

        }.also { globalLayoutListener = it })

        // Receives the SMS verification outcome. True builds an update from userLocal plus the tmp
        // phone values, and false unlocks the form at once.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Boolean>>("phoneRes")
            ?.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let { changed ->
                    lockView(true)
                    if (changed) {
                        // In the phone path saveEditValues left userLocal's phone untouched, so
                        // the verified number enters only here; "+" is removed so that "+39" is
                        // stored as "39", the form checkFields compares against.
                        var updateUser = userLocal.copy(
                            mobilePhone = tmpMobilePhone,
                            mobileNationalPrefix = tmpMobilePrefix.replace("+", "")
                        )
                        viewModel.updateLocalUserPersonalInfo(updateUser)
                    } else {
                        lockView(false)
                    }
                }
            }

        // Receives the email verification outcome under "emailRes" and handles it the same way,
        // using tmpEmail.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Boolean>>("emailRes")
            ?.observe(viewLifecycleOwner) {
                it.getContentIfNotHandled()?.let { changed ->
                    lockView(true)
                    if (changed) {
                        var updateUser = userLocal.copy(
                            email = tmpEmail
                        )
                        viewModel.updateLocalUserPersonalInfo(updateUser)
                    } else {
                        lockView(false)
                    }
                }
            }
    }

    /**
     * Picks one of four paths from the view model's change checks. For example, when only the
     * email differs, tmpEmail is stored, the other fields go into userLocal, and verification
     * starts; the update is sent only when "emailRes" arrives true. When nothing differs, the
     * update is sent immediately.
     */
    private fun confirm() {
        FirebaseUtils.sendDynamicAction("personal_data_update/confirm")
        if (isPhoneNumberChanged() && isEmailChanged()) {
            saveTmpPhoneData()
            saveTmpEmailData()
            // When both differ, a single SMS verification navigation also carries the new email.
            saveEditValues(true, true)
            navigationVerifyPhone(true)
        } else if (isPhoneNumberChanged()) {
            saveTmpPhoneData()
            saveEditValues(true, false)
            navigationVerifyPhone()
        } else if (isEmailChanged()) {
            saveTmpEmailData()
            saveEditValues(false, true)
            navigationVerifyEmail()
        } else {
            updateUserData()
        }
    }

    /**
     * Resets to the keyboard-hidden layout first, then applies the state for the given flag; while
     * the keyboard is shown, the small button and line appear on a white container.
     */
    private fun isSetImeVisible(visible: Boolean) {
        binding.btnSave.visibility = View.VISIBLE
        binding.btnSmallSave.visibility = View.GONE
        binding.vBottomLine.visibility = View.VISIBLE
        binding.vSmallBottomLine.visibility = View.GONE
        if (visible) {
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

    /**
     * Locking shows the progress indicator and disables input and navigation while an update or
     * verification result is being processed. The unlock branch inverts each current flag instead
     * of setting it, so it restores the form only when it follows a lockView(true).
     */
    private fun lockView(isLocked: Boolean) {
        if (isLocked) {
            binding.circularProgress.visibility = View.VISIBLE
            binding.btnSave.isClickable = false
            binding.btnSmallSave.isClickable = false
            binding.imgBack.isClickable = false
            binding.txtTitle.isEnabled = false
            binding.inputName.isEnabled = false
            binding.inputSurname.isEnabled = false
            binding.inputBirth.isEnabled = false
            binding.inputEmail.isEnabled = false
            binding.inputMobile.isEnabled = false
        } else {
            binding.circularProgress.visibility = View.GONE
            binding.btnSave.isClickable = !binding.btnSave.isClickable
            binding.btnSmallSave.isClickable = !binding.btnSmallSave.isClickable
            binding.imgBack.isClickable = !binding.imgBack.isClickable
            binding.txtTitle.isEnabled = !binding.txtTitle.isEnabled
            binding.inputName.isEnabled = !binding.inputName.isEnabled
            binding.inputSurname.isEnabled = !binding.inputSurname.isEnabled
            binding.inputBirth.isEnabled = !binding.inputBirth.isEnabled
            binding.inputEmail.isEnabled = !binding.inputEmail.isEnabled
            binding.inputMobile.isEnabled = !binding.inputMobile.isEnabled
        }
    }

    /**
     * Shared by all six inputs, so an edit in any of them runs the same refresh.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(p0: Editable?) {}
        override fun onTextChanged(
            pTitle: CharSequence,
            pStart: Int,
            pBefore: Int,
            pCount: Int
        ) {
            // Each change first calls resetCurrentPersonalInfo on the view model, then refreshes
            // the markers and both save buttons from the fresh checkFields result.
            viewModel.resetCurrentPersonalInfo()
            displayHexagon()
            binding.btnSave.isEnabled = checkFields()
            binding.btnSmallSave.isEnabled = checkFields()
        }
    }

    /**
     * Passes each field's current text to its widget; the mobile input passes only the number,
     * without the prefix.
     */
    private fun displayHexagon() {
        binding.inputTitle.showHexagon(binding.inputTitle.getText())
        binding.inputName.showHexagon(binding.inputName.getText())
        binding.inputSurname.showHexagon(binding.inputSurname.getText())
        binding.inputEmail.showHexagon(binding.inputEmail.getText())
        binding.inputMobile.showHexagon(binding.inputMobile.getPhoneNumber())
        binding.inputBirth.showHexagon(binding.inputBirth.getText())
    }

    /**
     * Returns true when any of seven fields differs from the view model's user. For name, surname,
     * email and phone, a non-empty current* value is compared in place of the input text. It also
     * shows the mandatory prefix error whenever the phone number is empty, whatever the result.
     */
    private fun checkFields(): Boolean {
        // A title counts as changed only when one has been picked, so it resolves to a non-empty
        // string, and that string differs from the stored title.
        val titleHasChanged = viewModel.getTitle(viewModel.currentUserTitle) != viewModel.getTitle(viewModel.user.value?.title) && viewModel.getTitle(viewModel.currentUserTitle).isNotEmpty()
        val nameHasChanged = if (viewModel.currentName.isEmpty()) binding.inputName.getText() != viewModel.user.value?.name else viewModel.currentName != viewModel.user.value?.name && viewModel.currentName.isNotEmpty()
        val surnameHasChanged = if (viewModel.currentSurname.isEmpty()) binding.inputSurname.getText() != viewModel.user.value?.surname else viewModel.currentSurname != viewModel.user.value?.surname && viewModel.currentSurname.isNotEmpty()
        val emailHasChanged = if (viewModel.currentEmail.isEmpty()) {
            val emailRegex =
                Regex("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
            if (emailRegex.matches(binding.inputEmail.getText())) {
                binding.inputEmail.getText() != viewModel.user.value?.email
            } else {
                false
            }
        } else {
            val emailRegex =
                Regex("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")
            if (emailRegex.matches(viewModel.currentEmail)) {
                viewModel.currentEmail != viewModel.user.value?.email && viewModel.currentEmail.isNotEmpty()
            } else {
                false
            }
        }
        val phoneNumberHasChanged = if (viewModel.currentMobilePhone.isEmpty()) binding.inputMobile.getPhoneNumber() != viewModel.user.value?.mobilePhone else viewModel.currentMobilePhone != viewModel.user.value?.mobilePhone && viewModel.currentMobilePhone.isNotEmpty()
        // The widget shows the prefix with "+" while the user stores it without one; stored "39"
        // with a shown "+39" is unchanged, and a shown "+44" counts as changed.
        val prefixHasChanged =
            binding.inputMobile.getPrefix() != "+" + viewModel.user.value?.mobileNationalPrefix && binding.inputMobile.getPrefix().isNotEmpty()
        // The shown date is converted back to the backend form before comparing, and an empty
        // field never counts as changed.
        val birthDateHasChanged =
            DateUtils.parseCompleteDateToBackendString(binding.inputBirth.getText())
                .toString() != viewModel.user.value?.birthDate && binding.inputBirth.getText().isNotEmpty()

        if(binding.inputMobile.getPhoneNumber().isEmpty()){
            binding.inputMobile.showPhoneError(true, translateKey("mandatory_prefix"))
        } else {
            binding.inputMobile.showPhoneError(false)
        }

        // Any single change is enough to enable both save buttons.
        return titleHasChanged || nameHasChanged || surnameHasChanged || emailHasChanged || phoneNumberHasChanged || prefixHasChanged || birthDateHasChanged
    }

    private fun initTexts() {
        // Every label comes from translateKey, so the texts follow its translations rather than
        // layout strings.
        binding.txtTitle.setText(translateKey("personal_information"))
        binding.btnSave.setText(translateKey("save_button"))
        binding.btnSmallSave.setText(translateKey("confirm"))
        binding.inputTitle.setTitleWithoutHint(translateKey("title"))
        binding.inputName.setTitleWithoutHint(translateKey("first_name"))
        binding.inputSurname.setTitleWithoutHint(translateKey("last_name"))
        binding.inputMobile.setTitleWithoutHint(translateKey("mobile_phone"))
        binding.inputEmail.setTitleWithoutHint(translateKey("email"))
        binding.inputBirth.setTitleWithoutHint(translateKey("birth_day"))
    }

    private fun fetchUserPhonePrefix(
        inputMobile: EditProfilePhoneInputWidget, mobileNationalPrefix: String?, mobilePhone: String?
    ) {
        // Adds a new PhonePrefixMatcher observer on countries at each call, that is, on every user
        // emission.
        viewModel.countries.observe(viewLifecycleOwner, PhonePrefixMatcher(mobileNationalPrefix, this, inputMobile, mobilePhone))
    }

    private fun fetchResultDialogPhonePrefix(
        inputMobile: EditProfilePhoneInputWidget?, code: String
    ) {
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Event<Country>>(code)
            ?.observe(viewLifecycleOwner) { valueRaw ->
                val dataCountry = valueRaw.peekContent()
                // The flag drawable is looked up by the country's name; an id of 0 means no such
                // drawable, and the prefix is then shown without an image.
                val imageId = resources.getIdentifier(
                    dataCountry.country, "drawable", requireContext().packageName
                )
                val prefix = dataCountry.prefix
                inputMobile?.updatePrefix(if (imageId != 0 && ContextCompat.getDrawable(
                        requireContext(), imageId
                    ) != null
                ) ContextCompat.getDrawable(
                    requireContext(), imageId
                ) else null, viewModel.getCorrectPrefix(prefix))
            }
    }

    private fun showDatePicker(inputBirth: LamboProfileTextInput?) {
        val myCalendar = Calendar.getInstance()
        // The picker opens on today's date.
        val year = myCalendar.get(Calendar.YEAR)
        val month = myCalendar.get(Calendar.MONTH)
        val day = myCalendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.CustomDatePicker,
            { _, mYear, mMonth, mDay ->
                val output = "$mYear-${mMonth + 1}-${mDay}"
                val outputDate = DateUtils.parseBackendTimeLiteToString(output)
                inputBirth?.setInitialTextWithHexagon(
                    outputDate
                )
            }, year, month, day
        )
        datePickerDialog.show()
    }

    override fun onDestroyView() {
        // Removing the listener here stops it from running against a torn-down view; a fresh one
        // is added when the view is created again.
        globalLayoutListener?.let { binding.root.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        super.onDestroyView()
    }

    /**
     * Writes the form into userLocal. The phone and email are skipped when they are going through
     * verification, so unverified values never enter the working copy; they are added from the tmp
     * fields when the result arrives.
     */
    private fun saveEditValues(phoneNumberChanged: Boolean, emailChanged: Boolean) {
        // Prefers a title picked in this session, falls back to the existing one, and maps the
        // value through UserTitle.getByValue.
        userLocal.title =
            (viewModel.currentUserTitle?.value ?: userLocal.title?.value)?.let { UserTitle.getByValue(it) }
        userLocal.name = binding.inputName.getText()
        userLocal.surname = binding.inputSurname.getText()
        if (!emailChanged)
            userLocal.email = binding.inputEmail.getText()
        if (!phoneNumberChanged) {
            userLocal.mobileNationalPrefix = binding.inputMobile.getPrefix().replace("+", "")
            userLocal.mobilePhone = binding.inputMobile.getPhoneNumber()
        }
        if (!emailChanged)
            userLocal.email = binding.inputEmail.getText()
        userLocal.birthDate = DateUtils.parseCompleteDateToBackendString(binding.inputBirth.getText()).toString()
    }

    /**
     * The title key is shown as is, while the error description is translated; the toolbar action
     * navigates to this fragment's own destination.
     */
    private fun openDialog(desc: String) {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey(desc))
            .setToolbar()
            .setToolbarOnClick {
                findNavController()
                    .navigate(R.id.yourExperiencePersonalInfoFragment)
            }.create()
            .show()
    }

    private fun isPhoneNumberChanged(): Boolean {
        // Compares the shown prefix, still carrying "+", and the number against the view model's
        // stored values.
        return viewModel.isPhoneNumberChanged(
            binding.inputMobile.getPrefix(), binding.inputMobile.getPhoneNumber()
        )
    }

    private fun isEmailChanged(): Boolean {
        return viewModel.isEmailChanged(binding.inputEmail.getText())
    }

    /**
     * Reads the tmp fields, so saveTmpPhoneData, and saveTmpEmailData when bothFlow is true, must
     * run before this call; the language code defaults to empty.
     */
    private fun navigationVerifyPhone(bothFlow: Boolean = false) {
        startFlowChangeNummber = true
        findNavController().navigate(
            YourExperiencePersonalInfoFragmentDirections.actionYourExperiencePersonalInfoFragmentToSmsVerificationGraph(
                prefix = tmpMobilePrefix,
                phoneNumber = tmpMobilePhone,
                languageIsoCode = viewModel.user.value?.preferences?.userLanguage?.isoCode ?: "",
                email =  if(bothFlow) tmpEmail else null
            )
        )
    }

    private fun navigationVerifyEmail() {
        startFlowChangeEmail = true
        // Sends tmpEmail, so saveTmpEmailData must run before this call.
        findNavController().navigate(YourExperiencePersonalInfoFragmentDirections.actionYourExperiencePersonalInfoFragmentToEmailVerificationGraph(tmpEmail, languageIsoCode = viewModel.user.value?.preferences?.userLanguage?.isoCode ?: ""))
    }

    /**
     * Used when neither phone nor email changed: it locks the form, writes every field into
     * userLocal, and sends userLocal directly.
     */
    private fun updateUserData() {
        lockView(true)
        saveEditValues(false, false)
        viewModel.updateLocalUserPersonalInfo(userLocal)
    }

    /**
     * Values waiting for verification; the prefix keeps its "+" as shown and loses it only when
     * the update is built in the result observer.
     */
    private var tmpEmail: String = ""
    private var tmpMobilePrefix: String = ""
    private var tmpMobilePhone: String = ""
    private fun saveTmpPhoneData() {
        tmpMobilePrefix = binding.inputMobile.getPrefix()
        tmpMobilePhone = binding.inputMobile.getPhoneNumber()
    }

    private fun saveTmpEmailData() {
        tmpEmail = binding.inputEmail.getText()
    }
}
