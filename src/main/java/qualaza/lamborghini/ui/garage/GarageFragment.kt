/*
 * Shows the user's garage as one vertical list of current cars, previous cars and, in some cases,
 * an emissions block, with a settings button and a caring shortcut. Three LiveData streams from
 * the activity-scoped GarageViewModel each trigger updateAdapter, which rebuilds the whole list
 * from their latest values. onResume asks the view model to reload ownerships, and the results
 * reach the list through those observers. Taps on a car are sent to the hosting activity through
 * HomePageNavigation.
 */
package qualaza.lamborghini.ui.garage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.isUserCountryGermany
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentGarageBinding
import qualaza.lamborghini.features.caring.my_tickets.CaringMyTicketsActivity
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import qualaza.lamborghini.ui.addcar.AddCarActivity
import qualaza.lamborghini.ui.garage.adapter.GarageAdapter
import qualaza.lamborghini.ui.garage.model.GarageAddLamborghini
import qualaza.lamborghini.ui.garage.model.GarageCarEmission
import qualaza.lamborghini.ui.garage.model.GarageHeader
import qualaza.lamborghini.ui.garage.model.GarageOwnership
import qualaza.lamborghini.ui.garage.model.GaragePastOwnership
import qualaza.lamborghini.ui.garage.model.GarageRecyclerViewItem
import qualaza.lamborghini.ui.homepage.HomePageNavigation
import qualaza.lamborghini.widgets.common.HomeOwnershipAction
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class GarageFragment : Hilt_GarageFragment() {

  /**
   * Nullable so they can be released with the view.
   */
  private var garageAdapter: GarageAdapter? = null
  private var binding: FragmentGarageBinding? = null
  /**
   * Activity-scoped, so these view models and their data outlive the fragment's view.
   */
  private val viewModel: GarageViewModel by activityViewModels()
  private val caringViewModel: CaringTicketViewModel by activityViewModels()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    setScreenView("garage", "garage")

    binding = FragmentGarageBinding.inflate(inflater, container, false)

    binding?.garageRecyclerview?.layoutManager =
      LinearLayoutManager(context).apply {
        orientation = RecyclerView.VERTICAL
      }

    garageAdapter = GarageAdapter(
      context = requireContext(),
      onItemClickListener = {
        goToDashboard(it)
      },
      onAddCarClickListener = {
        startActivity(
          AddCarActivity.newIntent(requireActivity())
        )
        FirebaseUtils.sendAction("configure_new_car")
      }
    )
    binding?.garageRecyclerview?.adapter = garageAdapter


    // binding was assigned just above, so the assertion holds here.
    return binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Timber.i("onViewCreated")

    viewModel.ownership.observe(viewLifecycleOwner) {
      updateAdapter()
    }
    viewModel.pastOwnerships.observe(viewLifecycleOwner) {
      updateAdapter()
    }

    // A null emissions value skips the rebuild; a rebuild from another stream still reads the
    // current value.
    viewModel.emissions.observe(viewLifecycleOwner) {
      if (it != null) {
        updateAdapter()
      }
    }

    binding?.settings?.setOnClickListener {
      findNavController().navigate(
        GarageFragmentDirections.actionGarageFragmentToSettingsGarageFragment()
      )
    }

    caringViewModel.showCaring.observe(viewLifecycleOwner) {
      // A null or false value hides the icon.
      if (it == true) {
        binding?.ivCaring?.let { ivCaring ->
          ivCaring.show()
        }
      } else {
        binding?.ivCaring?.let { ivCaring ->
          ivCaring.gone()
        }
      }
    }
    binding?.ivCaring?.setOnClickListener {
      FirebaseUtils.sendDynamicAction("ep_caring_garage")
      val intent = Intent(requireActivity(), CaringMyTicketsActivity::class.java)
      intent.putExtra("goToMyTickets", true)
      requireActivity().startActivity(intent)
      requireActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }
  }

  /**
   * Rebuilds the full list on every call rather than patching it. Order: header, add-car row, one
   * row per current ownership, then a second header plus a single row holding every past
   * ownership, then emissions. For example, 2 current cars, 1 past car and no emissions give 6
   * items.
   */
  private fun updateAdapter() {
    val items: MutableList<GarageRecyclerViewItem> = ArrayList()

    items.add(GarageHeader("my_lamborghini", "my_lamborghini_sub_header"))
    items.add(GarageAddLamborghini())

    viewModel.ownership.value?.let {
      items.addAll(it.map { ownership ->
        GarageOwnership(
          ownership
        )
      })
    }
    viewModel.pastOwnerships.value?.let {
      // An empty past list adds neither the header nor the row.
      if(it.isNotEmpty()){
        items.add(GarageHeader("my_previous_lamborghini", "my_previous_lamborghini_sub_header"))
        items.add(GaragePastOwnership(it))
      }
    }

    // Needs both loaded emissions and the country check; missing labels become empty strings.
    if (viewModel.emissions.value != null && isUserCountryGermany())
      items.add(
        GarageCarEmission(
          disclaimer = viewModel.emissions.value!!.genericDisclaimer ?: "",
          consumtionLabel = viewModel.emissions.value!!.consumption?.getConsumptionLabel() ?: "",
          emissionLabel = viewModel.emissions.value!!.emissions?.label ?: ""
        )
      )
    garageAdapter?.updateItems(items)
  }

  private fun goToDashboard(ownershipUI: OwnershipUI) {

    // Orders open the IDP screen; other cars open the dashboard unless they are current and in
    // review, in which case the tap does nothing. A host that is not HomePageNavigation also
    // ignores the tap.
    if (ownershipUI.status == OwnershipStatus.ORDER)
      (requireActivity() as? HomePageNavigation)?.goToIDP(ownershipUI)
    else {
      if (ownershipUI.isPastOwnership || ownershipUI.status != OwnershipStatus.IN_REVIEW){
        (requireActivity() as? HomePageNavigation)?.goToDashboard(HomeOwnershipAction.CLICKED, ownershipUI, false)
      }
    }
  }

  override fun onDestroyView() {
    binding = null
    super.onDestroyView()
  }

  /**
   * Also cleared here, so the reference is null once the fragment is destroyed.
   */
  override fun onDestroy() {
    binding = null
    super.onDestroy()
  }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the list refreshes after adding a car.
        viewModel.getOwnershipFlow()
    }
}
