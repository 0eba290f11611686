/*
 * Lets the user pick the dealer for removing a car from the garage. Tapping the dealer field opens
 * DealersActivity in select-and-send-back mode, limited to sales dealers, and the dealer it
 * returns is stored on the activity-scoped CarRemovalViewModel. populateDealer draws whatever
 * dealer is stored, keeps selectedDealerId in step with it and enables or disables Confirm. It
 * runs when the view is created and after each OK result, so an earlier choice reappears when the
 * user comes back to this screen. Confirm navigates on to the end-date step.
 */
package qualaza.lamborghini.ui.garage.removecar

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentChooseADealerBinding
import qualaza.lamborghini.features.dealers.activity.DealersActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class ChooseADealerFragment : Hilt_ChooseADealerFragment() {

    private var _binding: FragmentChooseADealerBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the removal screens that follow see the same dealer choice.
     */
    private val viewModel: CarRemovalViewModel by activityViewModels()

    /**
     * A cancelled or non-OK result skips this block, so the previous selection and the button
     * state stay as they were.
     */
    private val dealerResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Becomes null if the returned intent has no "SELECTED_DEALER" extra, and
                // populateDealer then disables Confirm.
                viewModel.selectedDealer =
                    it.data?.getParcelableExtra("SELECTED_DEALER")

                populateDealer()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentChooseADealerBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Reads only the view model, so the same call works for a fresh view and for a new result.
     */
    private fun populateDealer() {
        val dealer = viewModel.selectedDealer
        if (dealer != null) {
            val dealerView = binding.dealerFillableView

            // Falls back to the brand name followed by the dealer's city when the dealer has no name
            val dealerText: String = dealer.name?.uppercase(Locale.ROOT)
                ?: "${dealerView.resources.getString(R.string.lamborghini_string)} ${dealer.city}".uppercase(Locale.ROOT)

            // The text is uppercased with Locale.ROOT, so a name such as "Roma Centro" always
            // shows as "ROMA CENTRO" whatever the device language.
            dealerView.setText(dealerText)
            dealerView.setHintColor()
            dealerView.setFirstDrawableLayout()

            // Branch order matters: a dealer that is both favourite and associated gets the filled
            // gold bookmark, and its first drawable is hidden.
            when {
                dealer.isFavourite -> {
                    binding.dealerFillableView.drawSecondIcon(R.drawable.ic_bookmark_gold_selected)
                    binding.dealerFillableView.changeFirstDrawableVisibility(false)
                }
                dealer.isAssociated -> {
                    binding.dealerFillableView.drawSecondIcon(R.drawable.ic_bookmark_gold_outline)
                    binding.dealerFillableView.changeFirstDrawableVisibility(true)
                }
                else -> {
                    binding.dealerFillableView.drawSecondIcon(R.drawable.ic_bookmark_black_outline)
                    binding.dealerFillableView.changeFirstDrawableVisibility(true)
                }
            }
        }
        // Runs even when nothing is selected, so the id is cleared to null at the same time
        // Confirm is disabled.
        viewModel.selectedDealerId = viewModel.selectedDealer?.id
        binding.btnConfirm.isEnabled = viewModel.selectedDealer != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setOnNavigationIconClickListener {
                findNavController().popBackStack()
            }
        }
        // Shows any dealer already held in the shared view model, for example when the user
        // returns from the end-date screen.
        populateDealer()

        binding.dealerFillableView.setOnClickListener {
            // Filtering is off and only the SALES service is requested; isSelectAndSendBack makes
            // the list return the tapped dealer to dealerResult.
            dealerResult.launch(
                DealersActivity.newIntent(
                    requireActivity(),
                    fragmentTitle = translateKey("select_your_dealer_title"),
                    isFilterEnabled = false,
                    header = translateKey("dealers_tab"),
                    serviceList = listOf(DealerServiceType.SALES.value),
                    isSelectAndSendBack = true,
                ),
            )
        }
        binding.dealerFillableView.setDividerColor(R.color.light_grey)

        // Can only be tapped after populateDealer has enabled it for a non-null dealer.
        binding.btnConfirm.setOnClickListener {
            ChooseADealerFragmentDirections.actionChooseADealerFragmentToRemoveCarEndDateFragment()
                .let { direction -> findNavController().navigate(direction) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
