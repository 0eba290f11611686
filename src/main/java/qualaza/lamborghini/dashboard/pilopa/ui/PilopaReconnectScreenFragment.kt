/*
 * Adapts a library reconnect screen to this app's layout and navigation. The factory sets the
 * navigation callback and car image on the instance, and onCreateView binds the toolbar, reconnect
 * button and progress bar. onViewCreated then registers observers that update those views from the
 * base class's view models. The observers write to lateinit views, so they may only run between
 * onCreateView and onDestroyView, and onDestroyView removes them.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar

import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import qualaza.lamborghini.widgets.LamboToolbar

import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ReconnectScreenViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.reconnect.ReconnectScreenFragment

class PilopaReconnectScreenFragment : ReconnectScreenFragment() {
	companion object {
		/**
		 * Sets both values directly on the new instance. If the fragment is created any other way,
		 * appNavigation stays null and the close actions do nothing.
		 */
		fun newInstance(appNavigation: AppNavigation, carImage: String?): PilopaReconnectScreenFragment {
			val fragment = PilopaReconnectScreenFragment()
			fragment.apply {
				this.appNavigation = appNavigation
				this.carImage = carImage
			}
			return fragment
		}
	}

	private var carImage: String? = null
	private var appNavigation: AppNavigation? = null
	private lateinit var btnReconnect: MaterialButton
	private lateinit var toolbar: LamboToolbar
	private lateinit var progressBar: ProgressBar

	/**
	 * Enabled state and spinner are opposites. For example, enabled=false disables the button and
	 * shows the progress bar, and enabled=true hides the bar again. Changes to the whole screen's
	 * visibility are ignored here.
	 */
	override val reconnectScreenViewModelObserver: ReconnectScreenViewModelObserver = object : ReconnectScreenViewModelObserver {
		override fun reconnectButtonEnabledDidChange(enabled: Boolean) {
			progressBar.visibility = if (enabled) View.GONE else View.VISIBLE
			btnReconnect.isEnabled = enabled
		}

		override fun reconnectButtonVisibleDidChange(visible: Boolean) {
			btnReconnect.visibility = if (visible) View.VISIBLE else View.GONE
		}

		override fun reconnectScreenVisibleDidChange(visible: Boolean) {
		}
	}

	/**
	 * Left null: this class never registers a status observer.
	 */
	override var statusViewModelObserver: StatusViewModelObserver? = null

	/**
	 * Shows or hides the toolbar back icon. The click listener from onCreateView stays attached
	 * either way.
	 */
	override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = object : BackNavigationViewModelObserver {
		override fun backNavigationEnabled(isEnabled: Boolean) {
			if (isEnabled) {
				toolbar.showNavigationIcon()
			} else {
				toolbar.hideNavigationIcon()
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
	): View {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		val view = inflater.inflate(R.layout.pilopa_fragment_reconnect, container, false)
		toolbar = view.findViewById(R.id.toolbar)
		btnReconnect = view.findViewById(R.id.btn_reconnect_fragment_reconnect)
		progressBar = view.findViewById(R.id.progressBar_rpa_fragment_reconnect)
        toolbar.setNavigationOnClickListener {
            appNavigation?.closeRPAFragment()
        }
		btnReconnect.setOnClickListener {
			// Does nothing while the base class has no reconnect view model.
			reconnectScreenViewModel?.reconnect()
		}
		return view
	}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // notifyOnRegister pushes the current state at once, so the toolbar icon and button match
        // the model before any change arrives.
        backNavigationViewModelObserver?.also { observer ->
            backNavigationViewModel?.addObserver(
                observer, notifyOnRegister = true
            )
        }

	    // Registered with notifyOnRegister so the button and spinner start in the model's current
	    // state.
	    reconnectScreenViewModel?.addObserver(
            reconnectScreenViewModelObserver,
            notifyOnRegister = true
        )

        // The cancel button closes the screen the same way as the toolbar navigation icon.
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            appNavigation?.closeRPAFragment()
        }
    }

	/**
	 * Observers are removed before super so no late callback touches views that are being torn
	 * down.
	 */
	override fun onDestroyView() {
		reconnectScreenViewModel?.removeObserver(
			reconnectScreenViewModelObserver
		)
		backNavigationViewModelObserver?.also { observer ->
			backNavigationViewModel?.removeObserver(
				observer
			)
		}
		super.onDestroyView()
	}

    /**
     * Sends the event on every resume, so coming back to this screen counts as a new screen view.
     */
    override fun onResume() {
        super.onResume()
		FirebaseUtils.sendEvent(
			FirebaseAnalytics.Event.SCREEN_VIEW, hashMapOf<String, String>(
				"screen_name" to "pilopa/reconnect"
			)
		)
    }
}
