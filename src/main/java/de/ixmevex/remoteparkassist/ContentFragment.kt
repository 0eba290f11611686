/*
 * Hosts the remote park assist UI in two child-fragment containers: a background one that holds a
 * 3D scene fragment, and a foreground one that holds whichever screen the screen control view
 * model currently reports. newInstance must fill the lateinit fields first. onCreateView then
 * builds one ShowFragmentManager per container and places the scene. onViewCreated registers an
 * observer whose callback runs showActiveScreen, and onDestroyView unregisters it. The
 * sceneControls delegate is shared state: it is pointed at the scene view model when a scene is
 * built, re-pointed when an existing scene is reused, and cleared when the view is destroyed.
 */
package de.ixmevex.remoteparkassist

import technology.cariad.cat.remoteparkassist.*

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import technology.cariad.cat.mangocracker.Configuration
import technology.cariad.cat.mangocracker.Engine
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.ViewModelFragment
import de.ixmevex.remoteparkassist.configuration.SceneConfiguration
import de.ixmevex.remoteparkassist.fragmenttransaction.ShowFragmentManager
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ContentViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.CorrectionDriveViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Screen
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScreenControlViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScreenControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModel
import technology.cariad.cat.remoteparkassist.screen.ScreenFragmentFactory
import technology.cariad.cat.remoteparkassist.screen.aborted.AbortFragment
import technology.cariad.cat.remoteparkassist.screen.aborted.DefaultAbortFragment
import technology.cariad.cat.remoteparkassist.screen.correctiondrive.CorrectionDriveFragment
import de.ixmevex.remoteparkassist.screen.correctiondrive.DefaultCorrectionDriveFragment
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

import technology.cariad.cat.logger.L

internal class ContentFragment : ViewModelFragment<RootViewModel>() {
    /**
     * Nullable and passed on unchanged: it goes to the back navigation view model on every
     * showActiveScreen call, and to the finish view model only when a finish fragment is newly
     * built.
     */
    internal var rpaModuleDelegate: RemoteParkAssistModuleDelegate? = null
    /**
     * Null until onCreateView runs, so any earlier ?. call on it does nothing and yields null tags
     * and lookups.
     */
    private var backgroundFragmentManager: ShowFragmentManager? = null
    private var foregroundFragmentManager: ShowFragmentManager? = null
    /**
     * These four lateinit fields are set only in newInstance; reading one on an instance built
     * another way throws, for example contentViewModel in onViewCreated.
     */
    internal lateinit var sceneConfiguration: SceneConfiguration
    internal lateinit var contentViewModel: ContentViewModel
    internal lateinit var sceneControls: SceneControls
    internal lateinit var screenFragmentFactory: ScreenFragmentFactory
    /**
     * Remembers how to point sceneControls back at the scene view model of the last scene this
     * instance built. A reused scene fragment can then restore the delegate that onDestroyView
     * cleared. Until a scene has been built it is null, and reuse leaves the delegate unchanged.
     */
    private var bindSceneDelegate: (() -> Unit)? = null

    /**
     * Kept in a field so the same instance is passed to addObserver in onViewCreated and to
     * removeObserver in onDestroyView.
     */
    private val screenObserver: ScreenControlViewModelObserver = object : ScreenControlViewModelObserver {
        override fun screenDidChange() {
            showActiveScreen()
        }
    }

    /**
     * Returns the Scene3DFragment already held by the background container under its class tag.
     * Only when none exists does it build a new engine and scene view model. Either way it binds
     * sceneControls. Before onCreateView the background manager is null, so every call creates a
     * new fragment.
     */
    private fun getOrCreateScene3DFragment(): Scene3DFragment {
        // The tag comes from the class, so showScene3DFragment stores the scene under the same tag
        // that this lookup uses later.
        val tag = backgroundFragmentManager?.fragmentTag(Scene3DFragment::class.java)
        var fragment = backgroundFragmentManager?.fragmentByTag(tag) as? Scene3DFragment
        if (fragment == null) {
            // A fresh engine is built only on this path, so each call that finds no tagged scene
            // creates another engine and scene view model.
            val engineConfiguration = Configuration()
            engineConfiguration.basePath = sceneConfiguration.assetsBasePath
            val engine = Engine(context, engineConfiguration)

            // The scene view model gets the generated form of the scene configuration and the
            // engine's native weak reference. It is the object that sceneControls talks to.
            val sceneViewModel =
                contentViewModel.sceneViewModelWith(sceneConfiguration.toGenerated(), engine.createNativeWeakReference())
            // The closure is stored before the delegate is set, so a later reuse of this scene can
            // rebind it without rebuilding anything.
            bindSceneDelegate = { sceneControls.setDelegate(sceneViewModel) }
            sceneControls.setDelegate(sceneViewModel)

            // The new fragment is only returned here and not added to any container; the caller
            // decides where it goes.
            fragment = Scene3DFragment.create(sceneViewModel, engine)
        } else {
            // The found fragment is returned as it is. Only the controls delegate is restored,
            // using the scene view model captured at creation.
            bindSceneDelegate?.invoke()
        }
        return fragment
    }

    /**
     * Adds the scene to the background container, or replaces it there, under its class tag. This
     * lets later getOrCreateScene3DFragment calls find it instead of building a new engine.
     */
    private fun showScene3DFragment() {
        val tag = backgroundFragmentManager?.fragmentTag(Scene3DFragment::class.java)
        val fragment = getOrCreateScene3DFragment()
        val transactionConfig = ShowFragmentManager.TransactionConfig()
        transactionConfig.fragmentTag = tag
        backgroundFragmentManager?.replaceFragment(fragment, transactionConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.rpa_fragment_content, container, false)
        val fragment = this
        val childFragmentManager = childFragmentManager
        // Both managers share this fragment's child fragment manager and differ only in their
        // container id. They are rebuilt on every view creation.
        backgroundFragmentManager = ShowFragmentManager(fragment, childFragmentManager, R.id.rpa_content_background)
        foregroundFragmentManager = ShowFragmentManager(fragment, childFragmentManager, R.id.rpa_content_foreground)

        // The scene is placed before the view is returned, while screens are placed only after
        // onViewCreated adds the observer.
        showScene3DFragment()
        return view
    }

    override fun onDestroyView() {
        // Removing the observer before super stops screen changes from starting foreground
        // transactions once the view is gone. bindSceneDelegate is kept so a later view can
        // restore the delegate.
        contentViewModel.screenControlViewModel.removeObserver(screenObserver)
        sceneControls.setDelegate(null)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered after super.onViewCreated and undone in onDestroyView, so each view lifetime
        // has exactly one registration.
        contentViewModel.screenControlViewModel.addObserver(screenObserver, true)
    }

    /**
     * Maps the current Screen to a foreground fragment. If a fragment already sits under the
     * screen's tag, it is reused as it is and its view models are not set again. Otherwise the
     * factory is asked, a default class is used if the factory returns null, and view models are
     * then injected. For example, with LOCK and nothing tagged, a null lockFragment() gives
     * DefaultLockFragment, which gets three view models and is shown under the LockFragment tag.
     */
    internal fun showActiveScreen() {
        val statusViewModel: StatusViewModel = contentViewModel.statusViewModel
        val stopEngineViewModel: StopEngineViewModel = contentViewModel.navigationViewModel.stopEngineViewModel
        val backNavigationViewModel: BackNavigationViewModel = contentViewModel.navigationViewModel.backNavigationViewModel
        // This is set on every call, including when the shown fragment is reused.
        backNavigationViewModel.rpaModuleDelegate = rpaModuleDelegate
        val screenControlViewModel: ScreenControlViewModel = contentViewModel.screenControlViewModel
        var fragment: Fragment? = null
        var fragmentTag: String? = null
        when (screenControlViewModel.currentScreen()) {
            // These three screens all share one abort fragment and tag, so moving between them
            // keeps the same instance.
            Screen.ABORTED, Screen.EMPTY, Screen.SCENARIO_SELECTION -> {
                // Tags come from the screen's base class rather than the concrete one, so a
                // factory fragment and its default share one tag for each screen.
                fragmentTag = foregroundFragmentManager?.fragmentTag(AbortFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    fragment = screenFragmentFactory.abortFragment()
                    if (fragment == null) {
                        fragment = DefaultAbortFragment()
                    }
                    fragment.backNavigationViewModel = backNavigationViewModel
                    fragment.statusViewModel = statusViewModel
                    fragment.abortViewModel = screenControlViewModel.abortViewModel
                }
            }
            Screen.CUSTOM_DRIVE -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(CorrectionDriveFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    val correctionDriveViewModel: CorrectionDriveViewModel =
                        screenControlViewModel.correctionDriveViewModel
                    // If the background container already holds a scene, that scene is passed to
                    // the factory and the delegate is rebound. If not, a new engine and scene are
                    // built that this method hands only to the factory. The default fragment does
                    // not receive them.
                    val scene3DFragment: Scene3DFragment = getOrCreateScene3DFragment()
                    fragment = screenFragmentFactory.correctionDriveFragment(scene3DFragment)
                    if (fragment == null) {
                        fragment = DefaultCorrectionDriveFragment.newInstance()
                    }
                    fragment.correctionDriveViewModel = correctionDriveViewModel
                    fragment.driveControlViewModel = correctionDriveViewModel.driveControlViewModel
                    fragment.statusViewModel = statusViewModel
                    fragment.finishInfoViewModel = correctionDriveViewModel.finishInfoViewModel
                    fragment.stopEngineViewModel = stopEngineViewModel
                }
            }
            Screen.ENGINE_START -> {
                // Unlike the other screens, this tag comes from the default class itself.
                fragmentTag = foregroundFragmentManager?.fragmentTag(DefaultEngineStartFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    fragment = screenFragmentFactory.engineStartFragment()
                    if (fragment == null) {
                        fragment = DefaultEngineStartFragment.newInstance()
                    }
                    fragment.engineStartViewModel = screenControlViewModel.engineStartViewModel
                    fragment.statusViewModel = statusViewModel
                    fragment.backNavigationViewModel = backNavigationViewModel
                }
            }
            Screen.FINISH -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(FinishFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    val finishViewModel: FinishViewModel = screenControlViewModel.finishViewModel
                    // The delegate is given to the finish view model only when the fragment is
                    // built, not when it is reused.
                    finishViewModel.setRPAModuleDelegate(rpaModuleDelegate)
                    fragment = screenFragmentFactory.finishFragment()
                    if (fragment == null) {
                        fragment = DefaultFinishFragment.newInstance()
                    }
                    fragment.statusViewModel = statusViewModel
                    fragment.finishControlViewModel = finishViewModel.finishControlViewModel
                    fragment.finishInfoViewModel = finishViewModel.finishInfoViewModel
                    fragment.backNavigationViewModel = backNavigationViewModel
                }
            }
            Screen.LOCK -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(LockFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    fragment = screenFragmentFactory.lockFragment()
                    if (fragment == null) {
                        fragment = DefaultLockFragment.newInstance()
                    }
                    fragment.statusViewModel = statusViewModel
                    fragment.lockViewModel = screenControlViewModel.lockViewModel
                    fragment.backNavigationViewModel = backNavigationViewModel
                }
            }
            Screen.PARKING_DRIVE -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(ParkingDriveFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    val driveViewModel: DriveViewModel = screenControlViewModel.driveViewModel
                    fragment = screenFragmentFactory.parkingDriveFragment()
                    if (fragment == null) {
                        fragment = DefaultParkingDriveFragment.newInstance()
                    }
                    fragment.driveControlViewModel = driveViewModel.driveControlViewModel
                    fragment.statusViewModel = statusViewModel
                    fragment.stopEngineViewModel = stopEngineViewModel
                }
            }
            Screen.PULLOUT_DRIVE -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(PulloutDriveFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    val driveViewModel: DriveViewModel = screenControlViewModel.driveViewModel
                    fragment = screenFragmentFactory.pulloutDriveFragment()
                    if (fragment == null) {
                        fragment = DefaultPulloutDriveFragment.newInstance()
                    }
                    fragment.driveControlViewModel = driveViewModel.driveControlViewModel
                    fragment.statusViewModel = statusViewModel
                    // Only the pull-out screen also gets the scenario selection view model.
                    fragment.scenarioSelectionViewModel = screenControlViewModel.scenarioSelectionViewModel
                    fragment.stopEngineViewModel = stopEngineViewModel
                }
            }
            Screen.RECONNECT -> {
                fragmentTag = foregroundFragmentManager?.fragmentTag(ReconnectScreenFragment::class.java)
                fragment = foregroundFragmentManager?.fragmentByTag(fragmentTag)
                if (fragment == null) {
                    fragment = screenFragmentFactory.reconnectScreenFragment()
                    if (fragment == null) {
                        fragment = DefaultReconnectScreenFragment.newInstance()
                    }
                    fragment.statusViewModel = statusViewModel
                    fragment.reconnectScreenViewModel = screenControlViewModel.reconnectViewModel
                    fragment.backNavigationViewModel = backNavigationViewModel
                }
            }
            else -> {}
        }
        // Logs when the fragment, the tag or the foreground manager is missing.
        safeLet(fragment, fragmentTag) { nonNullFragment, tag ->
            val transactionConfig = ShowFragmentManager.TransactionConfig()
            transactionConfig.fragmentTag = tag
            // The replacement goes under the screen's tag, so the next lookup for the same screen
            // finds this fragment and skips creation.
            foregroundFragmentManager?.replaceFragment(nonNullFragment, transactionConfig)
        } ?: L.w("tried to show screen fragment: $fragment with tag: $fragmentTag")
    }

    companion object {
        /**
         * Creates a new content fragment with the given scene setup, view models and screen factory.
         */
        fun newInstance(
            sceneConfiguration: SceneConfiguration,
            sceneControls: SceneControls,
            contentViewModel: ContentViewModel,
            screenFragmentFactory: ScreenFragmentFactory,
            rpaModuleDelegate: RemoteParkAssistModuleDelegate?
        ): ContentFragment {
            val fragment = ContentFragment()
            // The base class view model is a new RootViewModel each time. All other values are
            // supplied by the caller, and a null rpaModuleDelegate is allowed.
            fragment.viewModel = RootViewModel()
            fragment.contentViewModel = contentViewModel
            fragment.sceneConfiguration = sceneConfiguration
            fragment.sceneControls = sceneControls
            fragment.screenFragmentFactory = screenFragmentFactory
            fragment.rpaModuleDelegate = rpaModuleDelegate

            return fragment
        }
    }
}
