/*
 * Turns launch arguments passed as intent extras into the opportunity flow's starting state.
 * newIntent writes every argument under a private key, and onCreate reads the same keys back into
 * the activity-scoped OpportunityViewModel. onCreate then picks the start destination of the
 * inflated navigation graph and starts the matching data loads. The NavController is created in
 * onCreate, and its state is saved and restored by hand under one bundle key, so onCreate must run
 * before the two state callbacks.
 */
package qualaza.lamborghini.features.opportunity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.appointment.Appointment
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.SfdcButton
import qualaza.lamborghini.core.model.network.timeline.TimelineEntity
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OpportunityActivity : Hilt_OpportunityActivity() {
    /**
     * Assigned in onCreate, which Android runs before onSaveInstanceState and
     * onRestoreInstanceState, so both callbacks can read it.
     */
    private lateinit var navController: NavController
    private val viewModel: OpportunityViewModel by viewModels()

    companion object {
        const val SELECTED_DEALER = "SELECTED_DEALER"

        // Private keys shared only by newIntent and onCreate; a key string changed in one place
        // stays in step with the other because both use the constant.
        private const val OPPORTUNITY_TITLE = "COMMON_ACTIVITY_TITLE"
        private const val OPPORTUNITY_SUBTITLE = "COMMON_ACTIVITY_SUBTITLE"
        private const val OPPORTUNITY_BTN_TEXT = "COMMON_ACTIVITY_BTN_TEXT"
        private const val OPPORTUNITY_SFDC_BUTTON = "OPPORTUNITY_SFDC_BUTTON"
        private const val ORIGINAL_CC_CODE = "ORIGINAL_CC_CODE"
        private const val IS_APPOINTMENT = "IS_APPOINTMENT"
        private const val IS_LA_PRIMA_TASK_REQUEST = "IS_LA_PRIMA_TASK_REQUEST"
        private const val SELECTED_APPOINTMENT = "SELECTED_APPOINTMENT"
        private const val REQUEST_APPOINTMENT = "REQUEST_APPOINTMENT"
        private const val SELECTED_OWNERSHIP = "SELECTED_OWNERSHIP"
        private const val TIME_LINe_ENTITY = "TIME_LINe_ENTITY"
        private const val AFTER_SALES_EMBEDDED_SERVICE = "AFTER_SALES_EMBEDDED_SERVICE"
        private const val AFTER_SALES_ALREADY_DONE = "AFTER_SALES_ALREADY_DONE"
        private const val IS_OTHER_DEALER = "IS_OTHER_DEALER"
        private const val IS_FROM_DEALER = "IS_FROM_DEALER"
        private const val PASSED_DEALER = "PASSED_DEALER"
        private const val MODEL_TYPE = "MODEL_TYPE"
        private const val GENERIC_MODEL = "GENERIC_MODEL"

        // Every parameter is written as an extra, including nulls and defaults, so onCreate always
        // finds each key. A null isLaPrimaTaskRequest reads back as false because getBooleanExtra
        // falls back to its default when the stored value is null.
        fun newIntent(
            activity: FragmentActivity,
            opportunityTitle: String,
            opportunitySubitle: String,
            opportunityBtnTxt: String,
            sfdcButton: SfdcButton? = null,
            ccCode: String? = null,
            isAppointment: Boolean = false,
            appointment: Appointment? = null,
            isRequestAppointment: Boolean = false,
            ownership: Ownership? = null,
            timelineEntity: TimelineEntity? = null,
            afterSalesServices: String = "",
            isServiceAlreadyDone: Boolean = false,
            isOtherDealer: Boolean = false,
            selectedDealer: DealerEntity? = null,
            isLaPrimaTaskRequest: Boolean? = false,
            isFromDealer:Boolean = false,
            modelType: String? = null,
            genericModel: String? = null
        ): Intent {
            // apply returns the Intent itself, so the caller gets it with all extras set.
            return Intent(activity, OpportunityActivity::class.java).apply {
                putExtra(IS_LA_PRIMA_TASK_REQUEST, isLaPrimaTaskRequest)
                putExtra(PASSED_DEALER, selectedDealer)
                putExtra(OPPORTUNITY_TITLE, opportunityTitle)
                putExtra(OPPORTUNITY_SUBTITLE, opportunitySubitle)
                putExtra(OPPORTUNITY_BTN_TEXT, opportunityBtnTxt)
                putExtra(OPPORTUNITY_SFDC_BUTTON, sfdcButton)
                putExtra(ORIGINAL_CC_CODE, ccCode)
                putExtra(IS_APPOINTMENT, isAppointment)
                putExtra(SELECTED_APPOINTMENT, appointment)
                putExtra(REQUEST_APPOINTMENT, isRequestAppointment)
                putExtra(SELECTED_OWNERSHIP, ownership)
                putExtra(TIME_LINe_ENTITY, timelineEntity)
                putExtra(AFTER_SALES_EMBEDDED_SERVICE, afterSalesServices)
                putExtra(AFTER_SALES_ALREADY_DONE, isServiceAlreadyDone)
                putExtra(IS_OTHER_DEALER, isOtherDealer)
                putExtra(IS_FROM_DEALER, isFromDealer)
                putExtra(MODEL_TYPE, modelType)
                putExtra(GENERIC_MODEL, genericModel)
            }
        }
    }

    /**
     * The layout must be inflated and set before the NavHostFragment lookup below, because that
     * fragment comes from the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        // Missing strings become "", so these view model fields never receive null; virtualCarCode
        // is left nullable.
        viewModel.opportunityTitle = intent.getStringExtra(OPPORTUNITY_TITLE) ?: ""
        viewModel.opportunitySubTitle = intent.getStringExtra(OPPORTUNITY_SUBTITLE) ?: ""
        viewModel.btnText = intent.getStringExtra(OPPORTUNITY_BTN_TEXT) ?: ""
        // getParcelableExtra returns null when the key is absent or was stored as null, so the
        // casts are to nullable types.
        viewModel.sdfButton =
            intent.getParcelableExtra(OPPORTUNITY_SFDC_BUTTON) as SfdcButton?
        viewModel.virtualCarCode = intent.getStringExtra(ORIGINAL_CC_CODE)
        viewModel.selectedAppointment =
            intent.getParcelableExtra(SELECTED_APPOINTMENT) as Appointment?
        viewModel.selectedTimeLineEntity =
            intent.getParcelableExtra(TIME_LINe_ENTITY) as TimelineEntity?
        viewModel.isTimeLineAlreadyDone = intent.getBooleanExtra(AFTER_SALES_ALREADY_DONE, false)
        viewModel.isOtherDealer = intent.getBooleanExtra(IS_OTHER_DEALER, false)
        viewModel.isFromDealer = intent.getBooleanExtra(IS_FROM_DEALER, false)
        viewModel.selectedServicesString = intent.getStringExtra(AFTER_SALES_EMBEDDED_SERVICE) ?: ""
        viewModel._selectedDealer = intent.getParcelableExtra(PASSED_DEALER) as DealerEntity?
        viewModel.genericModel = intent.getStringExtra(GENERIC_MODEL) ?: ""
        viewModel.modelType = intent.getStringExtra(MODEL_TYPE) ?: ""
        // The cast throws if R.id.nav_host_fragment is missing or is not a NavHostFragment.
        val navHostFragment =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        val inflater = navHostFragment.navController.navInflater
        // The graph is inflated here rather than from the layout, so its start destination can be
        // changed before setGraph runs.
        val graph = inflater.inflate(R.navigation.navigation_opportunity)
        navController = navHostFragment.navController

        // Picks the start screen from the launch extras
        if (intent.getBooleanExtra(IS_LA_PRIMA_TASK_REQUEST, false)) {
            // This flag is checked first and wins over every other flag. For example, a launch
            // that also passes an appointment and REQUEST_APPOINTMENT=true still opens
            // laPrimaDetailFragment. Both appointment flags are forced to true here.
            viewModel.isLaPrimaTaskRequest = true
            graph.setStartDestination(R.id.laPrimaDetailFragment)
            viewModel.isApoointment = true
            viewModel.isRequestApoointment = true
            viewModel.selectedOwnership =
                intent.getParcelableExtra(SELECTED_OWNERSHIP) as Ownership?
            viewModel.getLaPrimaDealer(viewModel.selectedOwnership?.vehicle?.dealerCode ?: "")
            viewModel.loadAppointments()
        } else if (viewModel.isTimeLineAlreadyDone) {
            // The ownership is read only in this branch, the La Prima branch and the
            // request-appointment branch; the others ignore SELECTED_OWNERSHIP.
            viewModel.selectedOwnership =
                intent.getParcelableExtra(SELECTED_OWNERSHIP) as Ownership?
            graph.setStartDestination(R.id.serviceAlreadyDoneFragment)
            // Dealers are loaded only for the caller's own dealer; with IS_OTHER_DEALER=true
            // nothing is loaded here.
            if (!viewModel.isOtherDealer)
                viewModel.loadDealers()
        } else if (viewModel.selectedAppointment!=null){
            // A passed appointment opens its detail screen and starts no load in this activity.
            graph.setStartDestination(R.id.appointmentDetail)
        } else if (intent.getBooleanExtra(REQUEST_APPOINTMENT, false) && intent.getBooleanExtra(IS_LA_PRIMA_TASK_REQUEST, false).not()) {
            // Uses the same start screen as the fallback branch, but sets the appointment flags
            // and loads appointments instead of dealers.
            graph.setStartDestination(R.id.newOpprtunityFragment)
            viewModel.isApoointment = true
            viewModel.isRequestApoointment = true
            viewModel.selectedOwnership =
                intent.getParcelableExtra(SELECTED_OWNERSHIP) as Ownership?
            viewModel.loadAppointments()
        } else if (intent.getBooleanExtra(IS_APPOINTMENT, false)) {
            // Only isApoointment is set here, so isRequestApoointment keeps whatever value the
            // view model already holds.
            graph.setStartDestination(R.id.listAppointmentFragment)
            viewModel.isApoointment = true
            viewModel.loadAppointments()
        } else {
            // Fallback when no flag matched: a plain new opportunity with dealers loaded.
            viewModel.loadDealers()
            graph.setStartDestination(R.id.newOpprtunityFragment)
        }
        // The intent extras become the start destination's arguments, so the fragment can read the
        // same keys.
        navController.setGraph(graph, intent.extras)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Stores the NavController's back stack under its own key so it can be handed back in
        // onRestoreInstanceState.
        savedInstanceState.putBundle("OpportunityActivity_state", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate has already set the graph, and reapplies the saved navigation state
        // on top of it.
        navController.restoreState(savedInstanceState.getBundle("OpportunityActivity_state"))
    }
}
