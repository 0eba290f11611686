/*
 * Hosts the enrollment forgot-password flow and reads one-time codes from incoming SMS. It
 * inflates a layout with a nav host, loads the forgot-password navigation graph, and passes the
 * launching intent's extras as the start arguments. At creation it registers an SMS receiver and
 * starts the SMS Retriever. Each received code goes to the view model, and the receiver is then
 * replaced with a fresh one; a timeout also replaces it. Navigation state is saved and restored
 * under one bundle key, and the receiver is released on destroy.
 */
package qualaza.lamborghini.features.forgotpassword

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
import qualaza.lamborghini.ui.registration.receiver.SMSReceiver
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class EnrollmentForgotPasswordActivity : Hilt_EnrollmentForgotPasswordActivity(), SMSReceiver.OTPReceiveListener {

    /**
     * Scoped to this activity by viewModels(); onOTPReceived pushes each code into it.
     */
    private val viewModel: EnrollmentForgotPasswordViewModel by viewModels()

    /**
     * Set in onCreate. The save and restore callbacks read it, so they rely on onCreate having run
     * first.
     */
    private lateinit var navController: NavController

    /**
     * Null whenever no receiver is registered. Every path that unregisters it resets it to null,
     * so a later unregister is skipped.
     */
    private var smsReceiver: SMSReceiver? = null

    companion object {
        /**
         * Builds an explicit intent with no extras. Any extras the caller adds become the graph's
         * start arguments in onCreate.
         */
        fun newIntent(activity: FragmentActivity): Intent {
            return Intent(activity, EnrollmentForgotPasswordActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)
        // Any failure is logged and swallowed inside startSMSListener, so the screen still loads
        // without SMS reading.
        startSMSListener()

        val navHostFragment: NavHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        // Inflating the graph here lets setGraph hand intent.extras to the start destination as
        // its arguments.
        val graph = inflater.inflate(R.navigation.navigation_forgot_password_enrollment)
        navController = navHostFragment.navController
        navController.setGraph(graph, intent.extras)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Stored under its own key, which onRestoreInstanceState reads back.
        savedInstanceState.putBundle("forgot_password_state", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navController.restoreState(savedInstanceState.getBundle("forgot_password_state"))
    }

    /**
     * Registers the receiver for SMS_RETRIEVED_ACTION first and only then starts the retriever
     * client. Any exception from the whole sequence is logged and otherwise ignored.
     */
    private fun startSMSListener() {
        try {
            smsReceiver = SMSReceiver()
            smsReceiver?.setOTPListener(this)

            val intentFilter = IntentFilter()
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)

            try {
                // Requiring SmsRetriever.SEND_PERMISSION accepts broadcasts only from senders
                // holding that permission. If registration throws, the field is cleared so an
                // unregistered receiver is never passed to unregisterReceiver, and the outer catch
                // logs the error.
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
            } catch (e: Exception) {
                smsReceiver = null
                throw e
            }

            val client = SmsRetriever.getClient(this)

            // These listeners only log; the code itself arrives through the receiver callbacks.
            val task = client.startSmsRetriever()
            task.addOnSuccessListener {
                Timber.i("EnrollmentForgotPassword||addOnSuccessListener")
            }

            task.addOnFailureListener {
                Timber.i("EnrollmentForgotPassword||addOnFailureListener")
            }
        } catch (e: Exception) {
            Timber.e("EnrollmentForgotPassword||Exception -> ${e.printStackTrace()}")
        }
    }

    override fun onOTPReceived(otp: String?) {
        Timber.i("EnrollmentForgotPassword||onOTPReceived")

        // The code is forwarded as received, possibly null.
        viewModel.setInvitationCode(otp)
        // The block runs only while a receiver is set. Clearing the field stops onDestroy from
        // unregistering the same receiver again.
        smsReceiver?.run {
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
        // Listen again for the next incoming SMS
        startSMSListener()
    }

    override fun onOTPTimeOut() {
        Timber.e("EnrollmentForgotPassword||onOTPTimeOut")
        smsReceiver?.run {
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
        // The timed-out receiver is dropped above, and a new receiver and retriever session start
        // here.
        startSMSListener()
    }

    /**
     * Only logged; the receiver stays registered and no new listener is started.
     */
    override fun onOTPReceivedError(error: String?) {
        Timber.e("EnrollmentForgotPassword||onOTPReceivedError -> $error")
    }

    override fun onDestroy() {
        Timber.i("EnrollmentForgotPassword||onDestroy")
        super.onDestroy()
        // Skipped when a failed or finished listener already cleared the field.
        smsReceiver?.run {
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
    }
}
