/*
 * Base fragment for the geofence zone-type screen: it inflates a view binding, then, in a
 * coroutine tied to the view lifecycle, has the subclass build the map before it places markers,
 * text and observers. Map drawing and navigation are left to subclasses through the abstract
 * hooks. Car and forbidden-area state comes from a view model scoped to the geofence navigation
 * graph, and the user position comes from an activity-scoped dashboard view model.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.zone_selction

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.BaseOperationFragment
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel
import qualaza.lamborghini.databinding.FragmentGeofenceSelectZonetypeBinding

import kotlinx.coroutines.launch

abstract class BaseGeofenceSelectZoneTypeFragment : BaseOperationFragment() {

   /**
    * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once they
    * are destroyed.
    */
   private var _binding: FragmentGeofenceSelectZonetypeBinding? = null

   /**
    * Throws if read before onCreateView or after onDestroyView.
    */
   protected val binding get() = _binding!!

   /**
    * Scoped to the geofenceActivation graph, so every fragment in that graph shares one instance
    * and its selections.
    */
   protected val geofenceViewModel: GeofenceActivationViewModel by navGraphViewModels(R.id.geofenceActivation) { defaultViewModelProviderFactory }
   protected val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

      setScreenView("geofence", "select_zone")

      _binding = FragmentGeofenceSelectZonetypeBinding.inflate(inflater, container, false)
      return binding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      // inflateMap suspends and runs first, so markers and observers are added only after the map
      // exists.
      viewLifecycleOwner.lifecycleScope.launch {
         inflateMap()

         if ( geofenceViewModel.isCarPositionAvailable()) {
            putCarMarker()
            binding.txtGeofenceExplain.setText(
               translateKey("geofence_desc").replace("*car*", geofenceViewModel.modelName, false)
            )
         } else {
            binding.txtGeofenceExplain.setText(
               translateKey("geofencing_no_car_position_description").replace("*car*", geofenceViewModel.modelName, false)
            )
         }

         // A non-null area shows its name, turns the icon into a clear button and places a marker.
         // A null area shows a search icon and, if the car position is known, moves the map to the
         // car.
         geofenceViewModel.getForbiddenArea().observe(viewLifecycleOwner) {
            it?.let {
               binding.txtForbidden.setText(it.structuredFormatting?.poiName)
               binding.ivForbidden.setImageResource(R.drawable.ic_close_black)

               binding.ivForbidden.setOnClickListener {
                  binding.txtForbidden.label = "geofence_searchbar_placeholder"
                  geofenceViewModel.clearForbiddenArea()
                  clearForbiddenAreaMarker()
               }

               it.googleLocType?.apply {
                  // lat and lng are asserted non-null, so a location type without them throws
                  // here.
                  putForbiddenAreaMarker(lat!!, lng!!)
               }
            } ?: let {
               binding.ivForbidden.setImageResource(R.drawable.ic_search_black)
               binding.ivForbidden.setOnClickListener {
                  goToForbiddenAreaSearch()
               }

               if ( geofenceViewModel.isCarPositionAvailable()) {
                  goToCarPositionOnMap()
               }
            }
         }

         if (dashboardViewModel.getCurrentUserPosition() != null) {
            drawUserLocation(dashboardViewModel.getCurrentUserPosition()!!)
         }

         // Stored even when null, so other screens sharing this view model read the same position.
         geofenceViewModel.currentUserPosition = dashboardViewModel.getCurrentUserPosition()

      }

      binding.imvNext.setOnClickListener { goToRangeDurationSelection() }
      binding.txtForbidden.setOnClickListener { goToForbiddenAreaSearch() }

      // The next button follows canGoNext and is dimmed to 0.3 alpha while disabled.
      geofenceViewModel.canGoNext.observe(viewLifecycleOwner) {
         binding.imvNext.isEnabled = it
         binding.imvNext.alpha = if (it) 1f else 0.3f
      }

      binding.toolbar.setNavigationOnClickListener {
         requireActivity().onBackPressed()
      }
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // After this, binding throws instead of reaching a destroyed view.
      _binding = null
   }

   abstract suspend fun inflateMap()
   abstract fun goToCarPositionOnMap()
   abstract fun drawUserLocation(location: Location)
   abstract fun putCarMarker()
   abstract fun goToForbiddenAreaSearch()
   abstract fun clearForbiddenAreaMarker()
   abstract fun putForbiddenAreaMarker(latitude: Double, longitude: Double)
   abstract fun goToRangeDurationSelection()
}
