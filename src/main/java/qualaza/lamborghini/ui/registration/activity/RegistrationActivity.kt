/*
 * Runs the registration navigation graph, fills the invitation code from SMS Retriever broadcasts
 * and shows a force-update popup when the shared update view model signals it. onCreate inflates
 * the layout, registers the SMS receiver, starts the update check, sets the graph, then observes
 * the update event. Navigation state is saved under a bundle key and read back on restore. The
 * receiver is swapped for a fresh one after each code or timeout and unregistered in onDestroy.
 */
package qualaza.lamborghini.ui.registration.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.ui.registration.RegistrationViewModel
import qualaza.lamborghini.ui.registration.receiver.SMSReceiver
import qualaza.lamborghini.ui.splash.ForceUpdateNavigation
import qualaza.lamborghini.ui.splash.SharedUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class RegistrationActivity : Hilt_RegistrationActivity(), SMSReceiver.OTPReceiveListener, ForceUpdateNavigation {

   private val viewModel by viewModels<RegistrationViewModel>()

   private lateinit var navController: NavController
   /**
    * Null means no receiver is registered; every unregister is guarded by this check and followed
    * by clearing it, so no receiver is unregistered twice.
    */
   private var smsReceiver: SMSReceiver? = null

   private val sharedUpdateViewModel: SharedUpdateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)

        startSMSListener()


        // ForceUpdate
        sharedUpdateViewModel.isForceUpdate()


        // region Navigation
       val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navController = navHostFragment.navController
        val graph =
            navController.navInflater.inflate(
                R.navigation.nav_graph_registration
            )

        // The launching intent's extras become the start destination's arguments.
        navController.setGraph(
            graph,
            intent.extras
        )
        // endregion

        // region ForceUpdate
        sharedUpdateViewModel.showForceUpdate.observe(this) { uiEvent ->
            when (uiEvent?.getContentIfNotHandled()) {
                // getContentIfNotHandled yields the value only once, so a redelivered event does
                // not open the popup again; null or false does nothing.
                true -> {
                    navController.navigate(R.id.action_global_updatePopUpFragment)
                }
                else -> {
                }
            }
        }
        // endregion

    }

   // save
    override fun onSaveInstanceState(savedInstanceState: Bundle) {

        super.onSaveInstanceState(savedInstanceState)
      // This key must match the one read in onRestoreInstanceState.
      savedInstanceState.putBundle(
            "registration_nav_state",
            navController.saveState()
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val bundle: Bundle? = savedInstanceState.getBundle(
            "registration_nav_state"
        )
        // onRestoreInstanceState runs after onCreate, so navController is already initialized
        // here.
        navController.restoreState(bundle)

    }

    private fun startSMSListener() {

        try {
            smsReceiver = SMSReceiver()
            smsReceiver?.setOTPListener(this)
            val intentFilter = IntentFilter()
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)

            try {
                // SEND_PERMISSION limits which senders can deliver this broadcast to the receiver.
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
            } catch (e: java.lang.Exception) {
                // Clearing the field before rethrowing keeps onDestroy from unregistering a
                // receiver that was never registered; the outer catch only logs.
                smsReceiver = null
                throw e
            }

            val client = SmsRetriever.getClient(this)

            // Success and failure of starting the retriever are only logged; no retry happens
            // here.
            val task = client.startSmsRetriever()
            task.addOnSuccessListener {
                Timber.i("RegistrationActivity||addOnSuccessListener")
            }

            task.addOnFailureListener {
                Timber.i( "RegistrationActivity||addOnFailureListener")
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Timber.e("RegistrationActivity||Exception -> ${e}")
        }
    }

    override fun onDestroy() {
        Timber.i( "RegistrationActivity||onDestroy")
        super.onDestroy()
        // onDestroy can run after a failed registration, which left the field null.
        if (smsReceiver!=null){
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
    }

    override fun onOTPReceived(otp: String?) {
        Timber.i( "RegistrationActivity||onOTPReceived")
        // The received code, possibly null, is handed straight to the view model as the invitation
        // code.
        viewModel .setInvitationCode(code = otp)
        if (smsReceiver!=null){
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
        // A new receiver and retriever session are started so a later message can still be caught.
        startSMSListener()
    }

    override fun onOTPTimeOut() {
        Timber.e("RegistrationActivity||onOTPTimeOut")
        if (smsReceiver!=null){
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
        startSMSListener()
    }

    override fun onOTPReceivedError(error: String?) {
        Timber.e("RegistrationActivity||onOTPReceivedError -> $error")
    }

    companion object {

        fun newIntent(activity: FragmentActivity): Intent {
            return Intent(activity, RegistrationActivity::class.java)
        }
    }

    override fun closeUpdatePopup() {
        // Closing the popup goes through back handling, which leaves the popup destination.
        onBackPressed()
    }
}
