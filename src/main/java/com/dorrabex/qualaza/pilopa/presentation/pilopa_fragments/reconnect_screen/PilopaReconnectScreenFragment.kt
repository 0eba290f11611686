/*
 * Shows the reconnect screen of the remote-parking flow by extending the library's
 * ReconnectScreenFragment and binding its view models to this layout. onCreateView inflates the
 * layout, binds the toolbar, reconnect button and progress bar, fills in the info text and sends a
 * screen-view event. onViewCreated then registers the back-navigation and reconnect observers, and
 * onDestroyView removes them before the base class tears down. Those observers switch the
 * toolbar's navigation icon, the button's visibility and enabled state, and the spinner. Closing,
 * from the toolbar or the cancel button, goes through the AppNavigation handed to newInstance, and
 * while it is null those taps do nothing.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.reconnect_screen

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboToolbar

import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ReconnectScreenViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.reconnect.ReconnectScreenFragment

class PilopaReconnectScreenFragment: ReconnectScreenFragment() {


    /**
     * These views must be assigned in onCreateView before any observer callback runs, because the
     * observers write to them directly.
     */
    private lateinit var toolbar: LamboToolbar
    private lateinit var btnReconnect: MaterialButton
    private lateinit var progressBar: ProgressBar
    private var appNavigation: AppNavigation? = null
    private var carImage: String? = null
    override var statusViewModelObserver: StatusViewModelObserver? = null
    /**
     * Held as a val so the very same instance is passed to addObserver in onViewCreated and to
     * removeObserver in onDestroyView.
     */
    override val reconnectScreenViewModelObserver: ReconnectScreenViewModelObserver =
        object : ReconnectScreenViewModelObserver {
            override fun reconnectScreenVisibleDidChange(isVisible: Boolean) {}

            override fun reconnectButtonVisibleDidChange(isVisible: Boolean) {
                btnReconnect.visibility = if(isVisible) View.VISIBLE else View.GONE
            }

            // The spinner stands in for a disabled button: isEnabled = false shows the progress
            // bar and disables the button, while true hides the bar again.
            override fun reconnectButtonEnabledDidChange(isEnabled: Boolean) {
                progressBar.visibility = if(isEnabled) View.GONE else View.VISIBLE
                btnReconnect.isEnabled = isEnabled
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(
            R.layout.pilopa_fragment_reconnect,
            container,
            false
        )
        // requireViewById throws if an id is missing, so the inflated layout must contain all
        // three views.
        toolbar = v.requireViewById(R.id.toolbar)
        btnReconnect = v.requireViewById(R.id.btn_reconnect_fragment_reconnect)
        progressBar = v.requireViewById(R.id.progressBar_rpa_fragment_reconnect)

        v.fitsSystemWindows = true
        initInfoText(v)
        // This runs on every view creation, so returning from the back stack sends the screen view
        // again.
        AnalyticsHelper.sendScreenView(AnalyticsValues.Pilopa.Screen.ConnectWithPhone)
        initToolbar()
        initReconnectButton()
        return v
    }

    private fun initToolbar() {
        toolbar.setNavigationOnClickListener {
            appNavigation?.closeRPAFragment()
        }
    }

    /**
     * Nullable var, so registration and removal below go through let and skip it when it is null.
     */
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = object : BackNavigationViewModelObserver {
        override fun backNavigationEnabled(isEnabled: Boolean) {
            if (isEnabled){
                toolbar.showNavigationIcon()
            } else toolbar.hideNavigationIcon()
        }
    }

    private fun initInfoText(v: View) {
        val infoTextView = v.findViewById<TextView>(R.id.textView_info_rpa_fragment_reconnect)
        val username = "username"
        // The placeholder token in the translated string is replaced first, then the text is
        // parsed as HTML so markup in the translation renders as styling.
        val text = TranslationProvider.translateString("pilopa_retry_description")
            .replace("*(username)*", username)
        infoTextView?.text =
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }

    private fun initReconnectButton() {
        btnReconnect.setOnClickListener {
            // The analytics event is sent on every tap, but reconnect only runs if the base
            // class's view model is non-null.
            AnalyticsHelper.sendEvent(AnalyticsValues.Pilopa.Event.StartRemoteParking)
            reconnectScreenViewModel?.reconnect()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens after onCreateView, so callbacks fired on registration find the
        // views already assigned.
        backNavigationViewModelObserver?.let { backNavigationViewModel?.addObserver(it, true) }
        reconnectScreenViewModel?.addObserver(reconnectScreenViewModelObserver, true)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)
        btnCancel?.setOnClickListener {
            appNavigation?.closeRPAFragment()
        }
    }

    override fun onDestroyView() {
        // Observers are removed before super.onDestroyView so no callback reaches the views of a
        // destroyed view hierarchy.
        reconnectScreenViewModel?.removeObserver(reconnectScreenViewModelObserver)
        backNavigationViewModelObserver?.let { backNavigationViewModel?.removeObserver(it) }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }


    companion object {
        /**
         * Both values are set on the new object rather than in an arguments bundle, so they exist
         * only on this instance.
         */
        fun newInstance(appNavigation: AppNavigation, carImage: String?): PilopaReconnectScreenFragment = PilopaReconnectScreenFragment().apply {
            this.appNavigation = appNavigation
            this.carImage = carImage
        }
    }
}
