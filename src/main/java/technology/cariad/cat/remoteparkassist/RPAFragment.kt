/*
 * Hosts the remote park assist module inside a fragment. newInstance stores the vehicle,
 * configuration and lifecycle callback, and onCreate builds an AppModule from them. onCreateView
 * sets up the child container and the debug grid, and onViewCreated then shows the content
 * fragment and connects to the car. The AppModule is the shared hub: it supplies the navigation
 * view model, the lifecycle manager, the functional safety controller and the content view model.
 * The car connection opens in onViewCreated and closes in onDestroyView, so it follows the view's
 * lifetime rather than the fragment's.
 */
package technology.cariad.cat.remoteparkassist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import kotlin.coroutines.CoroutineContext

import technology.cariad.cat.remoteparkassist.configuration.AppModule
import technology.cariad.cat.remoteparkassist.configuration.RemoteParkAssistLifecycleCallback
import technology.cariad.cat.remoteparkassist.deprecated.quartettappkit.fragment.lifecycle.Retain
import technology.cariad.cat.remoteparkassist.fragmenttransaction.RPALifecycleManager
import technology.cariad.cat.remoteparkassist.fragmenttransaction.ShowFragmentManager
import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyControllerProvider
import technology.cariad.cat.remoteparkassist.functionalsafetyframework.FunctionalSafetyGridView
import technology.cariad.cat.remoteparkassist.generatedviewmodels.NavigationViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.RemoteParkAssistModuleDelegate
import technology.cariad.cat.remoteparkassist.util.DebugUtils
import technology.cariad.cat.remoteparkassist.util.kotlin.safeLet
import technology.cariad.cat.remoteparkassist.viewmodel.EmptyViewModel

class RPAFragment : RPARootFragment<EmptyViewModel>() {

    override var rpaLifecycleManager: RPALifecycleManager? = null

    /**
     * Assigned only by newInstance; if it is still null when onCreate runs, setup logs an error
     * and no AppModule is built.
     */
    @Retain
    internal var remoteParkAssistConfiguration: RemoteParkAssistConfiguration? = null

    /**
     * Wraps the caller's vehicle together with the coroutine context it was given; like the
     * configuration, it is set only in newInstance.
     */
    @Retain
    private var vehicle: RemoteVehicleConformingWrapper? = null

    /**
     * Null until setupRemoteParkAssist succeeds; later steps read it through safe calls, so after
     * a failed setup, connecting and disconnecting do nothing.
     */
    internal var appModule: AppModule? = null

    override var navigationViewModel: NavigationViewModel? = null

    override var remoteParkAssistLifecycleCallback: RemoteParkAssistLifecycleCallback? = null

    /**
     * The delegate holds this fragment only through a weak reference, so passing it to the
     * AppModule and ContentFragment does not keep the fragment alive.
     */
    private val moduleDelegate = RemoteParkAssistModuleDelegate(RPAModuleDelegate(this))

    companion object {
        // Fills the fields before the fragment is attached; onCreate depends on the vehicle and
        // configuration set here.
        fun newInstance(
            vehicle: RemoteVehicleConforming,
            vehicleCoroutineContext: CoroutineContext,
            remoteParkAssistConfiguration: RemoteParkAssistConfiguration,
            remoteParkAssistLifecycleCallback: RemoteParkAssistLifecycleCallback
        ): RPAFragment {
            val fragment = RPAFragment()
            fragment.setViewModel(EmptyViewModel())
            fragment.vehicle = RemoteVehicleConformingWrapper(vehicle, vehicleCoroutineContext)
            fragment.remoteParkAssistConfiguration = remoteParkAssistConfiguration
            fragment.remoteParkAssistLifecycleCallback = remoteParkAssistLifecycleCallback
            return fragment
        }
    }

    /**
     * Created in onCreateView on the child fragment manager, so it is null until the first view
     * exists.
     */
    private var fragmentManager: ShowFragmentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        DebugUtils.assert(
            this.context != null,
            "Could not create RemoteParkAssist module, because context is null!"
        )
        // Setup runs before super.onCreate, so the overridden rpaLifecycleManager and
        // navigationViewModel already hold values when the base onCreate runs.
        setupRemoteParkAssist()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        fragmentManager = ShowFragmentManager(
            this,
            childFragmentManager,
            R.id.rpa_screen_framelayout_container
        )
        // The grid is shown only when showFuSiGridView is exactly true; a missing configuration or
        // debugSettings counts as false and hides it.
        view?.findViewById<FunctionalSafetyGridView>(R.id.rpa_screen_functional_safety_grid_view)?.let {
            it.visibility =
                if (remoteParkAssistConfiguration?.debugSettings?.showFuSiGridView == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content loads before the car connects, and both rely on the fragmentManager and
        // AppModule set up earlier.
        loadRemoteParkAssistContent()
        connectToCar()
    }

    override fun onDestroyView() {
        // Disconnecting here pairs each connect from onViewCreated with exactly one disconnect per
        // view lifetime.
        disconnectFromCar()
        super.onDestroyView()
    }

    private fun setupRemoteParkAssist() {
        safeLet(context, remoteParkAssistConfiguration, vehicle) { context, remoteParkAssistConfiguration, vehicle ->
            appModule = createAppModule(context, vehicle, remoteParkAssistConfiguration)
        } ?: Logging.e("could not setup pipa properly, context: $context, remoteParkAssistConfiguration: $remoteParkAssistConfiguration or vehicle: $vehicle is missing!")
    }

    private fun createAppModule(
        context: Context,
        vehicle: RemoteVehicleConformingWrapper,
        remoteParkAssistConfiguration: RemoteParkAssistConfiguration
    ): AppModule {
        val appModule = AppModule(
            context,
            vehicle,
            remoteParkAssistConfiguration.vehicleConfiguration,
            remoteParkAssistConfiguration.localizedStringsAdapter,
            moduleDelegate
        )
        // The provider's instance is shared, so the touch diagnosis controller of the most
        // recently created AppModule replaces any earlier one.
        FunctionalSafetyControllerProvider.instance.functionalSafetyController = appModule.touchDiagnosisController
        navigationViewModel = appModule.contentViewModel.navigationViewModel
        rpaLifecycleManager = RPALifecycleManager(appModule.appStateController)

        return appModule
    }

    private fun loadRemoteParkAssistContent() {
        fragmentManager?.let {
            val contentFragment = getContentFragment(it)
            contentFragment?.let { fragment -> it.replaceFragment(fragmentToShow = fragment) }
        } ?: Logging.e("could not load RemoteParkAssist content, because fragmentManager: $fragmentManager")
    }

    private fun getContentFragment(fragmentManager: ShowFragmentManager): Fragment? {
        // A ContentFragment already held under its tag by the child fragment manager, for example
        // after state restoration, is reused instead of adding a second one.
        val usingFragment = fragmentManager.fragmentByTag(
            fragmentManager.fragmentTag(ContentFragment::class.java)
        ) as? ContentFragment

        if (usingFragment != null) {
            return usingFragment
        }

        return createContentFragment()
    }

    private fun createContentFragment() = safeLet(
        remoteParkAssistConfiguration,
        appModule?.contentViewModel
    ) { remoteParkAssistConfiguration, contentViewModel ->

        ContentFragment.newInstance(
            remoteParkAssistConfiguration.sceneConfiguration,
            remoteParkAssistConfiguration.sceneControls,
            contentViewModel,
            remoteParkAssistConfiguration.screenFragmentFactory,
            moduleDelegate
        )
    } ?: run {
        // Returning null makes loadRemoteParkAssistContent skip the replace, which leaves the
        // container empty.
        Logging.e("could not create ContentFragment, because remoteParkAssistConfiguration: $remoteParkAssistConfiguration or appModule: $appModule is null!")
        null
    }

    private fun connectToCar() {
        appModule?.connectToCar()
    }

    private fun disconnectFromCar() {
        appModule?.disconnectFromCar()
    }
}
