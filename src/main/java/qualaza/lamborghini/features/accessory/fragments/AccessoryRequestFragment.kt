/*
 * A form screen for requesting accessories. It shows fillable rows for the car, dealer, sales
 * person, accessories, contact method and note, and most rows open a picker screen. Every
 * selection is kept in an activity-scoped AccessoryViewModel, so values chosen on the picker
 * screens are read back here when the view is created again. Dealer preselection comes from
 * observers on favDealer and ownershipDealer, which only act while hasUserSelectedADealer is
 * false; selectedDealer then fills the dealer row. The confirm button sends the request, and the
 * createAccessory states drive the progress bar and navigation to the result screen.
 */
package qualaza.lamborghini.features.accessory.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.DealerServiceType
import qualaza.lamborghini.core.utils.CurrencyEvent
import qualaza.lamborghini.core.utils.capitalize
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentAccessoryRequestBinding
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class AccessoryRequestFragment : Hilt_AccessoryRequestFragment() {

    /**
     * Assigned in onCreateView, so any access before that point throws.
     */
    private lateinit var binding: FragmentAccessoryRequestBinding
    /**
     * Scoped to the activity, so the picker fragments reached from this screen write into this
     * same instance.
     */
    private val accessoryViewModel: AccessoryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccessoryRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvToolbarTitle.label = "request_accessory_navigation_title"
        binding.accessoryRequestTitle.label = "request_accessory_title"
        binding.accessoryRequestDesc.label = "request_accessory_description"
        binding.ivToolbarIcon.setOnClickListener {
            // Finishes the whole activity instead of popping back within the navigation graph.
            requireActivity().finish()
        }
        // Must run before selectedAccessoryOwnership is read below, because it may store the
        // single available ownership, which then affects the ORDER checks.
        setupLamboFillableView()
        val dealerFillableView = binding.dealerFillableView
        dealerFillableView.setFillableLabel("request_accessory_choose_a_dealer")
        val selectedAccessoryOwnership = accessoryViewModel.selectedAccessoryOwnership

        // For an ORDER ownership the dealer is fixed: the arrow is disabled and no click listener
        // is attached.
        if (selectedAccessoryOwnership?.status == OwnershipStatus.ORDER) {
            dealerFillableView.disableArrow()
        } else {
            dealerFillableView.setOnClickListener {
                // Of the seven positional arguments, only the array, holding just the SALES
                // service type value, and the final flag are set to non-false values.
                val dealersAndContactsDealersFragmentDirections =
                    AccessoryRequestFragmentDirections.actionAccessoryRequestFragmentToDealersAndContactsDealersFragment(
                        false,
                        false,
                        false,
                        arrayOf(DealerServiceType.SALES.value),
                        false,
                        false,
                        true
                    )
                findNavController().navigate(dealersAndContactsDealersFragmentDirections)
            }
        }
        // The favourite dealer applies only when the user has not picked a dealer and the
        // ownership is not an ORDER. A null favourite falls back to the current ownershipDealer
        // value, which may itself be null.
        accessoryViewModel.favDealer.observe(viewLifecycleOwner) {
            if (!accessoryViewModel.hasUserSelectedADealer &&
                accessoryViewModel.selectedAccessoryOwnership?.status != OwnershipStatus.ORDER
            ) {

                if (it != null)
                    accessoryViewModel.setSelectedDealer(it)
                else accessoryViewModel.setSelectedDealer(accessoryViewModel.ownershipDealer.value)
            }
        }

        // The ORDER case uses the ownership's own dealer and ignores null emissions.
        accessoryViewModel.ownershipDealer.observe(viewLifecycleOwner) {
            if (!accessoryViewModel.hasUserSelectedADealer &&
                accessoryViewModel.selectedAccessoryOwnership?.status == OwnershipStatus.ORDER &&
                it != null
            )
                accessoryViewModel.setSelectedDealer(it)
        }

        accessoryViewModel.selectedDealer.observe(viewLifecycleOwner) {
            // A null emission leaves whatever dealer text is already shown.
            if (it == null) return@observe
            populateDealer(it)
        }
        val salesPersonFillableView = binding.salesPersonFillableView
        // Stays hidden until salePersons emits a non-empty list.
        salesPersonFillableView.gone()
        salesPersonFillableView.setFillableLabel("request_accessory_choose_sales_person_optional")
        salesPersonFillableView.setOnClickListener {

            // Taps before a dealer is selected do nothing.
            if (accessoryViewModel.selectedDealer.value != null)
                findNavController().navigate(AccessoryRequestFragmentDirections.actionAccessoryRequestFragmentToAccessorySelectSalesPersonFragment())
        }
        accessoryViewModel.salePersons.observe(viewLifecycleOwner) { staffList ->
            if (staffList.isEmpty())
                salesPersonFillableView.gone()
            else salesPersonFillableView.show()
        }
        // Read once at view creation, so a sales person chosen on the picker screen shows up when
        // returning here.
        accessoryViewModel.selectedSalePerson?.let {
            salesPersonFillableView.setFillableValue(it.name)
        }

        val accessoriesFillableView = binding.accessoriesFillableView
        accessoriesFillableView.setFillableLabel("request_accessory_choose_the_accessories")
        accessoriesFillableView.setOnClickListener {
            findNavController().navigate(AccessoryRequestFragmentDirections.actionAccessoryRequestFragmentToAccessoryChooseAccessoriesFragment())
        }
        // With exactly one accessory it is always selected, replacing any earlier selection.
        if (accessoryViewModel.accessories.size == 1)
            accessoryViewModel.selectedAccessories = listOf(accessoryViewModel.accessories.first())
        // For example, accessories labelled "A" and "B" display as "A; B", and an empty selection
        // displays an empty string.
        binding.accessoriesFillableView.setFillableValue(
            accessoryViewModel.selectedAccessories.joinToString(separator = "; ",
                transform = { accessory -> accessory.labelValue })
        )
        // Runs after the single-accessory preselection, so that selection is already in place when
        // the fields are checked.
        accessoryViewModel.checkField()

        val contactFillableView = binding.contactFillableView
        contactFillableView.setFillableLabel("request_accessory_choose_preferred_contact_method")
        contactFillableView.setOnClickListener {
            // Requests the user data before opening the contact screen.
            accessoryViewModel.getUserData()
            findNavController().navigate(AccessoryRequestFragmentDirections.actionAccessoryRequestFragmentToAccessoryContactFragment())
        }
        accessoryViewModel.selectedAccessoryContactMethod?.let {
            binding.contactFillableView.setFillableValue(it)
            accessoryViewModel.checkField()
        }
        val accessoryNote = binding.accessoryNote
        accessoryNote.setFillableLabel("request_accessory_note")

        accessoryNote.setOnClickListener {
            findNavController().navigate(AccessoryRequestFragmentDirections.actionAccessoryRequestFragmentToΑccessoryNotesFragment())
        }
        accessoryViewModel.accessoryNotes?.let {
            binding.accessoryNote.setFillableValue(it)
        }

        binding.btnConfirm.label = "request_accessory_request_to_your_dealer"
        // The enabled state follows the view model's LiveData.
        accessoryViewModel.createAccessoryEnabledButton.observe(viewLifecycleOwner) {
            binding.btnConfirm.setEnabled(it)
        }
        binding.btnConfirm.setOnClickListener {
            accessoryViewModel.sendAccessoriesRequest()
        }
        accessoryViewModel.createAccessory.observe(viewLifecycleOwner) { status ->
            when (status) {
                // The button stays disabled until a Failed state re-enables it; Success never
                // re-enables it.
                CurrencyEvent.Loading -> {
                    binding.progressBar.show()
                    binding.btnConfirm.setEnabled(false)
                }
                CurrencyEvent.Failed -> {
                    binding.progressBar.gone()
                    binding.btnConfirm.setEnabled(true)
                    // The outcome is stored on the shared view model so that the result screen can
                    // read it after navigation.
                    accessoryViewModel.resetStateCreateAccessoryError()
                    accessoryViewModel.accessoryRequestResult = CurrencyEvent.Failed
                    findNavController().navigate(AccessoryRequestFragmentDirections.actionAccessoryRequestFragmentToAccessoryResultFragment())
                }
                is CurrencyEvent.Success -> {
                    binding.progressBar.gone()
                    accessoryViewModel.resetStateCreateAccessoryError()
                    accessoryViewModel.accessoryRequestResult = CurrencyEvent.Success
                    findNavController().navigate(AccessoryRequestFragmentDirections.actionAccessoryRequestFragmentToAccessoryResultFragment())
                }
                else -> {
                    // Any other state is only logged.
                    Timber.d("Accessory Status: $status")
                }
            }
        }
    }

    private fun setupLamboFillableView() {
        val chooseLamboFillableView = binding.chooseLamboFillableView
        chooseLamboFillableView.setFillableLabel("request_accessory_choose_your_lamborghini")
        chooseLamboFillableView.setOnClickListener {
            findNavController().navigate(AccessoryRequestFragmentDirections.actionAccessoryRequestFragmentToAccessoryChooseLamboFragment())
        }

        // A var, because it may be replaced by the single ownership below.
        var ownership: Ownership? = accessoryViewModel.selectedAccessoryOwnership

        // Preselect the only ownership when none has been chosen yet
        if (ownership == null) {
            val ownerships = accessoryViewModel.getOwnershipList()

            // With zero or two or more ownerships nothing is preselected, and the row keeps only
            // its label.
            ownership = if (ownerships.size == 1) {
                ownerships.firstOrNull()
            } else null
        }

        if (ownership == null) {
            return
        }

        // Written back so that onViewCreated and the dealer observers see the same ownership.
        accessoryViewModel.selectedAccessoryOwnership = ownership

        // The vehicle model is used when it is non-empty; otherwise carModel.name is lowercased
        // and passed through capitalize. For example, model "X" with VIN "123" shows "X - VIN
        // 123", and an empty or null VIN shows just "X".
        chooseLamboFillableView.setFillableValue(
            (ownership.vehicle?.model.takeIf { !it.isNullOrEmpty() } ?: ownership.carModel.name.lowercase()
                .capitalize()) + (ownership.vehicle?.vin.takeUnless { it.isNullOrEmpty() }
                ?.let { " - VIN $it" } ?: "")
        )
        chooseLamboFillableView.setFillableLeftDrawable(ownership.vehicle?.thumbnail)


        // When the ownership cannot be changed, the row keeps its value but loses both its arrow
        // and its click action.
        if (accessoryViewModel.selectedAccessoryOwnership != null &&
            !accessoryViewModel.canSelectOwnership
        ) {
            chooseLamboFillableView.disableArrow()
            chooseLamboFillableView.setOnClickListener(null)
        }

    }

    private fun populateDealer(dealerEntity: DealerEntity) {
        val dealerFillableView = binding.dealerFillableView
        // For example, name "Roma Motors" shows "ROMA MOTORS". A null name falls back to the
        // lamborghini_string resource plus a space and the city, all uppercased.
        dealerFillableView.setFillableValue(
            dealerEntity.name?.uppercase() ?: (dealerFillableView.resources.getString(R.string.lamborghini_string) + " " + dealerEntity.city).uppercase()
        )
        // The favourite check comes first, so a dealer that is both favourite and associated gets
        // the selected gold icon.
        when {
            dealerEntity.isFavourite -> {
                dealerFillableView.setFillableRightDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_bookmark_gold_selected
                    )
                )
            }
            dealerEntity.isAssociated -> {
                dealerFillableView.setFillableRightDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_bookmark_gold_outline)
                )
            }
            else -> {
                dealerFillableView.setFillableRightDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_bookmark_black_outline
                    )
                )
            }
        }
    }

}
