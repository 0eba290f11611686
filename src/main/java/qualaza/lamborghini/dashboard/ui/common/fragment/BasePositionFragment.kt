/*
 * Base fragment that finds the user's position and hands each fix to subclasses through
 * onNewLocation. getUserLocationUpdate first checks location permissions and asks for them through
 * permissionResult if neither is granted. With permission it reads the fused last location; if
 * that is unusable, askForUserLocation checks device location settings, may show the system
 * resolution dialog through locationServicesResult, and then starts periodic updates delivered to
 * userLocationCallback. Both result launchers go back into getUserLocationUpdate on success or
 * call onLocationPermissionDenied on refusal. currentUserPosition holds the latest fix for
 * subclasses, and updates are removed in onStop and restarted in onStart once they have been
 * requested.
 */
package qualaza.lamborghini.dashboard.ui.common.fragment

import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.widget.Toast

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.navigation.fragment.findNavController

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes

import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.BaseOperationFragment

import timber.log.Timber

abstract class BasePositionFragment : BaseOperationFragment() {

    /**
     * Set when the user declines the location settings dialog; from then on askForUserLocation
     * never shows that dialog again for this fragment instance.
     */
    protected var userRefuseToEnableGPS = false
    /**
     * Built only by askForUserLocation; requestUserLocationUpdate does nothing while it is null,
     * so periodic updates can only start after a settings check has run.
     */
    private var userLocationRequest: LocationRequest? = null
    /**
     * Stops a second settings dialog from being launched while one is still pending; the
     * locationServicesResult callback clears it.
     */
    private var popupGPSShown = false

    /**
     * True once live updates have been requested, so they can be started again in onStart.
     */
    private var userLocationUpdatesRequested = false

    /**
     * Latest known position: filled from the GPS cache in onCreate, then from the last-location
     * lookup and from update callbacks; it stays null until one of these yields a fix.
     */
    protected var currentUserPosition: Location? = null

    /**
     * Keeps only the last location of each delivered batch and forwards it to onNewLocation when
     * it is not null.
     */
    private val userLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            currentUserPosition = locationResult.lastLocation
            currentUserPosition?.let {
                onNewLocation(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast yields null instead of throwing if the service is missing, in which case no
        // cached position is read.
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager?
        if (null != locationManager) {
            // Only logs when both fine and coarse permissions are missing; permissions are
            // requested later, by getUserLocationUpdate.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Timber.e("need user location permission")
            } else {
                // Reads only the GPS provider's cache, which may return null and leave
                // currentUserPosition unset.
                currentUserPosition =
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            }
        }
    }

    abstract fun onNewLocation(location: Location)

    /**
     * Called when the permission request returns empty or with any permission refused, and when
     * the user declines the settings dialog.
     */
    abstract fun onLocationPermissionDenied()


    /**
     * Asks for fine and coarse location together; the answer arrives later in the permissionResult
     * callback, not from this call.
     */
    protected fun requestLocationPermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            permissionResult.launch(
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        } else {
            permissionResult.launch(
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }

    }

    fun getUserLocationUpdate() {

        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())

        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestLocationPermissions()
        } else {


            // A location that is null or has a latitude of exactly 0.0 counts as unusable and
            // leads to a settings check and live updates instead.
            fusedLocationProviderClient.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (null != location && 0.0 != location.latitude) {
                        currentUserPosition = location
                        onNewLocation(location)
                    } else {
                        askForUserLocation()
                    }
                }
                .addOnFailureListener {
                    // A failed lookup only shows a toast; onLocationPermissionDenied is not called
                    // and no retry is made.
                    Toast.makeText(
                        requireContext(),
                        "Failed to retrieve user position",
                        Toast.LENGTH_SHORT
                    ).show()
                }
        }
    }

    private fun askForUserLocation() {
        // Asks for updates every 10000 ms and accepts them as often as every 5000 ms; the same
        // request is reused by requestUserLocationUpdate.
        userLocationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
        }
        val locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(userLocationRequest!!)
        // Keeps an explicit reference to the fragment for use inside the listener lambdas below.
        val fragment = this
        LocationServices.getSettingsClient(requireContext())
            .checkLocationSettings(locationSettingsRequest.build())
            .addOnCompleteListener { task ->
                try {
                    // getResult(ApiException::class.java) rethrows a failed settings check as
                    // ApiException so its status code can be examined below; reaching the next
                    // line means the settings are satisfied.
                    val response = task.getResult(ApiException::class.java)
                    // All location settings are satisfied. The client can initialize location
                    // requests here.
                    fragment.requestUserLocationUpdate()
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        CommonStatusCodes.RESOLUTION_REQUIRED -> {
                            // Location settings are not satisfied; ask the user to enable them
                            try {
                                // Shows the dialog only if the user has not declined it before and
                                // none is already pending; the ClassCastException catch covers an
                                // exception with this status that is not resolvable.
                                if (!fragment.userRefuseToEnableGPS && !fragment.popupGPSShown) {
                                    fragment.popupGPSShown = true
                                    fragment.locationServicesResult.launch(
                                        IntentSenderRequest.Builder(
                                            (exception as ResolvableApiException).resolution
                                                .intentSender
                                        ).build()
                                    )
                                }
                            } catch (e: IntentSender.SendIntentException) {
                                // Ignore the error.
                            } catch (e: ClassCastException) {
                            }
                        }
                        // No dialog can fix this case, so the fragment leaves the screen; any
                        // other status code is ignored.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            // Settings change unavailable. We have no way to fix
                            // the settings so we won't show the dialog.
                            fragment.findNavController().navigateUp()
                        }
                    }
                }
            }
    }


    /**
     * Must be called on a thread with a Looper, since myLooper()!! throws otherwise.
     */
    private fun requestUserLocationUpdate() {
        if (null != userLocationRequest) {
            LocationServices.getFusedLocationProviderClient(requireContext())
                .requestLocationUpdates(
                    userLocationRequest!!,
                    userLocationCallback,
                    Looper.myLooper()!!
                )
            // Lets onStart register again the updates that onStop removed.
            userLocationUpdatesRequested = true
        }
    }

    override fun onStart() {
        super.onStart()
        if (userLocationUpdatesRequested) {
            requestUserLocationUpdate()
        }
    }

    override fun onStop() {
        // Removed on every stop so no updates arrive while the fragment is not started; onStart
        // adds them back.
        LocationServices.getFusedLocationProviderClient(requireContext())
            .removeLocationUpdates(userLocationCallback)
        super.onStop()
    }

    override fun onDestroy() {
        LocationServices.getFusedLocationProviderClient(requireContext())
            .removeLocationUpdates(userLocationCallback)
        super.onDestroy()
    }

    /**
     * Registered in a property initializer, so it runs during construction, before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val permissionResult = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->

        if (permissions.isEmpty()) {
            onLocationPermissionDenied()
        } else {
            // Any refusal counts as denial, e.g. fine refused but coarse granted still calls
            // onLocationPermissionDenied.
            if (permissions.any { !it.value }) {
                //user refuse permission
                onLocationPermissionDenied()
            } else {
                getUserLocationUpdate()
            }
        }
    }

    private val locationServicesResult =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            popupGPSShown = false
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                // Accepting restarts the whole flow, which reads the last location again and may
                // check settings again.
                getUserLocationUpdate()
            } else {
                userRefuseToEnableGPS = true
                onLocationPermissionDenied()
            }
        }
}
