/*
 * Shows the confirmation screen after a caring ticket is sent, with translated title, subtitle and
 * button text. The confirm button and the toolbar icon behave the same way. Both read
 * goToMyTickets from the activity-scoped CaringTicketViewModel when tapped. If it is set they
 * navigate to the my-tickets screen, otherwise they finish the whole activity.
 */
package qualaza.lamborghini.features.caring.create_ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentCaringSuccessBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CaringSuccessFragment : Hilt_CaringSuccessFragment() {

    /**
     * Reassigned in every onCreateView; reading it before the first assignment throws.
     */
    private lateinit var binding: FragmentCaringSuccessBinding

    //region ViewModel
    private val viewModel: CaringTicketViewModel by activityViewModels()
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCaringSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvSuccessTitle.label = translateKey("caring_request_sent")
        binding.tvSuccessSubtitle.label = translateKey("popup_caring_success_description")
        binding.btnConfirm.label = translateKey("button_ok")

        binding.btnConfirm.setOnClickListener {
            // The flag is read at click time, so whatever the shared view model holds then decides
            // the destination.
            if (viewModel.goToMyTickets) {
                findNavController().navigate(R.id.caringMyTicketsFragment)
            } else {
                requireActivity().finish()
            }
        }

        // Mirrors the confirm button, so leaving by the toolbar icon also ends on my-tickets or
        // closes the activity.
        binding.ivToolbarIcon.setOnClickListener {
            if (viewModel.goToMyTickets) {
                findNavController().navigate(R.id.caringMyTicketsFragment)
            } else {
                requireActivity().finish()
            }
        }
    }
}
