/*
 * Base activity that installs a process-wide crash handler, watches for a fold, and hides the
 * window from capture while it is in the background. Each time the activity reaches STARTED, a
 * coroutine reads the first window layout. If that layout has a flat or half-open fold, it marks
 * the app as foldable and applies the fold setup to the root view a subclass registered. onPause
 * sets FLAG_SECURE and onResume clears it, except in debug mode.
 */
package qualaza.lamborghini.widgets.common

import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.core.utils.isDebugModeOn
import qualaza.lamborghini.native_widget.util.sendBroadcastToAllCarWidgets
import qualaza.lamborghini.ui.UncaughtExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

open class LamboActivity : AppCompatActivity() {
    /**
     * Night-mode bits of the configuration captured in onCreate, observed again on every pause.
     */
    private val _darkMode = MutableLiveData<Int>()
    private var rootView: ViewGroup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Replaces the default handler for every thread in the process each time any subclass is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(
            UncaughtExceptionHandler(this)
        )

        // repeatOnLifecycle reruns the block on every entry to STARTED, and firstOrNull takes only
        // one layout emission per run.
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                WindowInfoTracker.getOrCreate(this@LamboActivity)
                    .windowLayoutInfo(this@LamboActivity)
                    .firstOrNull()
                    ?.let { info ->
                        info.displayFeatures
                            .filterIsInstance<FoldingFeature>()
                            .firstOrNull()
                            .also {
                                Timber.i("foldingFeature $it")
                                // A null feature (no hinge) or a folded state leaves the foldable
                                // flag untouched.
                                if (it?.state == FoldingFeature.State.FLAT || it?.state == FoldingFeature.State.HALF_OPENED) {
                                    LamborghiniUnica.instance.setFoldableDevice(true)
                                    // rootView stays null until a subclass calls
                                    // setUpFoldableConfiguration; until then only the app-wide
                                    // flag is set.
                                    rootView?.let { root ->
                                        UIutils.setUpFoldableConfiguration(root, this@LamboActivity)
                                    }
                                }
                            }
                    }
            }
        }
        _darkMode.value = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }


    /**
     * Stores the view so the fold check in onCreate can apply the setup again when the activity
     * restarts.
     */
    protected fun setUpFoldableConfiguration(viewGroup: ViewGroup?) {
        this.rootView = viewGroup
        rootView?.let { root ->
            UIutils.setUpFoldableConfiguration(root, this)
        }
    }

    override fun onPause() {
        if (!isDebugModeOn()) window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Removing first keeps a single observer instead of adding one more on every pause.
        _darkMode.removeObservers(this)
        // LiveData hands a newly attached observer its held value once the owner is active, so the
        // widget broadcast can fire without _darkMode changing.
        _darkMode.observe(this) {
            sendBroadcastToAllCarWidgets()
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!isDebugModeOn()) window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
