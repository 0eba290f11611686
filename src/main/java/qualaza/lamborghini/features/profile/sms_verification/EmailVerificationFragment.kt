/*
 * Shows a screen for confirming an email address with a mailed code. When the view is created it
 * asks the view model to send a code, puts the address from the navigation arguments into the
 * subtitle, and draws six one-character Compose fields. On every recomposition their joined text
 * is passed to the view model. Confirming calls the view model's check, and the observed result
 * either hands success back to the previous back-stack entry and navigates up, or shows an error
 * dialog.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.Event
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentEmailVerificationBinding
import qualaza.lamborghini.widgets.composables.LamboTextFieldOtp
import qualaza.lamborghini.widgets.composables.dialogs.DialogPositiveButtonConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmailVerificationFragment : Hilt_EmailVerificationFragment() {

    private var _binding: FragmentEmailVerificationBinding? = null
    /**
     * Throws if used outside the window from onCreateView to onDestroyView, because onDestroyView
     * sets _binding back to null.
     */
    private val binding get() = _binding!!

    private val args : EmailVerificationFragmentArgs by navArgs()

    /**
     * Scoped to the navigation graph with id email_verification, so every destination in that
     * graph shares this instance, and that graph must be on the back stack.
     */
    val viewModel : SMSVerificationViewModel by navGraphViewModels(R.id.email_verification) { defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEmailVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs again each time the view is recreated, for example on return from the
        // back stack, so each recreation sends another mail.
        viewModel.sendVerificationCodeMail()

        binding.imgBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // The "*email*" placeholder in the translated text is replaced with the argument. If the
        // argument is nullable and null, toString inserts the text "null".
        binding.txtSmsVerificationSubtitle.text = "insert_verification_code_email_description".translateKey().replace("*email*", args.email.toString())


        binding.btnConfirmCode.setOnClickListener {
            viewModel.checkUserVerificationCodeMail()
        }

        binding.btnCodeNotReceived.setOnClickListener {
            InfoDialog.Builder(
                DialogTitleConfig(
                    text = "didnt_get"
                ),
            ).setSubtitle(
                DialogSubtitleConfig(
                    text = "email_verification_didnt_received_subtitle"
                )
            ).setButton(
                DialogPositiveButtonConfig(
                    label = "send_now"
                )
            ).showToolbarSeparator()
                .onConfirm { dismiss ->
                    viewModel.sendVerificationCodeMail()
                    // The dialog closes only after a new mail has been requested.
                    dismiss()
                }.show(childFragmentManager)
        }

        setupOtpView()

        // Only a non-null event whose getContentIfNotHandled gives a value is acted on. Other
        // emissions are ignored.
        viewModel.verificationCodeOkMail.observe(viewLifecycleOwner) { res ->
            res?.getContentIfNotHandled()?.let { success ->
                if (success) {
                    // When the flow came from SMS OTP, this one Event instance is written to both
                    // keys, "phoneRes" and "emailRes".
                    val result = Event(success)
                    if (args.isFromOtpSms){
                        // The value is written to the previous entry's saved state before
                        // navigateUp, so that screen can read it when it resumes. If there is no
                        // previous entry, the safe calls skip the write.
                        findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Event<Boolean>>("phoneRes")?.value = result
                    }
                    findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Event<Boolean>>("emailRes")?.value = result
                    findNavController().navigateUp()
                } else {
                    InfoDialog.Builder(
                        DialogTitleConfig(
                            text = "sms_verification_code_incorrect_title"
                        ),
                    ).setSubtitle(
                        DialogSubtitleConfig(
                            text = "sms_verification_code_incorrect_subtitle"
                        )
                    ).setButton(
                        DialogPositiveButtonConfig(
                            label = "ok_i_got_it"
                        )
                    ).showToolbarSeparator()
                        .onConfirm { dismiss ->
                            dismiss()
                        }.show(childFragmentManager)
                }
            }
        }

        viewModel.buttonConfirmEnabledMail.observe(viewLifecycleOwner){enabled->
            binding.btnConfirmCode.isEnabled = enabled
        }

    }

    private fun setupOtpView(){
        binding.composeView.setContent {

            // Six empty strings fix the number of fields at six. remember keeps the typed digits
            // across recompositions.
            val pinState = remember { mutableStateListOf("", "", "", "", "", "") }

            val (one, two, three, four, five, six) = FocusRequester.createRefs()

            val focusRequesters = listOf(one, two, three, four, five, six)

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Keying remember on pinState and index gives each field a stable callback that
                // writes only its own slot.
                pinState.forEachIndexed { index, number ->
                    val onChange = remember(pinState, index) {
                        { value: String ->
                            pinState[index] = value
                        }
                    }

                    LamboTextFieldOtp(
                        text = number,
                        onTextChanged = onChange,
                        modifier = Modifier
                            .focusRequester(focusRequesters[index])
                            .focusProperties {
                                // The clamping makes the last field's next target itself and the
                                // first field's previous target itself. For example, index 5 gives
                                // next 5 and index 0 gives previous 0.
                                next = focusRequesters[(index + 1).coerceAtMost(5)]
                                previous = focusRequesters[(index - 1).coerceAtLeast(0)]
                            },
                        isLastField = index == 5
                    )
                }
            }
            // Join the six digit fields into the full code
            val sb = StringBuilder()
            pinState.forEach {
                sb.append(it)
            }

            // This runs in the composition body. It fires first with "" and again after each edit,
            // because pinState is read above. For example, "1","2","","","","" produces "12".
            viewModel.setUserVerificationCodeMail(sb.toString())


        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here lets the view hierarchy be freed while the fragment stays on
        // the back stack.
        _binding = null
    }
}
