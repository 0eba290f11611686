/*
 * Lets the user pick a charging location on a map. The starting point is a place chosen in the
 * search screen, a location passed in through navigation arguments, or the car's position. The map
 * arrives asynchronously in onMapReady, which picks that starting point; until then the marker
 * helpers only hide the placeholder. setAreaCharge, setUserPosition and setCarPosition each write
 * their point into the activity-scoped GreenServicesViewModel as savedLocation and as
 * settingsModelData's coordinates, draw a marker there and zoom the camera to it. Confirming
 * copies the typed title into settingsModelData and moves on to the settings screen.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.getBitmapFromVectorDrawable
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel
import qualaza.lamborghini.databinding.FragmentChooseLocationChargeBinding
import qualaza.lamborghini.widgets.common.LamboFragment

@Suppress("PrivatePropertyName")
class ChooseLocationChargeFragment : LamboFragment(), OnMapReadyCallback {




    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws on the !! of the null field.
     */
    private var _binding: FragmentChooseLocationChargeBinding? = null
    private val binding get() = _binding!!



    /**
     * Set in onMapReady and cleared in onDestroyView; while it is null, the helpers make no marker
     * or camera change.
     */
    private var googleMap: GoogleMap? = null

    /**
     * One marker per kind: each helper removes only its own previous marker before adding a new
     * one, so repeated taps don't stack pins of that kind, while pins of the other kinds stay on
     * the map.
     */
    private var carMarker: Marker? = null
    private var userMarker: Marker? = null
    private var chargeMarker: Marker? = null


    /**
     * Activity-scoped, so it supplies the user position, car finder and car model held for the
     * whole activity rather than for this fragment.
     */
    private val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()
    /**
     * Activity-scoped, so chargeAreaPlace, savedLocation and settingsModelData outlive this
     * fragment and are shared with other fragments of the same activity.
     */
    private val greenServicesViewModel : GreenServicesViewModel by activityViewModels()
    private val args: ChooseLocationChargeFragmentArgs by navArgs()
    // The place already held when this screen opened; only a place picked from here is redrawn.
    private var placeBefore: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate rather than in onViewCreated, because a fragment on the back stack
        // keeps its instance while its view is rebuilt; a place set meanwhile therefore differs
        // from this value when onMapReady runs again.
        placeBefore = greenServicesViewModel.chargeAreaPlace.value
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChooseLocationChargeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The map is a child fragment of the layout; getMapAsync calls onMapReady later, so
        // googleMap stays null for the rest of this method.
        val map = childFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment
        map.getMapAsync (this)

        binding.apply {
            toolbar.setOnNavigationIconClickListener {
                findNavController().popBackStack()
            }
            edtTitle.hint = translateKey("title_location_placeholder").uppercase()

            txtSearch.setOnClickListener {
                findNavController().navigate(ChooseLocationChargeFragmentDirections.actionChooseLocationChargeFragmentToBatterySearchPlaceFragment())
            }

            // The two position buttons toggle: tapping one hides itself and shows the other,
            // restores the search field's placeholder, then recentres the map on the matching
            // position.
            userPosition.setOnClickListener {
                carPosition.show()
                userPosition.gone()
                resetView()
                setUserPosition()
            }

            carPosition.setOnClickListener {
                carPosition.gone()
                userPosition.show()
                resetView()
                setCarPosition()
            }

            btnConfirm.setOnClickListener {
                // The title is stored only if settingsModelData already exists; the safe call
                // skips it otherwise.
                greenServicesViewModel.settingsModelData?.apply {
                    title = binding.edtTitle.text.toString()
                }
                greenServicesViewModel.savedLocation

                findNavController().navigate(ChooseLocationChargeFragmentDirections.actionChooseLocationChargeFragmentToSetSettingsChargeFragment())
            } }

        args?.let { arg ->
            binding.apply {
                // Editing an existing location: the title starts read-only until modifyTitle is
                // tapped, and the search field shows the stored address instead of a placeholder.
                arg.ChargeSettingsLocations?.let { chargeLoc ->

                    edtTitle.setText(chargeLoc.title, TextView.BufferType.EDITABLE)
                    edtTitle.isClickable = false
                    edtTitle.isFocusableInTouchMode = false
                    modifyTitle.show()
                    carPosition.show()
                    toolbar.hideIndicator()
                    txtSearch.text = chargeLoc.address

                    search.setImageResource(R.drawable.ic_close_black)
                    // The close icon drops the chosen place in favour of the car's position and
                    // puts the search field back into its empty state.
                    search.setOnClickListener {
                        setCarPosition()
                        resetView()
                    }
                }
            }

        }

        binding.modifyTitle.setOnClickListener {
            binding.edtTitle.isClickable = true
            binding.edtTitle.isFocusableInTouchMode = true
        }

        // LiveData delivers the current value once the view is active and again on each change.
        // This observer does not compare with placeBefore, so an older place still fills the
        // search text. If the map isn't ready yet, setAreaCharge only hides the placeholder, and
        // onMapReady draws the marker instead. The !! on googleLocType throws for a place without
        // one.
        greenServicesViewModel.chargeAreaPlace.observe(viewLifecycleOwner){
            it?.let { data ->
                binding.txtSearch.setText(data.description ?: "")
                setAreaCharge(data.googleLocType!!.lat, data.googleLocType!!.lng)
                binding.search.setImageResource(R.drawable.ic_close_black)
                binding.search.setOnClickListener{
                    setCarPosition()
                    resetView()
                }
            }
        }


    }

    /**
     * Restores the search field's empty state: placeholder label, search icon, and a tap that
     * opens the place search again.
     */
    private fun resetView() {
            binding.txtSearch.label = translateKey("choose_car_placeholder")
            binding.search.setImageResource(R.drawable.ic_search_black)
            binding.txtSearch.setOnClickListener {
                findNavController().navigate(ChooseLocationChargeFragmentDirections.actionChooseLocationChargeFragmentToBatterySearchPlaceFragment())
            }
    }

    /**
     * Both coordinates must be non-null for anything to be saved or drawn; with either one null,
     * the old charge marker is still removed and nothing replaces it.
     */
    private fun setAreaCharge(
        lat: Double?, lng: Double?
    ){

        binding.mapPlaceHolder.gone()

        googleMap?.let { map ->
            chargeMarker?.remove()
            lat?.let { latx ->
                lng?.let { lng ->
                    greenServicesViewModel.savedLocation = LatLng(lat, lng)
                    greenServicesViewModel.settingsModelData?.apply {
                        coordinates = LatLng(lat, lng)
                    }
                    // The charge_location drawable is cast to BitmapDrawable and passed to
                    // GraphicUtils.shrinkImages with 90 and 90 before it becomes the pin icon, so
                    // the cast requires that resource to resolve to a bitmap drawable.
                    chargeMarker = map.addMarker(
                        MarkerOptions()
                            .position(LatLng(latx, lng))
                            .icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    GraphicUtils.shrinkImages(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.charge_location,
                                            null
                                        ) as BitmapDrawable, 90, 90
                                    )
                                )
                            )
                    )
                    // Zoom level 16 is shared by all three helpers, so every choice is framed at
                    // the same scale.
                    googleMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                lat,
                                lng
                            ), 16f)
                    )

                }
            }


        }
    }

    /**
     * Uses the position last stored in the dashboard view model; if that is null, the old user
     * marker has already been removed and nothing new is saved or drawn.
     */
    private fun setUserPosition(){
        binding.mapPlaceHolder.gone()
        googleMap?.let { map ->
            userMarker?.remove()
            val loc = dashboardViewModel.currentUserPosition

            loc?.let {
                greenServicesViewModel.savedLocation = LatLng(
                    it.latitude,
                    it.longitude
                )
                greenServicesViewModel.settingsModelData?.apply {
                    coordinates = LatLng(
                        it.latitude,
                        it.longitude
                    )
                }
                userMarker = googleMap!!.addMarker(
                    MarkerOptions()
                        .position(
                            LatLng(
                                it.latitude,
                                it.longitude)
                        )
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.user_map_pin))
                )
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            it.latitude,
                            it.longitude
                        ), 16f
                    )
                )
            }

        }
    }

    /**
     * Places the car pin; it is the fallback starting point in onMapReady and the target whenever
     * a chosen place is cleared.
     */
    private fun setCarPosition(){

        binding.mapPlaceHolder.gone()

        googleMap?.let {map ->
            carMarker?.remove()
            // A null car finder leaves the map without a car marker.
            val carFinder = dashboardViewModel.carFinder.value
            carFinder?.let { car ->
                val brandMarker =
                    getBitmapFromVectorDrawable(requireContext(), dashboardViewModel.carModel.mapMarker)
                car.carPosition?.let { location ->
                    greenServicesViewModel.savedLocation = LatLng(
                        location.latitude,
                        location.longitude
                    )
                    greenServicesViewModel.settingsModelData?.apply {
                        coordinates = LatLng(
                            location.latitude,
                            location.longitude
                        )
                    }
                    carMarker = googleMap!!.addMarker(
                        MarkerOptions()
                            .position(
                                LatLng(
                                    location.latitude,
                                    location.longitude
                                )
                            )
                            .icon(BitmapDescriptorFactory.fromBitmap(brandMarker))
                    )
                    googleMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                location.latitude,
                                location.longitude
                            ), 16f
                        )
                    )
                }


            }
        }
    }



    /**
     * The binding and the map are dropped together with the view, so listeners and helpers run
     * only while a view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        googleMap = null
    }

    /**
     * Starting point, worked through: a place P is still held from onCreate, so P is the same
     * instance as placeBefore and is skipped; the passed location is shown instead, or the car if
     * none was passed. A newly picked place P2 fails the identity check and is placed.
     * setAreaCharge returns Unit, so the first branch that runs stops the elvis chain.
     */
    override fun onMapReady(map: GoogleMap) {
        // Stored before any marker call, because every helper checks googleMap and draws nothing
        // while it is null.
        googleMap = map
        googleMap?.let {
            // The map toolbar, zoom buttons and compass are turned off before the first placement.
            it.uiSettings.apply {
                isMapToolbarEnabled = false
                isZoomControlsEnabled = false
                isCompassEnabled = false
            }
        }

        // A place picked in the search screen wins; without a location passed in, the map starts
        // on the car's position
        greenServicesViewModel.chargeAreaPlace.value?.takeIf { it !== placeBefore }?.let { place ->
            setAreaCharge(place.googleLocType!!.lat, place.googleLocType!!.lng)
        } ?: args?.let { data ->
            data.ChargeSettingsLocations?.let { loc ->
                setAreaCharge(
                    loc.coordinates?.latitude,
                    loc.coordinates?.longitude
                )
            }
        } ?: setCarPosition()


    }
}
