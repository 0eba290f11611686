/*
 * Drives an SMS code check for a phone number passed as navigation arguments. It requests a code
 * as soon as the view exists and collects the user's input in six Compose OTP fields, which are
 * joined and pushed into the view model. It then reacts to the view model's one-shot verification
 * result. On success it either moves on to email verification or hands a "phoneRes" result back to
 * the previous screen; on failure it shows a dialog. The view binding lives only between
 * onCreateView and onDestroyView.
 */
package qualaza.lamborghini.features.profile.sms_verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.SmsVerificationFragmentBinding
import qualaza.lamborghini.widgets.composables.LamboTextFieldOtp
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SMSVerificationFragment : Hilt_SMSVerificationFragment(){

    private var _binding: SmsVerificationFragmentBinding? = null

    private val args : SMSVerificationFragmentArgs by navArgs()

    /**
     * Non-null accessor over _binding; it throws if used before onCreateView or after
     * onDestroyView, so it is only read from view callbacks and view-lifecycle observers.
     */
    private val binding get() = _binding!!

    /**
     * Lazy because findNavController needs the fragment attached; the entry with id
     * sms_verification must be on the back stack when first read, or getBackStackEntry throws.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.sms_verification) }

    /**
     * The view model is stored in that back stack entry's ViewModelStore, not the fragment's, so
     * it lives as long as the navigation entry and is shared with anything resolving the same
     * entry.
     */
    internal val viewModel: SMSVerificationViewModel by createViewModelLazy(
        SMSVerificationViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { defaultViewModelProviderFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SmsVerificationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every onViewCreated, so returning to this screen with a recreated view requests
        // another code.
        viewModel.sendVerificationCodeMessage()

        binding.imgBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // The "*email*" placeholder is filled with the prefix and number concatenated directly,
        // e.g. prefix "+1" and number "5550100" give "+15550100".
        binding.txtSmsVerificationSubtitle.text = translateKey("insert_verification_code_email_description").replace("*email*", "${args.prefix}${args.phoneNumber}")

        binding.btnConfirmCode.setOnClickListener {
            viewModel.checkUserVerificationCode()
        }

        binding.btnCodeNotReceived.setOnClickListener {
            InfoDialog.Builder(
                DialogTitleConfig("didnt_get"),
            )
                .setSubtitle(DialogSubtitleConfig(
                    "sms_verification_didnt_received_subtitle"
                ))
                .setButton(DialogPositiveButtonConfig("send_now"))
                .showToolbarSeparator()
                .onConfirm { dismiss ->
                    viewModel.sendVerificationCodeMessage()
                    // The dialog is dismissed only after the resend request has been issued.
                    dismiss()
                }
                .show(childFragmentManager)
        }

        setupOtpView()


        // Only content returned by getContentIfNotHandled is acted on; a null event or a null
        // content is ignored.
        viewModel.verificationCodeOk.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { ok ->
                if (ok) {
                    val email = args.email
                    // The email route is taken only for a non-blank email; orEmpty below just
                    // satisfies the non-null parameter.
                    if (email.isNullOrBlank().not()) {
                        findNavController().navigate(
                            SMSVerificationFragmentDirections.actionSMSVerificationFragmentToEmailVerificationGraph(
                                args.languageIsoCode,
                                true,
                                email.orEmpty()
                            )
                        )
                    } else {

                        // The result is handed back to the previous screen through its
                        // SavedStateHandle under "phoneRes". A new Event is forwarded, since this
                        // one has already been handled here.
                        findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Event<Boolean>>(
                            "phoneRes"
                        )?.value = Event(true)

                        // Navigating up after the write lets the previous entry observe "phoneRes"
                        // once it is back on screen.
                        findNavController().navigateUp()
                    }
                } else {
                    // A rejected code only shows this dialog; the entered digits stay in the
                    // fields.
                    InfoDialog.Builder(
                        DialogTitleConfig("sms_verification_code_incorrect_title"),
                    )
                        .setSubtitle(DialogSubtitleConfig(
                            "sms_verification_code_incorrect_subtitle"
                        ))
                        .setButton(DialogPositiveButtonConfig("ok_i_got_it"))
                        .showToolbarSeparator()
                        .onConfirm { dismiss ->
                            dismiss()
                        }
                        .show(childFragmentManager)
                }

            }
        }

        viewModel.buttonConfirmEnabled.observe(viewLifecycleOwner) {
            binding.btnConfirmCode.isEnabled = it
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun setupOtpView() {
        binding.composeView.setContent {
            // Six slots, one per field; remember keeps them across recompositions, but not across
            // view recreation.
            val otpValues = remember { mutableStateListOf("", "", "", "", "", "") } // Stato per i valori dell'OTP
            val (item1, item2, item3, item4, item5, item6) = FocusRequester.createRefs()
            val focusRequesters = listOf(item1, item2, item3, item4, item5, item6)
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                otpValues.forEachIndexed { index, code ->
                    LamboTextFieldOtp(
                        text = code,
                        onTextChanged = {
                            otpValues[index] = it
                        },
                        modifier = Modifier
                            .focusRequester(focusRequesters[index])
                            .focusProperties {
                                // Clamping makes the last field's next target itself, and likewise
                                // the first field's previous target.
                                next =
                                    focusRequesters[(index + 1).coerceAtMost(otpValues.size - 1)]
                                previous =
                                    focusRequesters[(index - 1).coerceAtLeast(0)]
                            },
                        isLastField = index == otpValues.size - 1
                    )
                }
            }

            // This runs in the composition scope that reads otpValues, so every edit triggers
            // recomposition and re-sends the whole joined code. For example, fields
            // "1","2","","","","" send "12".
            viewModel.setUserVerificationCode(otpValues.joinToString("") { it })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here keeps the destroyed view hierarchy from being held while the
        // fragment itself stays alive.
        _binding = null
    }
}
