/*
 * Hosts the remote park assist flow on a portrait screen and is the navigation target that the
 * view model calls back into. In onCreate it hands itself to the view model, clears the
 * registration flag and starts vehicle registration. After each resume it waits for that flag to
 * become true, then builds the park assist fragment and shows it under one fixed tag. Scanning
 * starts on every resume and stops on every pause, together with disconnect and observer removal.
 * The back button and the library's finish callback both end the activity, while the toolbar info
 * icon leaves for the tutorial in MainActivity.
 */
package com.dorrabex.qualaza.pilopa.presentation.custom_flow

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboToolbar
import com.dorrabex.qualaza.pilopa.presentation.pilopa_main.PilopaMainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import technology.cariad.cat.remoteparkassist.RemoteParkAssistConfiguration
import technology.cariad.cat.remoteparkassist.RemoteParking
import technology.cariad.cat.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback
import technology.cariad.cat.remoteparkassist.generatedviewmodels.AbortReason

class PilopaActivity : AppCompatActivity(), AppNavigation {
    /**
     * Resolved from the activity's Koin scope when the activity object is constructed, before
     * onCreate runs.
     */
    @OptIn(KoinInternalApi::class)
    val viewModel = this.getKoinScope().get<PilopaMainViewModel>()
    /**
     * Set to this activity in onCreate; startRPA reads it, so startRPA must not run before
     * onCreate.
     */
    lateinit var context: Context
    /**
     * Holds the wait-and-start coroutine from onPostResume so that a later resume cancels a
     * pending one instead of running two.
     */
    private var rpaStartJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        context = this
        viewModel.setAppNavigation(this)
        // Cleared before registering so the wait in onPostResume blocks until something sets the
        // flag back to true after this point.
        viewModel.vehicleRegistered.value = false
        viewModel.registerVehicle()
        setContentView(R.layout.activity_pilopa)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )

        // The true argument makes the callback recursive, so fragments nested inside hosted
        // fragments also get the info icon when their view has a toolbar.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?,
                ) {
                    val toolbar = v.findViewById<LamboToolbar>(R.id.toolbar)
                    if (toolbar != null) {
                        // The drawable is asserted non-null; tapping the icon finishes this
                        // activity and opens the tutorial.
                        toolbar.showRightIcon(ContextCompat.getDrawable(this@PilopaActivity, R.drawable.ic_info)!!) {
                            navigateToPilopaTutorial()
                        }
                    }
                }
            },
            true,
        )
    }

    override fun onPostResume() {
        super.onPostResume()
        rpaStartJob?.cancel()
        // Suspends until vehicleRegistered emits true, then posts startRPA to the decor view so it
        // runs later on the UI thread.
        rpaStartJob = lifecycleScope.launch {
            viewModel.vehicleRegistered.first { it }
            viewModel.registerVehicle()
            window.decorView.post {startRPA()}
        }
    }

    private fun startRPA() {
        // Each call builds a new configuration and a new fragment; showRPAFragment then replaces
        // any earlier fragment under the same tag.
        val configuration: RemoteParkAssistConfiguration = viewModel.createRemoteParkAssistConfiguration(context)
        val rpaFragment = RemoteParking(
            remoteParkAssistConfiguration = configuration,
            remoteParkAssistLifecycleCallback = createLifecycleCallback()
        ).startWithVehicle(viewModel)
        Log.i("PILOPA", "***Pilopa*** startRPA")
        showRPAFragment(rpaFragment)
    }

    private fun createLifecycleCallback(): RemoteParkAssistLifecycleCallback {
        return object : RemoteParkAssistLifecycleCallback {
            override fun onRemoteParkAssistHasFinished(
                abortReason: AbortReason,
                canBeResumed: Boolean?
            ) {
                Log.i("PILOPA", "***Pilopa*** onRemoteParkAssistHasFinished -> abortReason: $abortReason")
                // NONE leaves the screen open; any other reason removes the fragment and closes
                // the activity.
                if (abortReason != AbortReason.NONE) {
                    closeRPAFragment()
                    finish()
                }
            }
        }
    }

    /**
     * Replace clears whatever is in the container, while add stacks on top of it; with
     * addToBackStack the tag also becomes the back stack name, so closeFragment can pop the entry.
     */
    override fun showFragment(fragment: Fragment, tag: String, replaceFragment: Boolean, addToBackStack: Boolean) {
        supportFragmentManager.beginTransaction().apply {

            if (replaceFragment) replace(
                R.id.container_activity_pilopa,
                fragment, tag
            )
            else add(R.id.container_activity_pilopa, fragment, tag)

            setReorderingAllowed(true)
            if (addToBackStack) addToBackStack(tag)
            commit()

        }
    }

    override fun onResume() {
        super.onResume()
        // Scanning runs on the IO dispatcher in the lifecycle scope and restarts on every resume
        // after onPause has stopped it.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.startScanning()
        }
    }

    override fun onPause() {
        // Disconnect and observer removal run synchronously before the pause completes; only the
        // scan stop goes to a background coroutine.
        viewModel.disconnect()
        viewModel.removeObservers()
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.stopScanning()
        }
        super.onPause()
    }

    private fun navigateToPilopaTutorial() {
        // Finishes first, then brings MainActivity forward with clear top and single top, with
        // both extras set to true.
        finish()
        val intent: Intent = Intent(this@PilopaActivity, MainActivity::class.java)
            .apply {
                putExtra(EXTRA_NAVIGATE_TO_PILOPA_TUTORIAL, true)
                putExtra(EXTRA_FROM_PILOPA_ACTIVITY, true)
                flags =  Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        startActivity(intent)
    }

    override fun closeFragment() {
        val count = supportFragmentManager.backStackEntryCount
        // With nothing on the back stack, closing the last fragment closes the activity instead.
        if (count == 0) finish()
        else supportFragmentManager.popBackStack()
    }

    override fun closeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    override fun showRPAFragment(fragment: Fragment) {
        // Removing any fragment that already has the tag leaves at most one RPA fragment;
        // commitAllowingStateLoss lets the removal commit even after state was saved, and the new
        // fragment is not put on the back stack.
        supportFragmentManager.findFragmentByTag(PILOPA_FRAGMENT_NAME)?.let { existing ->
            supportFragmentManager.beginTransaction().remove(existing).commitAllowingStateLoss()
        }
        showFragment(fragment, PILOPA_FRAGMENT_NAME, true, false)
    }

    override fun closeRPAFragment() {
        // Does nothing when no fragment carries the tag; otherwise it removes that fragment and
        // finishes.
        supportFragmentManager.findFragmentByTag(PILOPA_FRAGMENT_NAME)?.let { fragment ->
            supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
            finish()
        }
    }

    companion object {
        const val EXTRA_FROM_PILOPA_ACTIVITY = "from_pilopa_activity"
        const val EXTRA_NAVIGATE_TO_PILOPA_TUTORIAL = "navigate_to_pilopa_tutorial"

        private const val VIN = "VIN"
        private const val PILOPA_FRAGMENT_NAME = "pilopa_fragment"

        /**
         * Puts the vin under the VIN key; clear top reuses an instance already in the task by
         * dropping the activities above it.
         */
        fun newIntent(activity: Context, vin: String): Intent {
            val intent = Intent(activity, PilopaActivity::class.java)
            intent.putExtra(VIN, vin)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
    }
}
