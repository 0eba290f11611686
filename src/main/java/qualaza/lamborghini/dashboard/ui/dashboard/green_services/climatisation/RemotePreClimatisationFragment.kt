/*
 * Shows a remote pre-trip climatisation screen: a top-down car image with tappable seat-zone and
 * defrost icons, and a Compose temperature selector that starts or stops climatisation. State is
 * split between two activity-scoped view models. The dashboard one supplies the vehicle's
 * climatisation data and the user's temperature system. The green-services one holds the selected
 * temperature, the per-zone selection map and the button/running flags, which the fragment writes
 * before rebuilding the widget. Vehicle data from LiveData re-syncs the temperature and zone
 * icons, while start/stop operation events drive a loader, lock the zones while busy and show an
 * error dialog on failure.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.climatisation

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.utils.getLoadingShimmer
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.model.ClimaPosition
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.widgets.ClimaTemperatureSelectionWidget
import qualaza.lamborghini.databinding.FragmentRemoteClimatisationBinding
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.composables.dialogs.DialogIconConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogSubtitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import com.bumptech.glide.Glide
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimaterElementPosition
import technology.cariad.cat.mbb.remotepretripclimatisation.ClimatisationStatus
import technology.cariad.cat.utility.measurement.TemperatureUnit

class RemotePreClimatisationFragment : LamboFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentRemoteClimatisationBinding? = null

    /**
     * Throws if read outside that window, which is why the async image callbacks check _binding
     * first.
     */
    private val binding get() = _binding!!

    private val greenServicesViewModel : GreenServicesViewModel by activityViewModels()

    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRemoteClimatisationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pops the screen and then overwrites selectedTemperature with the vehicle's target,
        // dropping any unsent selection.
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
            updateTemperature()
        }
        // Resyncs the temperature, then opens the tutorial until its flag is set and the routine
        // list afterwards.
        binding.toolbar.setOnRightIconClickListener {
            updateTemperature()
            if (!greenServicesViewModel.getTutorialClimaValue()) {
                findNavController().navigate(RemotePreClimatisationFragmentDirections.actionRemotePreClimatisationFragmentToRemoteClimaTutorialFragment())
            } else {
                findNavController().navigate(RemotePreClimatisationFragmentDirections.actionRemotePreClimatisationFragmentToRemoteClimaListRoutinesFragment())
            }
        }
        // The default false shows the shimmer and hides the car and every zone icon until the
        // image arrives.
        loadImage()
        // Uses the listed image with rotation 270; if there is none, the fixed URL below is loaded
        // instead.
        val img = dashboardViewModel.getListImages().find { it.rotation == 270f}
        binding.imageShimmer.setShimmer(requireActivity().getLoadingShimmer())

        val imageUrl = img?.imageUrl ?: "https://images.example/photos/vehicle_top.png"

        Glide.with(requireContext())
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Glide can deliver after the view is destroyed, and touching binding then
                    // would throw.
                    if (_binding == null) return
                    loadImage(true)
                    binding.imageCar.setImageDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // On failure the zone icons stay hidden from loadImage(false). Only the car view
                // reappears, with a placeholder background instead of an image.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (_binding == null) return
                    loadImage(false)
                    binding.imageShimmer.gone()
                    binding.imageCar.visibility = View.VISIBLE
                    binding.imageCar.background = ContextCompat.getDrawable(requireContext(), R.drawable.image_placeholder)
                }
            })

        // Click listeners and the operation observer are registered before the state branch below,
        // so events already pending can update the view.
        setupClimaZonesButtons()
        setupStartStopClimaApiObserver()
        // Each vehicle update first resets selectedTemperature from the vehicle's target, then
        // rebuilds the widget so it shows that value.
        dashboardViewModel.remotePreTripClimatizazion.observe(viewLifecycleOwner) { remotePretripClimatisation ->
            updateTemperature()
            updateClimaTemperatureSelectionWidget()
        }

        // When climatisation is already running, the zones are locked so seat selection cannot
        // change mid-run.
        if(dashboardViewModel.isClimaRunning()) {
            stopLoader()
            greenServicesViewModel.isClimaRunning = true
            greenServicesViewModel.climaButtonEnabled = true
            enabledZone(false)
            updateTemperature()
            updateClimaTemperatureSelectionWidget()
        }else{
            // isClimaRunning is left as the view model already holds it; only the button is
            // re-enabled.
            greenServicesViewModel.climaButtonEnabled = true
            updateClimaTemperatureSelectionWidget()
        }
        // A second observer on the same LiveData re-applies the zone icons from each non-null
        // vehicle update.
        dashboardViewModel.remotePreTripClimatizazion.observe(viewLifecycleOwner) { remotePretripClimatisation ->
            if (remotePretripClimatisation != null)
                setupToggleClimaButton(remotePretripClimatisation)
        }
    }
     /**
      * Deselects every currently selected zone through toggleClimaButton, which also swaps in the
      * disabled icons. It then resets the map and re-selects the zones the vehicle reports.
      * Example: the map has SEAT_TOP_LEFT true and the vehicle reports FRONT_RIGHT. TOP_LEFT is
      * toggled off, the map is reset, and TOP_RIGHT is toggled on with the active icon.
      */
     private fun setupToggleClimaButton( remotePretripClimatisation : RemotePretripClimatisation ) {
         greenServicesViewModel.climaStatus.filterValues { it }.keys.forEach { toggleClimaButton(it) }
         // A fresh all-false map holding every position is required, because toggleClimaButton
         // does nothing for a position missing from the map.
         greenServicesViewModel.climaStatus = ClimaPosition.values().associateWith { false }.toMutableMap()
       remotePretripClimatisation.climatisationSettings?.let { settingResult->
           settingResult.elementSettings?.zoneSettings?.let { zoneSettings ->
                   if(zoneSettings[ClimaterElementPosition.FRONT_LEFT] == true)
                       toggleClimaButton(ClimaPosition.SEAT_TOP_LEFT)
                   if(zoneSettings[ClimaterElementPosition.FRONT_RIGHT] == true)
                       toggleClimaButton(ClimaPosition.SEAT_TOP_RIGHT)
                   if(zoneSettings[ClimaterElementPosition.REAR_LEFT] == true)
                       toggleClimaButton(ClimaPosition.SEAT_BOTTOM_LEFT)
                   if(zoneSettings[ClimaterElementPosition.REAR_RIGHT] == true)
                       toggleClimaButton(ClimaPosition.SEAT_BOTTOM_RIGHT)
           }
           // Mirror heating is shown as the defrost icon.
           if(settingResult.elementSettings?.isMirrorHeatingEnabled == true){
               toggleClimaButton(ClimaPosition.DEFROST)
           }
       }
     }

    /**
     * Same resync as setupToggleClimaButton, but it reads the green-services view model's
     * climatisation value. It is called after a successful start or stop.
     */
    private fun updateViewSuccess(){
        greenServicesViewModel.climaStatus.filterValues { it }.keys.forEach { toggleClimaButton(it) }
        greenServicesViewModel.climaStatus = ClimaPosition.values().associateWith { false }.toMutableMap()
        greenServicesViewModel.remotePreTripClimatizazion.value?.let { settingResult->
            settingResult.climatisationSettings?.let { climatisationSettings->
                climatisationSettings.elementSettings?.zoneSettings?.let { zoneSettings ->
                    if(zoneSettings[ClimaterElementPosition.FRONT_LEFT] == true)
                        toggleClimaButton(ClimaPosition.SEAT_TOP_LEFT)
                    if(zoneSettings[ClimaterElementPosition.FRONT_RIGHT] == true)
                        toggleClimaButton(ClimaPosition.SEAT_TOP_RIGHT)
                    if(zoneSettings[ClimaterElementPosition.REAR_LEFT] == true)
                        toggleClimaButton(ClimaPosition.SEAT_BOTTOM_LEFT)
                    if(zoneSettings[ClimaterElementPosition.REAR_RIGHT] == true)
                        toggleClimaButton(ClimaPosition.SEAT_BOTTOM_RIGHT)
                }
                if(climatisationSettings.elementSettings?.isMirrorHeatingEnabled == true){
                    toggleClimaButton(ClimaPosition.DEFROST)
                }
            }
        }
    }

    private fun setupStartStopClimaApiObserver(){
        // Translates start/stop operation states into loader, zone-lock and widget updates; other
        // event types are ignored.
        greenServicesViewModel.operationClima.observe(viewLifecycleOwner) { event ->
            when (event) {
                is GreenServicesViewModel.StatusEvent.Loading -> {
                    // While a request is in flight, both the clima button and the zone icons are
                    // disabled.
                    startLoader()
                    greenServicesViewModel.climaButtonEnabled = false
                    updateClimaTemperatureSelectionWidget()
                    enabledZone(false)
                }

                is GreenServicesViewModel.StatusEvent.ClimaActivationSuccess   -> {
                    stopLoader()
                    // Zones stay editable only when climatisation ended up off, so a successful
                    // start locks them.
                    greenServicesViewModel.isClimaRunning = event.active
                    greenServicesViewModel.climaButtonEnabled = true
                    updateClimaTemperatureSelectionWidget()
                    updateViewSuccess()
                    enabledZone(!event.active)
                }

                is GreenServicesViewModel.StatusEvent.Failed -> {
                    // A failure always unlocks the zones, whatever state the car was in before.
                    stopLoader()
                    enabledZone()
                    greenServicesViewModel.climaButtonEnabled = true
                    updateClimaTemperatureSelectionWidget()
                    // The routine status is reset before the error dialog is shown.
                    greenServicesViewModel.resetStatusRoutineClima()
                    val lockDialog = InfoDialog.Builder(DialogTitleConfig("rclima_v1",size = 36.sp))
                        .setIcon(DialogIconConfig(R.drawable.warning_icon, DpSize(96.dp, 96.dp), 24.dp, padding = PaddingValues(start = 24.dp)))
                        .showToolbarSeparator()
                        .setSubtitle(DialogSubtitleConfig("GENERIC_ERROR"))
                        .onConfirm {
                            // The confirm action just runs the callback the dialog hands in.
                            it.invoke()
                        }

                    lockDialog.show(childFragmentManager)
                }
                else -> {}
            }
        }
    }


    private fun updateClimaTemperatureSelectionWidget() {
        // The outdoor reading is converted to the user's unit. With no data the widget is given
        // 0.0.
        val outdoorTemperature = dashboardViewModel.remotePreTripClimatizazion.value?.climatisationStatus
            ?.temperatureStatus?.outdoorTemperature?.getValue(
                if(dashboardViewModel.usertemperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS else TemperatureUnit.FAHRENHEIT)
        // setContent replaces the composition with the flag values read at this moment, so callers
        // must set the view-model flags before calling.
        binding.temperatureWidget.setContent {
            ClimaTemperatureSelectionWidget(
                initialTemperature = calculateInitialTemperature(),
                externalTemperature = outdoorTemperature ?: 0.0,
                climaButtonEnabled = greenServicesViewModel.climaButtonEnabled,
                isClimaRunning = greenServicesViewModel.isClimaRunning,
                onTemperatureSelected = {
                    greenServicesViewModel.selectedTemperature = it
                },
                onStartClima = { greenServicesViewModel.startClimatisation(dashboardViewModel.usertemperatureSystem) },
                onStopClima = { greenServicesViewModel.stopClimatisation()
                },
                userPreferences = dashboardViewModel.usertemperatureSystem
            )
        }
    }

    /**
     * For every listed state the stored selection is returned. A null state (no vehicle data yet)
     * or any unlisted state falls back to 23. Example: before data loads the state is null, so the
     * widget opens at 23.
     */
    private fun calculateInitialTemperature(): Float {
         return when(dashboardViewModel.remotePreTripClimatizazion.value?.climatisationStatus?.climatisationStatus?.state) {
            ClimatisationStatus.State.INVALID,
            ClimatisationStatus.State.UNSUPPORTED,
            ClimatisationStatus.State.ERROR,
            ClimatisationStatus.State.OFF,
             ClimatisationStatus.State.COOLING,
             ClimatisationStatus.State.HEATING,
             ClimatisationStatus.State.VENTILATION,
             ClimatisationStatus.State.COMPLETED,
             ClimatisationStatus.State.HEATING_AUXILIARY-> greenServicesViewModel.selectedTemperature

            else -> {
                23f
            }
        }
    }

    /**
     * Each icon toggles its own position. Tapping changes only local state and icons, not the
     * vehicle.
     */
    private fun setupClimaZonesButtons(){
        binding.climaSeatTopLeft.setOnClickListener {
            toggleClimaButton(ClimaPosition.SEAT_TOP_LEFT)
        }
        binding.climaSeatTopRight.setOnClickListener {
            toggleClimaButton(ClimaPosition.SEAT_TOP_RIGHT)
        }
        binding.climaSeatBottomLeft.setOnClickListener {
            toggleClimaButton(ClimaPosition.SEAT_BOTTOM_LEFT)
        }
        binding.climaSeatBottomRight.setOnClickListener {
            toggleClimaButton(ClimaPosition.SEAT_BOTTOM_RIGHT)
        }
        binding.climaDefrost.setOnClickListener {
            toggleClimaButton(ClimaPosition.DEFROST)
        }
    }

    /**
     * Flips the position in the shared map and picks the icon from the previous value. Example:
     * SEAT_TOP_RIGHT false becomes true and shows dx_active_clima, and tapping again shows
     * dx_disable_clima. A position not in the map leaves both map and icon unchanged.
     */
    private fun toggleClimaButton(position: ClimaPosition) {
        val imageViewMap = mapOf(
            ClimaPosition.SEAT_TOP_LEFT to binding.climaSeatTopLeft,
            ClimaPosition.SEAT_TOP_RIGHT to binding.climaSeatTopRight,
            ClimaPosition.SEAT_BOTTOM_LEFT to binding.climaSeatBottomLeft,
            ClimaPosition.SEAT_BOTTOM_RIGHT to binding.climaSeatBottomRight,
            ClimaPosition.DEFROST to binding.climaDefrost
        )
        // Returns before any change when the map has no entry for the position.
        val isSelected = greenServicesViewModel.climaStatus[position] ?: return
        greenServicesViewModel.climaStatus[position] = !isSelected
        val imageView = imageViewMap[position] ?: return

        // The disabled branch's else covers both right-hand seats.
        val drawableRes = if(isSelected) when (position) {
            ClimaPosition.SEAT_TOP_LEFT, ClimaPosition.SEAT_BOTTOM_LEFT -> R.drawable.sx_disable_clima
            ClimaPosition.DEFROST -> R.drawable.sbrina_disabled
            else -> R.drawable.dx_disable_clima
        }
          else when (position) {
            ClimaPosition.SEAT_TOP_LEFT, ClimaPosition.SEAT_BOTTOM_LEFT -> R.drawable.sx_active_clima
            ClimaPosition.SEAT_TOP_RIGHT, ClimaPosition.SEAT_BOTTOM_RIGHT -> R.drawable.dx_active_clima
            ClimaPosition.DEFROST -> R.drawable.sbrina_active
        }
        imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawableRes))
    }

    /**
     * The shimmer is the inverse of the car image; the zone icons follow the car image so they
     * never float over an empty area.
     */
    private fun loadImage(isVisible : Boolean = false ){
        binding.imageShimmer.visibility = if (!isVisible) View.VISIBLE else View.GONE
        binding.imageCar.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.climaSeatTopLeft.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.climaSeatTopRight.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.climaSeatBottomLeft.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.climaSeatBottomRight.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.climaDefrost.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The default true unlocks every zone; the Failed handler relies on that default.
     */
    private fun enabledZone(value : Boolean = true) {
        binding.climaDefrost.isEnabled  =  value
        binding.climaSeatTopLeft.isEnabled  = value
        binding.climaSeatTopRight.isEnabled  = value
        binding.climaSeatBottomLeft.isEnabled  = value
        binding.climaSeatBottomRight.isEnabled  = value
    }

    /**
     * The progress bar is the only busy indicator outside the Compose widget.
     */
    private fun startLoader() = binding.progressBar.show()

    private fun stopLoader() =   binding.progressBar.gone()

    /**
     * Releasing the binding here stops the fragment holding views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

  /**
   * Converts the vehicle's target temperature to the user's unit and passes it through roundTo(1).
   * With no data the selection falls back to 23, the same default calculateInitialTemperature
   * uses.
   */
  private  fun updateTemperature(){
      val temperatureSystem = dashboardViewModel.usertemperatureSystem
      val temperatureUnit = if(temperatureSystem == TemperatureSystem.CELSIUS) TemperatureUnit.CELSIUS else  TemperatureUnit.FAHRENHEIT
      val temperature = dashboardViewModel.remotePreTripClimatizazion.value?.climatisationSettings?.targetTemperature?.getValue(temperatureUnit)?.roundTo(1)?.toFloat()
      greenServicesViewModel.selectedTemperature = temperature ?: 23f
  }

}
