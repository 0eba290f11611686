/*
 * Runs a vehicle connection flow for the VIN passed in its launching intent: the VIN goes to a
 * view model, and the activity swaps fragments in one container as the view model reports errors,
 * Bluetooth outages or location outages. The view model gets this activity as its navigation
 * target, so the fragments it drives are shown, replaced and popped through the AppNavigation
 * methods below. Scanning is started on an IO coroutine in onResume and stopped the same way in
 * onPause.
 */
package qualaza.lamborghini.dashboard.pilopa

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.systemservices.SystemServiceStatus
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.isPilopaPermissionGranted
import qualaza.lamborghini.core.utils.requestPilopaPermission
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.model.PilopaError
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaConnectionFragment
import qualaza.lamborghini.dashboard.pilopa.ui.PilopaErrorFragment
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.android.appmode.AppModeManager
import timber.log.Timber

@AndroidEntryPoint
class PilopaActivity : Hilt_PilopaActivity(), AppNavigation {

    private val viewModel: PilopaRPAViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pilopa_activity)
        setUpFoldableConfiguration(findViewById(R.id.container_activity_pilopa))

        FirebaseUtils.sendAction("start_pilopa", true, QualaZaServiceType.PILOPA.serviceId)


        // The VIN extra is written by newIntent. A null or empty VIN calls finish(), but finish()
        // does not return, so the navigation target, connection fragment and observers are still
        // set up during this call.
        val vin = intent.getStringExtra(VIN)
        if (!vin.isNullOrEmpty()) {
            L.i { "***Pilopa*** START for vin : $vin" }
            viewModel.setBleInformation(vin)
        } else {
            finish()
        }
        // Hands this activity to the view model so it can call showRPAFragment, closeRPAFragment
        // and the other navigation methods.
        viewModel.setAppNavigation(this)
        goToConnectionFragment()

        // Null event content is skipped. NONE counts as "no error," so only a real error replaces
        // the screen with the error fragment, committed at once and without a back stack entry.
        viewModel.pilopaError.observe(this) { event ->
            val pilopaError = event.getContentIfNotHandled()
            if (pilopaError != null) {
                if (pilopaError != PilopaError.NONE) {
                    showFragment(PilopaErrorFragment.newInstance(pilopaError), addToBackStack = false)
                }
            }
        }

        // When Bluetooth turns off, the screen is reset to the connection fragment before the
        // dialog is shown. The dialog offers the system Bluetooth settings or cancel.
        viewModel.bluetoothStatus.observe(this) { event ->
            val bleServiceAvailabilityStatus = event.getContentIfNotHandled()
            if (bleServiceAvailabilityStatus != null) {
                if (bleServiceAvailabilityStatus == SystemServiceStatus.DISABLED) {
                    goToConnectionFragment()
                    FullScreenDialog.Builder(this)
                        .setActivity(this)
                        .setTitle(translateKey("bluetooth_access_needed"))
                        .setSubtitle(translateKey("pilopa_bluetooth_access_needed_subtitle"))
                        .setFirstButton(translateKey("open_device_preferences")) { dialog, _ ->
                            dialog.dismiss()
                            // The settings screen may not be available on every device. Starting
                            // it can throw, so the exception is only logged; the dialog has
                            // already been dismissed.
                            try {
                                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                        .setSecondButton(translateKey("cancel")) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setToolbar()
                        .create()
                        .show()
                }
            }
        }

        // This mirrors the Bluetooth observer but opens the location source settings instead.
        viewModel.locationStatus.observe(this) { event ->
            val locationServiceAvailabilityStatus = event.getContentIfNotHandled()
            if (locationServiceAvailabilityStatus != null) {
                if (locationServiceAvailabilityStatus == SystemServiceStatus.DISABLED) {
                    goToConnectionFragment()
                    FullScreenDialog.Builder(this)
                        .setActivity(this)
                        .setTitle(translateKey("location_access_needed"))
                        .setSubtitle(translateKey("pilopa_location_access_needed_subtitle"))
                        .setFirstButton(translateKey("open_device_preferences")) { dialog, _ ->
                            dialog.dismiss()
                            try {
                                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                        .setSecondButton(translateKey("cancel")) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setToolbar()
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * Runs on every resume, including after the user returns from a settings screen opened by the
     * dialogs, so scanning restarts each time.
     */
    override fun onResume() {
        AppModeManager.appEnteredForeground(this)
        if (!this.isPilopaPermissionGranted()) {
            requestPilopaPermission()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.startScanning()
        }
        super.onResume()
    }

    /**
     * Back goes through closeFragment. It pops one back stack entry, or ends the activity when the
     * stack is empty.
     */
    override fun onBackPressed() {
        closeFragment()
    }

    /**
     * commitNow replaces whatever is in the container synchronously and adds no back stack entry.
     * Repeated calls leave a single connection fragment.
     */
    private fun goToConnectionFragment() {
        val connectionFragment = PilopaConnectionFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container_activity_pilopa, connectionFragment)
            .commitNow()
    }

    /**
     * Stopping is launched before appLeftForeground, on the same lifecycle scope used to start
     * scanning.
     */
    override fun onPause() {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.stopScanning()
        }

        AppModeManager.appLeftForeground(this)
        super.onPause()
    }

    /**
     * Picks add or replace for the container. Android forbids commitNow together with
     * addToBackStack, so transactions that go on the back stack use an asynchronous commit and all
     * others commit immediately.
     */
    override fun showFragment(
        fragment: Fragment,
        tag: String,
        replaceFragment: Boolean,
        addToBackStack: Boolean
    ) {
        val transaction = supportFragmentManager
            .beginTransaction()
        if (replaceFragment) {
            transaction.replace(R.id.container_activity_pilopa, fragment, tag)
        } else {
            transaction.add(R.id.container_activity_pilopa, fragment, tag)
        }
        transaction.setReorderingAllowed(true)
        if(addToBackStack){
            transaction.addToBackStack(tag).commit()
        }else{
            transaction.commitNow()
        }
    }

    override fun closeFragment() {
        // An empty back stack means nothing is left to pop, so back leaves the activity.
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Removes the given fragment without recording a back stack entry, so back cannot bring it
     * back.
     */
    override fun closeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    /**
     * Pops the most recent entry named pilopa_fragment together with everything above it, then
     * replaces the container with the new fragment under that tag. For example, a stack of A,
     * pilopa_fragment, B becomes A before the new fragment is shown.
     */
    override fun showRPAFragment(fragment: Fragment) {
        closeRPAFragment()
        showFragment(
            fragment = fragment,
            tag = PILOPA_FRAGMENT_NAME,
            replaceFragment = true
        )
    }

    override fun closeRPAFragment() {
        supportFragmentManager.popBackStack(PILOPA_FRAGMENT_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    companion object {

        private const val VIN = "VIN"
        private const val PILOPA_FRAGMENT_NAME = "pilopa_fragment"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this
         * activity in the task.
         */
        fun newIntent(activity: Context, vin: String): Intent {
            return Intent(activity, PilopaActivity::class.java).apply {
                putExtra(VIN, vin)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }
}
