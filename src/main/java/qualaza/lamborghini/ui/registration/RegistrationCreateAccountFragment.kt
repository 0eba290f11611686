/*
 * Runs the registration step where the user gives an email and a six-character invitation code,
 * and passes both to the activity-scoped RegistrationViewModel for verification. The code can be
 * typed into six single-character fields or read from a QR code whose text is "email:code". Text
 * watchers on the email and code fields recheck the email regex and code completeness on every
 * change and switch the confirm button through setButtonActive. That method also attaches the
 * submit handler. Two nested listener classes move focus forward after one character and back on
 * delete, updating field backgrounds and the alpha of imgSian, while LiveData events from the view
 * model end the loading state and either navigate or show an error.
 */
package qualaza.lamborghini.ui.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.networking.isInternetAvailable
import qualaza.lamborghini.core.utils.SplunkUtils
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.setClickableSpan
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentRegistrationCreateAccountBinding
import qualaza.lamborghini.features.qrcode.RegistrationScanQRCodeActivity
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegistrationCreateAccountFragment : Hilt_RegistrationCreateAccountFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so binding throws if read outside that
     * window.
     */
    private var _binding: FragmentRegistrationCreateAccountBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so scannedCode and the LiveData events are shared with the other
     * registration screens hosted by the same activity.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()
    /**
     * Suppresses the invalid-email hint in the focus listener; set true on resume and after each
     * submit or scan, set false as soon as the email text starts to change.
     */
    private var isFirstAccess = true
    /**
     * Handles only RESULT_OK; a cancelled scan changes nothing. A missing SCAN_RESULT extra
     * becomes the string "null" through Kotlin's nullable toString, which has no colon and so
     * opens the not-found dialog.
     */
    private val scanner =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                if (requireContext().isInternetAvailable()) {
                    val result = it?.data?.extras?.get("SCAN_RESULT").toString()
                    if (result.contains(":").not() || (result.split(":").size != 2)) {
                        openDialogNoCodeFound()
                        return@registerForActivityResult
                    }
                    // Set before the length check, so the next onResume keeps the fields even if
                    // the code part turns out to have the wrong length.
                    isValidQrCode = true
                    val email = result.substringBefore(":")
                    viewModel.scannedCode = result.substringAfter(":")
                    if (viewModel.scannedCode?.length == 6) {
                        viewModel.verifyInvitationCode(email, viewModel.scannedCode!!)
                        isFirstAccess = true
                    } else {
                        openDialogNoCodeFound()
                    }
                } else {
                    showPopupInternetConnection()
                }
            }
        }

    private var isValidQrCode = false

    /**
     * Every resume clears the form unless the scan callback just marked a valid QR result; the
     * flag is cleared right after, so only one resume is skipped.
     */
    override fun onResume() {
        super.onResume()
        isFirstAccess = true
        if (!isValidQrCode) {
            resetView()
        }
        isValidQrCode = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("registration", "step_2")
        _binding = FragmentRegistrationCreateAccountBinding.inflate(inflater, container, false)
        // Applied to the activity's window, so the keyboard overlays the layout instead of
        // resizing it, and the mode stays set after this fragment leaves.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SplunkUtils.logEvent(
            "Registration",
            eventID = "app_startup_invitation"
        )

        // Clickable string already an user
        val alreadyUserText = "${translateKey("already_an_user")} %${translateKey("login")}%"
        // Tapping the marked part of the text leaves registration for the login graph.
        binding.txtLogin.setClickableSpan(
            alreadyUserText,
            R.color.yellow_cv_activated,
            true
        ) {
            findNavController().navigate(
                RegistrationCreateAccountFragmentDirections.actionRegistrationCreateAccountFragmentToNavGraphLogin()
            )
        }

        // Clickable string insertCode Text space
        binding.txtInsertCode.setClickableSpan(
            translateKey("enter_the_invitation_code"),
            R.color.white
        ) {
            // Opens the web view screen from the insert-code text.
            findNavController().navigate(
                RegistrationCreateAccountFragmentDirections.actionRegistrationCreateAccountFragmentToRegistrationWebViewFragment()
            )
        }

        // SCAN QR CODE Listener
        binding.txtScanQR.setOnClickListener {
            // The scanner activity's answer arrives in the scanner callback declared above.
            scanner.launch(
                Intent(
                    requireContext(),
                    RegistrationScanQRCodeActivity::class.java
                )
            )
        }

        // NAVIGATION ARROW Listener
        binding.toolbar.setOnNavigationIconClickListener {
            findNavController().navigateUp()
        }

        // Move focus to the first code field when enter is pressed on the email field
        binding.etInputEmail.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Fires on key release only; returning true consumes Enter so the email field does
                // not handle it itself.
                binding.et1.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
                return@setOnKeyListener true
            }
            false
        }

        // Listeners for moving cursor to next field
        binding.et1.addTextChangedListener(
            DrawableSianTextWatcher(
                null,
                binding.et1,
                binding.et2,
                binding.imgSian
            )
        )
        // Each watcher gets its neighbours: et1 has no previous field and et6 has no next one, so
        // forward focus stops at the last field.
        binding.et2.addTextChangedListener(
            DrawableSianTextWatcher(
                binding.et1,
                binding.et2,
                binding.et3,
                binding.imgSian
            )
        )
        binding.et3.addTextChangedListener(
            DrawableSianTextWatcher(
                binding.et2,
                binding.et3,
                binding.et4,
                binding.imgSian
            )
        )
        binding.et4.addTextChangedListener(
            DrawableSianTextWatcher(
                binding.et3,
                binding.et4,
                binding.et5,
                binding.imgSian
            )
        )
        binding.et5.addTextChangedListener(
            DrawableSianTextWatcher(
                binding.et4,
                binding.et5,
                binding.et6,
                binding.imgSian
            )
        )
        binding.et6.addTextChangedListener(
            DrawableSianTextWatcher(
                binding.et5,
                binding.et6,
                null,
                binding.imgSian
            )
        )

        // Backward click KeyListeners
        binding.et1.setOnKeyListener(DrawableSianKeyEvent(binding.et1, null, binding.imgSian))
        // Each key listener knows only the field before it; et1 gets null, so delete on an empty
        // et1 moves nowhere.
        binding.et2.setOnKeyListener(DrawableSianKeyEvent(binding.et2, binding.et1, binding.imgSian))
        binding.et3.setOnKeyListener(DrawableSianKeyEvent(binding.et3, binding.et2, binding.imgSian))
        binding.et4.setOnKeyListener(DrawableSianKeyEvent(binding.et4, binding.et3, binding.imgSian))
        binding.et5.setOnKeyListener(DrawableSianKeyEvent(binding.et5, binding.et4, binding.imgSian))
        binding.et6.setOnKeyListener(DrawableSianKeyEvent(binding.et6, binding.et5, binding.imgSian))

        binding.etInputEmail.clearFocus()
        // listen for writings inside email editText
        binding.etInputEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Any edit of the email ends the first-access state, so later focus changes
                // validate the address.
                isFirstAccess = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isPasswordValid =
                    (s != null && isCodeComplete() &&
                            s.isNotEmpty() && Regex("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matches(s))
                setButtonActive(
                    binding.circularProgress,
                    binding.mainLayout,
                    binding.btnConfirm,
                    isActive = isPasswordValid
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // listener for EditText focused
        binding.etInputEmail.onFocusChangeListener =
            View.OnFocusChangeListener { emailField, _ ->
                if (emailField != null) {
                    // The listener runs on both gaining and losing focus; it stays silent until
                    // the email has been edited.
                    if (isFirstAccess) {
                        return@OnFocusChangeListener
                    }
                    val editText = (emailField as EditText)
                    // An empty field is left alone; only non-empty invalid text shows the hint and
                    // disables the button.
                    if (!Regex("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matches(editText.text) && editText.length() > 0) {
                        hideViewForSeconds(binding.txtNoValidMail, 2)
                        setButtonActive(
                            binding.circularProgress,
                            binding.mainLayout,
                            binding.btnConfirm,
                            isActive = false
                        )
                    }
                } else {
                    setButtonActive(
                        binding.circularProgress,
                        binding.mainLayout,
                        binding.btnConfirm,
                        isActive = false
                    )
                }
            }

        // Runs on each code field next to its DrawableSianTextWatcher; s is the changed field's
        // text, and the email is read from the view so both inputs are checked together.
        val codeWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val email = binding.etInputEmail.text
                val isPasswordValid =
                    (s != null && binding.etInputEmail.text.toString().isNotEmpty() &&
                            s.isNotEmpty() && isCodeComplete() && Regex("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matches(email))
                setButtonActive(
                    binding.circularProgress,
                    binding.mainLayout,
                    binding.btnConfirm,
                    isActive = isPasswordValid
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        // Every code field runs the check, so clearing any of them deactivates the button.
        listOf(binding.et1, binding.et2, binding.et3, binding.et4, binding.et5, binding.et6)
            .forEach { it.addTextChangedListener(codeWatcher) }

        // Content is used only when getContentIfNotHandled returns non-null. Loading ends either
        // way, but only a true result moves on to phone entry; false leaves the form as it is.
        viewModel.successSignUp.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { isRegistredSuccessfull ->
                UIutils.setActivityInLoading(
                    context = requireContext(),
                    progressBar = binding.circularProgress,
                    mainLayout = binding.mainLayout,
                    isLoading = false
                )
                if (isRegistredSuccessfull) {
                    findNavController().navigate(
                        RegistrationCreateAccountFragmentDirections.actionRegistrationCreateAccountFragmentToRegistrationInsertPhoneFragment()
                    )
                }
            }
        }
        // Any error event ends the loading state and shows a full-screen dialog whose toolbar
        // click does nothing extra.
        viewModel.errorInvitationCode.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                UIutils.setActivityInLoading(
                    context = requireContext(),
                    progressBar = binding.circularProgress,
                    mainLayout = binding.mainLayout,
                    isLoading = false
                )
                val description = translateKey("access_code_wrong_description")
                FullScreenDialog.Builder(requireContext())
                    .setActivity(requireActivity())
                    .setTitle("GENERIC_ERROR")
                    .setSubtitle(description)
                    .setToolbar()
                    .setToolbarOnClick {
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * True only when each of the six fields has at least one character.
     */
    private fun isCodeComplete(): Boolean =
        listOf(binding.et1, binding.et2, binding.et3, binding.et4, binding.et5, binding.et6)
            .all { it.text.isNotEmpty() }

    /**
     * Shows the view, then hides it on the main thread after the given seconds: 2 becomes 2000 ms.
     * Each call posts its own hide, and none is cancelled.
     */
    private fun hideViewForSeconds(view: View, seconds: Long) {
        view.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({
            view.visibility = View.INVISIBLE
        }, seconds * 1000)
    }

    /**
     * Clearing the code fields fires their watchers, so the confirm button falls back to inactive.
     * The alpha returns to 0.2, the same level as after the first field.
     */
    private fun resetView() {
        binding.etInputEmail.text.clear()
        binding.et1.text.clear()
        binding.et2.text.clear()
        binding.et3.text.clear()
        binding.et4.text.clear()
        binding.et5.text.clear()
        binding.et6.text.clear()
        binding.et1.setBackgroundResource(R.drawable.ic_registration_radio_off)
        binding.et2.setBackgroundResource(R.drawable.ic_registration_radio_off)
        binding.et3.setBackgroundResource(R.drawable.ic_registration_radio_off)
        binding.et4.setBackgroundResource(R.drawable.ic_registration_radio_off)
        binding.et5.setBackgroundResource(R.drawable.ic_registration_radio_off)
        binding.et6.setBackgroundResource(R.drawable.ic_registration_radio_off)
        binding.imgSian.alpha = 0.2f
    }

    /**
     * Clicks are blocked through isClickable when inactive; the listener set earlier stays
     * attached but is only replaced, never removed.
     */
    private fun setButtonActive(
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        button: Button,
        isActive: Boolean
    ) {
        button.isClickable = isActive
        if (!isActive) {
            button.setBackgroundResource(R.drawable.ic_registration_inactive_button)
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
        } else {
            button.setBackgroundResource(R.drawable.ic_registration_active_button)
            button.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            // Reads the current texts at click time, not when the listener was attached.
            button.setOnClickListener {
                if (requireContext().isInternetAvailable()) {
                    val email = binding.etInputEmail.text
                    val etCode1 = binding.et1.text
                    val etCode2 = binding.et2.text
                    val etCode3 = binding.et3.text
                    val etCode4 = binding.et4.text
                    val etCode5 = binding.et5.text
                    val etCode6 = binding.et6.text
                    SplunkUtils.logEvent(
                        "Registration",
                        "$email",
                        "app_insert_invitation_code_sent"
                    )
                    // Example: fields "A","B","C","1","2","3" give "ABC123".
                    val fullCode =
                        "$etCode1$etCode2$etCode3$etCode4$etCode5$etCode6"
                    viewModel.verifyInvitationCode(binding.etInputEmail.text.toString(), fullCode)
                    isFirstAccess = true
                    // Disabled before loading starts, so a second tap cannot send another request
                    // while this one is pending; the view model events end the loading state.
                    setButtonActive(progressBar, mainLayout, button, isActive = false)
                    UIutils.setActivityInLoading(
                        context = requireContext(),
                        progressBar = progressBar,
                        mainLayout = mainLayout,
                        isLoading = true
                    )
                } else {
                    showPopupInternetConnection()
                }
            }
        }
    }

    /**
     * Shown for QR text without exactly one colon, or with a code part whose length is not 6.
     */
    private fun openDialogNoCodeFound() {
        FullScreenDialog.Builder(requireContext())
            .setActivity(requireActivity())
            .setTitle("GENERIC_ERROR")
            .setSubtitle(translateKey("invitation_code_is_not_valid"))
            .setCancelable(true)
            .setToolbar()
            .setToolbarOnClick {
            }.create()
            .show()
    }

    /**
     * Chooses its behaviour by currentView.id, so it only acts on et1 to et6. When a field reaches
     * exactly one character, it marks the field active, moves focus to nextView and raises
     * imgSian's alpha in steps 0.2, 0.4, 0.6, 0.7, 0.8, 1. Removing the character changes nothing
     * here; DrawableSianKeyEvent handles going back.
     */
    class DrawableSianTextWatcher(
        private val previousView: EditText?,
        private val currentView: EditText,
        private val nextView: EditText?,
        private val imgSian: ImageView
    ) : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            val text = editable.toString()
            when (currentView.id) {
                R.id.et1 -> if (text.length == 1) {
                    currentView.setBackgroundResource(R.drawable.ic_registration_radio_active)
                    nextView?.requestFocus()
                    imgSian.alpha = 0.2f
                }

                R.id.et2 -> if (text.length == 1) {
                    currentView.setBackgroundResource(R.drawable.ic_registration_radio_active)
                    nextView?.requestFocus()
                    imgSian.alpha = 0.4f
                }

                R.id.et3 -> if (text.length == 1) {
                    currentView.setBackgroundResource(R.drawable.ic_registration_radio_active)
                    nextView?.requestFocus()
                    imgSian.alpha = 0.6f
                }

                R.id.et4 -> if (text.length == 1) {
                    currentView.setBackgroundResource(R.drawable.ic_registration_radio_active)
                    nextView?.requestFocus()
                    imgSian.alpha = 0.7f
                }

                R.id.et5 -> if (text.length == 1) {
                    currentView.setBackgroundResource(R.drawable.ic_registration_radio_active)
                    nextView?.requestFocus()
                    imgSian.alpha = 0.8f
                }

                // The last field has no next field to focus and sets full alpha.
                R.id.et6 -> if (text.length == 1) {
                    currentView.setBackgroundResource(R.drawable.ic_registration_radio_active)
                    imgSian.alpha = 1f
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * On delete in an empty field, steps back: it clears the previous field, marks both fields
     * off, moves focus and sets the alpha of the previous field's level. Example: empty et3 plus
     * delete focuses et2, empties it and sets alpha 0.4.
     */
    class DrawableSianKeyEvent(
        private val currentView: EditText,
        private val previousView: EditText?,
        private val imgSian: ImageView
    ) : View.OnKeyListener {
        override fun onKey(p0: View?, keyCode: Int, event: KeyEvent?): Boolean {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (currentView.text.isEmpty()) {
                        previousView?.isClickable = true
                        previousView?.isFocusable = true
                        previousView?.setBackgroundResource(R.drawable.ic_registration_radio_off)
                        previousView?.requestFocus()
                        when (previousView?.id) {
                            R.id.et1 -> imgSian.alpha = 0.2f
                            R.id.et2 -> imgSian.alpha = 0.4f
                            R.id.et3 -> imgSian.alpha = 0.6f
                            R.id.et4 -> imgSian.alpha = 0.7f
                            R.id.et5 -> imgSian.alpha = 0.8f
                        }
                        // Clearing the text fires the previous field's watchers; the code watcher
                        // then finds an empty field and deactivates the confirm button.
                        previousView?.text = null
                        currentView.setBackgroundResource(R.drawable.ic_registration_radio_off)
                        // Consumes the key so the empty field does not also process the delete.
                        return true
                    }
                }
            }
            // Reached on delete only when the field still has text; the EditText deletes it
            // normally since false is returned. Only et6 has its background switched off here.
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (currentView.id == R.id.et6) {
                        currentView.setBackgroundResource(R.drawable.ic_registration_radio_off)
                    }
                }
            }
            return false
        }
    }

    /**
     * The LiveData observers use viewLifecycleOwner, so they stop with the view before the binding
     * is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Used by both the scan callback and the submit button when no connection is found; the
     * confirm action only dismisses the dialog, shown through childFragmentManager.
     */
    private fun showPopupInternetConnection() {
        InfoDialog.Builder(
            title = DialogTitleConfig(
                text = "no_internet_connection_title_banner",
                size = 32.sp
            )
        ).setSubtitle(
            DialogSubtitleConfig(
                text = "no_internet_connection_description_banner"
            )
        )
            .setIcon(
                DialogIconConfig(
                    drawable = R.drawable.no_connection_icon,
                    size = DpSize(60.dp, 60.dp),
                    marginTop = 48.dp,
                    padding = PaddingValues(start = 24.dp)
                )
            )
            .hideDivider()
            .onConfirm { dismiss -> dismiss() }
            .show(childFragmentManager)
    }
}
