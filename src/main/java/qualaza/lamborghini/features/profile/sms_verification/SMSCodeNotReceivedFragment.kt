package qualaza.lamborghini.features.profile.sms_verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.FragmentSmsCodeNotReceivedBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * A [Fragment] subclass to be displayed in the case the SMS code wasn't received.
 * It contains a button that triggers the resend of the SMS verification code.
 */
@AndroidEntryPoint
class SMSCodeNotReceivedFragment : Fragment() {
    private var _binding: FragmentSmsCodeNotReceivedBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * [SMSVerificationViewModel] shared across the SMS verification navigation graph.
     */
    private val viewModel: SMSVerificationViewModel by navGraphViewModels(R.id.sms_verification) { defaultViewModelProviderFactory }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSmsCodeNotReceivedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSendCode.setOnClickListener {
            // The view model is scoped to the verification graph, so the send request outlives
            // this fragment once it is popped.
            viewModel.sendVerificationCodeMessage()
            findNavController().navigateUp()
        }
        binding.imvClose.setOnClickListener { findNavController().navigateUp() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the destroyed
        // hierarchy.
        _binding = null
    }
}
