/*
 * Lets the user pick a dashboard background from a vertical list, pick a car image from a
 * horizontal snapping pager, and edit the car nickname, all backed by the activity-scoped
 * CarInformationViewModel. The starting choices are read from the view model when the view is
 * created. The background adapter callback, the pager scroll listener and the nickname text
 * watcher each recompute whether confirm is enabled by comparing current choices with those
 * starting values. Confirming writes the choices back to the view model, notifies car widgets for
 * the vin and pops the back stack.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.edit_dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.domain.entities.ownership.PairingStatus
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleImage
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.databinding.FragmentEditDashboardBinding
import qualaza.lamborghini.native_widget.util.sendBroadcastToAllCarWidgets
import qualaza.lamborghini.widgets.ownerships.CirclePagerIndicatorDecoration
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class EditDashboardFragment : Hilt_EditDashboardFragment() {

    private var _binding: FragmentEditDashboardBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only used while the view
     * exists.
     */
    private val binding: FragmentEditDashboardBinding get() = _binding!!
    private val viewModel: CarInformationViewModel by activityViewModels()
    private var list: List<VehicleImage> = listOf()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        setScreenView("edit_dashboard", "edit_dashboard")

        _binding = FragmentEditDashboardBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivToolbarIcon.setOnClickListener {
            requireActivity().onBackPressed()
        }

        val backgroundsList = viewModel.getOwnershipBackgroundsList()

        binding.tvToolbarTitle.label = translateKey("dashboard_edit_toolbar")

        // When this observer runs after the text watcher below is attached, setText reaches the
        // watcher, but the text then equals customizedName, so isNicknameUpdated stays false.
        viewModel.carInformation.observe(viewLifecycleOwner) { carInformation ->
            val nickName = carInformation.customizedName
            if (nickName.isNullOrEmpty()) {
                binding.edtCarNickname.hint = translateKey("dashboard_edit_car_nickname_hint_label")
            } else {
                binding.edtCarNickname.setText(carInformation.customizedName)
            }
        }
        // Written only by the nickname watcher; read by every confirm-enable check and by the
        // confirm click.
        var isNicknameUpdated = false
        //Default Hint
        binding.edtCarNickname.hint = translateKey("dashboard_edit_car_nickname_hint_label")
        // A one-time snapshot taken from the current carInformation value, so it stays empty if
        // that value is not loaded yet.
        list = (viewModel.carInformation.value?.vehicle?.vehicleImagesList() ?: emptyList())
        // Background type selected when the screen was opened
        val selectedBackgroundType = viewModel.getOwnershipBackground()
        // Clamps a stored index that no longer fits the image list, e.g. stored 3 with 2 images
        // gives 0; with no images, 0 >= 0 also gives 0.
        var selectedPosition =
            if (viewModel.getOwnershipSelectedImage() >= list.size) 0 else viewModel.getOwnershipSelectedImage()
        // Follows the page currently snapped into view; starting equal to selectedPosition keeps
        // confirm disabled until the user actually scrolls.
        var scrolledPosition =
            if (viewModel.getOwnershipSelectedImage() >= list.size) 0 else viewModel.getOwnershipSelectedImage()

        val backgroundLayoutManager = LinearLayoutManager(requireContext())
        backgroundLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvBackgrounds.layoutManager = backgroundLayoutManager
        val apiPosition = backgroundsList
            .indexOfFirst { it.typeId == selectedBackgroundType }
        // A stored type missing from the list (-1) shows the first row as selected, while
        // selectedBackgroundType keeps the stored value for comparisons.
        val uiPosition = when (apiPosition) {
            -1 -> 0
            else -> apiPosition
        }
        // Recomputes confirm from the tapped item rather than the adapter's selection; the
        // lambda's value is the item's index in backgroundsList.
        val backgroundsAdapter = BackgroundsAdapter(requireContext(), uiPosition) { item ->
            binding.btnConfirm.isEnabled = selectedBackgroundType != item.typeId
                    || selectedPosition != scrolledPosition
                    || isNicknameUpdated
            backgroundsList.indexOf(item)
        }
        backgroundsAdapter.updateItems(backgroundsList)
        binding.rvBackgrounds.apply {
            isNestedScrollingEnabled = false
            adapter = backgroundsAdapter
            itemAnimator = null
        }
        val carLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvCars.layoutManager = carLayoutManager
        // Snaps scrolling so that one car image settles centred at a time.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.rvCars)
        val carImageAdapter = CarImageAdapter(list)
        // Passes the starting page to the adapter; it is updated again each time scrolling stops.
        carImageAdapter.scrolledPosition = selectedPosition
        binding.rvCars.apply {
            adapter = carImageAdapter
            itemAnimator = null
        }
        binding.rvCars.addItemDecoration(CirclePagerIndicatorDecoration(true))
        binding.rvCars.scrollToPosition(selectedPosition)
        binding.rvCars.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the last scroll state reported by the RecyclerView.
            var state = RecyclerView.SCROLL_STATE_IDLE
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                state = newState
                // Acts only once scrolling settles, so the adapter and the confirm button see the
                // final snapped page rather than intermediate ones.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    carImageAdapter.scrolledPosition = scrolledPosition
                    binding.btnConfirm.isEnabled =
                        selectedBackgroundType != backgroundsList[backgroundsAdapter.selectedPos].typeId
                                || scrolledPosition != selectedPosition
                                || isNicknameUpdated

                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Returns null when there is no child to snap to; scrolledPosition then keeps its
                // last value.
                val snapView = pagerSnapHelper.findSnapView(carLayoutManager)
                if (snapView != null) {
                    scrolledPosition = recyclerView.getChildAdapterPosition(snapView)
                }
            }
        })
        binding.edtCarNickname.doAfterTextChanged {
            isNicknameUpdated = it.toString() != viewModel.carInformation.value?.customizedName
            binding.btnConfirm.isEnabled =
                selectedBackgroundType != backgroundsList[backgroundsAdapter.selectedPos].typeId
                        || scrolledPosition != selectedPosition
                        || isNicknameUpdated
        }
        binding.btnConfirm.setOnClickListener {
            // Analytics action name ends with the chosen background type id in lower case.
            FirebaseUtils.sendAction("update_ownership_background_image_${backgroundsList[backgroundsAdapter.selectedPos].typeId.lowercase(Locale.getDefault())}")
            // getOrNull skips the car image event when the list is empty or the position is out of
            // range.
            list.getOrNull(scrolledPosition)?.let { FirebaseUtils.sendAction("update_ownership_car_image_${it.type.getType().lowercase(Locale.getDefault())}") }
            // The background is taken from the adapter's current selection, which is also used
            // when the section is hidden below.
            viewModel.apply {
                setOwnershipBackground(backgroundsList[backgroundsAdapter.selectedPos].typeId)
                setOwnershipBackgroundDynamicID(backgroundsList[backgroundsAdapter.selectedPos].dynamicImageId.orEmpty())
                setOwnershipSelectedImage(scrolledPosition)
                // The nickname is saved only when its text differs from the stored customizedName.
                if (isNicknameUpdated)
                    updateCustomizedName(binding.edtCarNickname.text.toString())
            }
            // Widgets are notified after the view model setters have been called, then the screen
            // closes.
            requireContext().sendBroadcastToAllCarWidgets(vin = viewModel.vin)
            findNavController().popBackStack()
        }
        // While pairing is in process, the background controls are hidden.
        if (viewModel.carInformation.value?.lastPairingStatus == PairingStatus.IN_PROCESS) {
            binding.tvDashboardBackground.gone()
            binding.rvBackgrounds.gone()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment holds no views once its view is destroyed.
        _binding = null
    }

}
