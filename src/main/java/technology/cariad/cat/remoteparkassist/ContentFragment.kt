/*
 * Shows a 3D scene fragment in a background container and, above it in a foreground container, the
 * screen fragment that matches the current screen of the content view model. onCreateView builds
 * one ShowFragmentManager per container and shows the scene. onViewCreated registers an observer
 * whose screen changes call showActiveScreen. onDestroyView removes that observer and clears the
 * scene controls delegate. Every dependency is a lateinit field filled by newInstance, so the view
 * must not be created on an instance built any other way. Scene and screen fragments are first
 * looked up by tag and are only built and wired to view models when none exists.
 */
package technology.cariad.cat.remoteparkassist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import technology.cariad.cat.mangocracker.Configuration
import technology.cariad.cat.mangocracker.Engine
import technology.cariad.cat.remoteparkassist.configuration.SceneConfiguration
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.ViewModelFragment
import technology.cariad.cat.remoteparkassist.fragmenttransaction.ShowFragmentManager
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ContentViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Screen
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScreenControlViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.ScreenFragmentFactory
import technology.cariad.cat.remoteparkassist.screen.aborted.AbortFragment
import technology.cariad.cat.remoteparkassist.screen.aborted.DefaultAbortFragment
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.DefaultCorrectionDriveFragment
import technology.cariad.cat.remoteparkassist.screen.enginestart.DefaultEngineStartFragment
import technology.cariad.cat.remoteparkassist.screen.lockscreen.DefaultLockFragment
import technology.cariad.cat.remoteparkassist.screen.lockscreen.LockFragment
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.DefaultParkingDriveFragment
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.ParkingDriveFragment
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.DefaultFinishFragment
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.FinishFragment
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.DefaultPulloutDriveFragment
import technology.cariad.cat.remoteparkassist.screen.pulloutdrive.PulloutDriveFragment
import technology.cariad.cat.remoteparkassist.screen.reconnect.DefaultReconnectScreenFragment
import technology.cariad.cat.remoteparkassist.screen.reconnect.ReconnectScreenFragment
import technology.cariad.cat.remoteparkassist.util.kotlin.safeLet
import technology.cariad.cat.remoteparkassist.viewmodel.RootViewModel

class ContentFragment : ViewModelFragment<RootViewModel>() {

    /**
     * Both managers stay null until onCreateView, and every use goes through a safe call, so a
     * call made earlier shows nothing.
     */
    private var backgroundFragmentManager: ShowFragmentManager? = null
    private var foregroundFragmentManager: ShowFragmentManager? = null

    /**
     * These lateinit fields are set only in newInstance; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var sceneConfiguration: SceneConfiguration
    internal lateinit var sceneControls: SceneControls
    internal lateinit var contentViewModel: ContentViewModel

    internal lateinit var screenFragmentFactory: ScreenFragmentFactory

    /**
     * Nullable delegate that showActiveScreen hands to the back navigation view model on every
     * call. It is also handed to the finish view model when a finish fragment is built.
     */
    internal var rpaModuleDelegate: RemoteParkAssistModuleDelegate? = null

    /**
     * Re-points sceneControls at the view model of the last scene this instance built;
     * get3DSceneFragment calls it when it reuses a cached scene instead of building one.
     */
    private var restoreSceneDelegate: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentView: View = inflater.inflate(R.layout.rpa_fragment_content, container, false)

        // Both managers wrap the same childFragmentManager and differ only in the container id
        // they place fragments into.
        backgroundFragmentManager = ShowFragmentManager(this, childFragmentManager, R.id.rpa_content_background)
        foregroundFragmentManager = ShowFragmentManager(this, childFragmentManager, R.id.rpa_content_foreground)

        // This must run after both managers exist, because show3DScene reads the background
        // manager.
        show3DScene()

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From here on, every screen change swaps the foreground fragment through the observer.
        contentViewModel.screenControlViewModel.addObserver(screenObserver, true)
    }

    override fun onDestroyView() {
        // Paired with the registration in onViewCreated. The delegate is cleared so sceneControls
        // no longer points at the scene view model; a later reuse of the cached scene sets it
        // again through restoreSceneDelegate.
        contentViewModel.screenControlViewModel.removeObserver(screenObserver)
        sceneControls.setDelegate(null)
        super.onDestroyView()
    }

    private fun show3DScene() {
        // This tag is built from the same class that get3DSceneFragment uses for its lookup, so a
        // later call finds the fragment placed here.
        val tag = backgroundFragmentManager?.fragmentTag(Scene3DFragment::class.java)
        val fragment = get3DSceneFragment()

        val transactionConfig = ShowFragmentManager.TransactionConfig().apply {
            fragmentTag = tag
        }

        // The fragment may be the cached one, in which case it is placed again under the same tag.
        backgroundFragmentManager?.replaceFragment(fragment, transactionConfig)
    }

    private fun get3DSceneFragment(): Scene3DFragment {
        val tag = backgroundFragmentManager?.fragmentTag(Scene3DFragment::class.java)
        // The safe cast gives null both when no fragment has this tag and when the one found is
        // not a Scene3DFragment; either way a new scene is built.
        val cachedFragment = backgroundFragmentManager?.fragmentByTag(tag) as? Scene3DFragment

        if (cachedFragment != null) {
            restoreSceneDelegate?.invoke()
            return cachedFragment
        }

        // The asset base path from the scene configuration is the only setting given to the
        // engine.
        val configuration = Configuration().apply {
            basePath = sceneConfiguration.assetsBasePath
        }

        val engine = Engine(context, configuration)

        // The view model gets a weak native reference to the same engine that
        // Scene3DFragment.create receives below.
        val sceneViewModel = contentViewModel.sceneViewModelWith(sceneConfiguration.toGenerated(), engine.createNativeWeakReference())

        // This delegate is set when a new scene fragment is built and set again when a cached one
        // is returned.
        sceneControls.setDelegate(sceneViewModel)
        // The closure captures this sceneViewModel, so a later reuse restores this exact instance
        // as the delegate.
        restoreSceneDelegate = { sceneControls.setDelegate(sceneViewModel) }

        return Scene3DFragment.create(sceneViewModel, engine)
    }

    /**
     * Builds or reuses the foreground fragment for the current screen and shows it under a tag
     * derived from a fragment class. The factory may return null for any screen, and then the
     * default implementation is used. View models are assigned only to freshly built fragments,
     * never to reused ones.
     */
    internal fun showActiveScreen() {
        var fragment: Fragment? = null
        var fragmentTag: String? = null

        val statusViewModel = contentViewModel.statusViewModel
        val stopEngineViewModel = contentViewModel.navigationViewModel.stopEngineViewModel
        val backNavigationViewModel = contentViewModel.navigationViewModel.backNavigationViewModel
        // Set on every call, before the screen is chosen, so a reused fragment's back navigation
        // also sees the current delegate.
        backNavigationViewModel.rpaModuleDelegate = rpaModuleDelegate

        val screenControl = contentViewModel.screenControlViewModel

        // For a screen with no branch here, fragment and tag both stay null and the warning below
        // is logged.
        when (screenControl.currentScreen()) {
            Screen.ENGINE_START -> {
                // The tag here comes from the default class, while the other screens use their
                // fragment type's class.
                fragmentTag = foregroundFragmentManager?.fragmentTag(DefaultEngineStartFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)

                if (fragment == null) {
                    fragment = (screenFragmentFactory.engineStartFragment() ?: DefaultEngineStartFragment.newInstance()).apply {
                        engineStartViewModel = screenControl.engineStartViewModel
                        this.statusViewModel = statusViewModel
                        this.backNavigationViewModel = backNavigationViewModel
                    }
                }
            }

            Screen.PARKING_DRIVE -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(ParkingDriveFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)

                if (fragment == null) {
                    val driveViewModel = screenControl.driveViewModel

                    fragment = (screenFragmentFactory.parkingDriveFragment() ?: DefaultParkingDriveFragment.newInstance()).apply {
                        driveControlViewModel = driveViewModel.driveControlViewModel
                        this.statusViewModel = statusViewModel
                        this.stopEngineViewModel = stopEngineViewModel
                    }
                }
            }

            Screen.PULLOUT_DRIVE -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(PulloutDriveFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)

                if (fragment == null) {
                    val driveViewModel = screenControl.driveViewModel
                    fragment = (screenFragmentFactory.pulloutDriveFragment() ?: DefaultPulloutDriveFragment.newInstance()).apply {
                        driveControlViewModel = driveViewModel.driveControlViewModel
                        this.statusViewModel = statusViewModel

                        this.scenarioSelectionViewModel = screenControl.scenarioSelectionViewModel
                        this.stopEngineViewModel = stopEngineViewModel
                    }
                }
            }

            Screen.FINISH -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(FinishFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)

                if (fragment == null) {
                    val finishViewModel = screenControl.finishViewModel
                    // The delegate reaches the finish view model only when a new finish fragment
                    // is built.
                    finishViewModel.setRPAModuleDelegate(rpaModuleDelegate)

                    fragment = (screenFragmentFactory.finishFragment() ?: DefaultFinishFragment.newInstance()).apply {
                        this.statusViewModel = statusViewModel
                        finishControlViewModel = finishViewModel.finishControlViewModel
                        this.finishInfoViewModel = finishViewModel.finishInfoViewModel
                        this.backNavigationViewModel = backNavigationViewModel
                    }
                }
            }

            // These three screens share one tag, so moving between them keeps the same abort
            // fragment instead of replacing it.
            Screen.ABORTED, Screen.SCENARIO_SELECTION, Screen.EMPTY -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(AbortFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    fragment = (screenFragmentFactory.abortFragment() ?: DefaultAbortFragment()).apply {
                        this.backNavigationViewModel = backNavigationViewModel
                        this.statusViewModel = statusViewModel
                        this.abortViewModel = screenControl.abortViewModel
                    }
                }
            }

            Screen.LOCK -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(LockFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    fragment = (screenFragmentFactory.lockFragment() ?: DefaultLockFragment.newInstance()).apply {
                        this.statusViewModel = statusViewModel
                        this.lockViewModel = screenControl.lockViewModel
                        this.backNavigationViewModel = backNavigationViewModel
                    }
                }
            }

            Screen.CUSTOM_DRIVE -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(CorrectionDriveFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    val correctionDWViewModel = screenControl.correctionDriveViewModel
                    // This returns the background scene if it is already cached, which also
                    // restores the scene delegate; otherwise it builds a second scene with a new
                    // engine. The factory receives it, while the default fragment is built without
                    // it.
                    val scene3DFragment = get3DSceneFragment()
                    fragment = (screenFragmentFactory.correctionDriveFragment(scene3DFragment) ?: DefaultCorrectionDriveFragment.newInstance()).apply {
                        correctionDriveViewModel = correctionDWViewModel
                        driveControlViewModel = correctionDWViewModel.driveControlViewModel
                        this.statusViewModel = statusViewModel
                        finishInfoViewModel = correctionDWViewModel.finishInfoViewModel
                        this.stopEngineViewModel = stopEngineViewModel
                    }
                }
            }

            Screen.RECONNECT -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(ReconnectScreenFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    fragment = (screenFragmentFactory.reconnectScreenFragment() ?: DefaultReconnectScreenFragment.newInstance()).apply {
                        this.statusViewModel = statusViewModel
                        this.reconnectScreenViewModel = screenControl.reconnectViewModel
                        this.backNavigationViewModel = backNavigationViewModel
                    }
                }
            }
        }

        // The replacement happens inside the safeLet block; whenever safeLet yields null, the
        // elvis branch logs the pair instead.
        safeLet(fragment, fragmentTag) { valueFragment, valueTag ->
            val transactionConfig = ShowFragmentManager.TransactionConfig().apply {
                this.fragmentTag = valueTag
            }
            foregroundFragmentManager?.replaceFragment(valueFragment, transactionConfig)
        } ?: run {
            Logging.w("tried to show screen fragment: $fragment with tag: $fragmentTag")
        }
    }

    /**
     * Kept as one field so that onDestroyView removes the same instance onViewCreated added.
     */
    private val screenObserver = object : ScreenControlViewModelObserver {
        override fun screenDidChange() {
            showActiveScreen()
        }
    }

    companion object {
        /**
         * Gives the fragment a fresh RootViewModel and fills every lateinit field. The remaining
         * dependencies are stored only as fields, not in the fragment arguments.
         */
        fun newInstance(sceneConfiguration: SceneConfiguration, sceneControls: SceneControls, contentViewModel: ContentViewModel, screenFragmentFactory: ScreenFragmentFactory, rpaModuleDelegate: RemoteParkAssistModuleDelegate?): ContentFragment {
            return ContentFragment().apply {
                viewModel = RootViewModel()
                this.contentViewModel = contentViewModel
                this.sceneConfiguration = sceneConfiguration
                this.sceneControls = sceneControls
                this.screenFragmentFactory = screenFragmentFactory
                this.rpaModuleDelegate = rpaModuleDelegate
            }
        }
    }
}
