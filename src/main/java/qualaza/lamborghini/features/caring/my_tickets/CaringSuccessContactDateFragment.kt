package qualaza.lamborghini.features.caring.my_tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCaringSuccessBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel

/**
 * Confirms the contact date booked on CaringMyTicketsContactDateFragment, on the caring success
 * layout. Both buttons go back to the ticket's details, flagging the shared view model so that the
 * details' back action then leads to the tickets list instead of the booking flow.
 */
@AndroidEntryPoint
class CaringSuccessContactDateFragment : Fragment() {

    private lateinit var binding: FragmentCaringSuccessBinding

    private val viewModel: CaringTicketViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCaringSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSuccessTitle.label = translateKey("caring_contact_request")
        binding.tvSuccessSubtitle.label = translateKey("popup_caring_success_description")
        binding.btnConfirm.label = translateKey("button_ok")
        binding.btnConfirm.setOnClickListener { backToDetails() }
        binding.ivToolbarIcon.setOnClickListener { backToDetails() }
    }

    private fun backToDetails() {
        viewModel.isFromSuccessContactDate = true
        findNavController().navigate(R.id.caringMyTicketsDetailsFragment)
    }
}
