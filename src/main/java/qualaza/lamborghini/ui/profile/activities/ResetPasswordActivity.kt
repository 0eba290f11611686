/*
 * Hosts the reset-password navigation graph and autofills the SMS verification code through the
 * Play services SMS Retriever API. onCreate inflates the graph with the launch extras as its start
 * arguments, then calls startSMSListener. That method registers an SMSReceiver for
 * SMS_RETRIEVED_ACTION with this activity as its listener and starts a retriever session. When the
 * receiver reports a code or a timeout, the activity unregisters it and starts a fresh receiver
 * and session. A received code is written into the activity-scoped view model. The navigation back
 * stack is saved and restored under its own bundle key.
 */
package qualaza.lamborghini.ui.profile.activities

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel
import qualaza.lamborghini.ui.registration.receiver.SMSReceiver
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ResetPasswordActivity : Hilt_ResetPasswordActivity(), SMSReceiver.OTPReceiveListener {

    /**
     * Set to null after every unregister and after a failed register, so later unregister calls
     * skip a receiver that is not registered.
     */
    private var smsReceiver: SMSReceiver? = null
    private lateinit var navController: NavController
    /**
     * Scoped to this activity; the OTP callbacks write the received code into it.
     */
    private val viewModel: ForgotPasswordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        FirebaseUtils.sendAction("forgot_password")

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val graph = navHostFragment.navController.navInflater.inflate(
            R.navigation.navigation_reset_password
        )
        navController = navHostFragment.navController
        // The extras become the arguments of the graph's start destination; they are null when
        // launched through newIntent, which adds none.
        navController.setGraph(graph, intent.extras)
        // Runs on every creation, including recreation after a configuration change.
        startSMSListener()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The navigation state goes under a key of its own so it does not clash with the keys
        // written by super.
        savedInstanceState.putBundle("reset_password_state", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBundle returns null when the key was never written.
        navController.restoreState(savedInstanceState.getBundle("reset_password_state"))
    }

    private fun startSMSListener() {
        try {
            smsReceiver = SMSReceiver()
            // The listener is attached before registration, so broadcasts delivered once the
            // receiver is registered reach this activity.
            smsReceiver!!.setOTPListener(this)
            val intentFilter = IntentFilter()
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
            try {
                registerReceiver(smsReceiver, intentFilter)
            } catch (e: Exception) {
                // Clearing the field keeps onDestroy and the callbacks from unregistering a
                // receiver that was never registered; the rethrow skips starting the retriever.
                smsReceiver = null
                throw e
            }
            val client = SmsRetriever.getClient(this)
            // Starts asynchronously; both listeners only log, and a failure leaves the receiver
            // registered.
            val task = client.startSmsRetriever()
            task.addOnSuccessListener {
                // API successfully started
                Timber.i("ResetPasswordActivity||addOnSuccessListener")
            }
            task.addOnFailureListener {
                // Fail to start API
                Timber.i("ResetPasswordActivity||addOnFailureListener")
            }
        } catch (e: Exception) {
            // Any failure is only logged, and the activity carries on without SMS autofill.
            e.printStackTrace()
            Timber.e(e, "ResetPasswordActivity||Exception -> ${e.message}")
        }
    }

    override fun onOTPReceived(otp: String?) {
        Timber.i("ResetPasswordActivity||onOTPReceived")
        // A null code is stored as an empty string.
        viewModel.verificationCode = otp.orEmpty()
        // The used receiver is dropped and startSMSListener registers a new one, so later messages
        // are still caught.
        smsReceiver?.let {
            unregisterReceiver(it)
            smsReceiver = null
        }
        startSMSListener()
    }

    override fun onOTPTimeOut() {
        Timber.e("ForgotPasswordActivity||onOTPTimeOut")
        // A timeout gets the same reset as a received code, but the stored code is left unchanged.
        smsReceiver?.let {
            unregisterReceiver(it)
            smsReceiver = null
        }
        startSMSListener()
    }

    override fun onOTPReceivedError(error: String?) {
        // Only logs; the receiver stays registered and no new session is started.
        Timber.e("ResetPasswordActivity||onOTPReceivedError -> $error")
    }


    override fun onDestroy() {
        Timber.i("ResetPasswordActivity||onDestroy")
        super.onDestroy()
        // Unregisters after super.onDestroy; the null check covers a registration that failed or
        // was already undone.
        smsReceiver?.let {
            unregisterReceiver(it)
            smsReceiver = null
        }
    }

    companion object {
        fun newIntent(activity: FragmentActivity): Intent {
            // Carries no extras, so the graph starts with null arguments.
            return Intent(activity, ResetPasswordActivity::class.java)
        }
    }
}
