/*
 * Hosts the forgot-password navigation graph and captures SMS verification codes through the SMS
 * Retriever API. onCreate sets up the graph, handing it the launching intent's extras as start
 * arguments, and then starts listening for SMS. Each received code goes to the activity's view
 * model. After a code arrives or the retriever times out, the old receiver is unregistered and a
 * new one is started. Navigation state is saved and restored under a single bundle key.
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
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.ui.registration.receiver.SMSReceiver
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class ForgotPasswordActivity : Hilt_ForgotPasswordActivity(), SMSReceiver.OTPReceiveListener {

    companion object {
        /**
         * Builds an intent with no extras, so the graph's start destination receives no arguments
         * from this path.
         */
        fun newIntent(activity: FragmentActivity): Intent =
            Intent(activity, ForgotPasswordActivity::class.java)
    }

    /**
     * Scoped to this activity, so it survives configuration changes and receives every code passed
     * in by onOTPReceived.
     */
    private val viewModel by viewModels<ForgotPasswordViewModel>()
    private lateinit var navController: NavController
    /**
     * Null whenever no receiver is registered. Each unregister path checks it and then resets it,
     * so unregisterReceiver is never called twice for the same instance.
     */
    private var smsReceiver: SMSReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        FirebaseUtils.sendAction("forgot_password")

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.navigation_forgot_password)
        navController = navHostFragment.navController
        // Passes the launching intent's extras to the start destination. navController must be
        // assigned here before onSaveInstanceState reads it.
        navController.setGraph(graph, intent?.extras)

        startSMSListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read back in onRestoreInstanceState.
        outState.putBundle(
            "forgot_password_state",
            navController.saveState()
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate has already set the graph, so navController is initialized. If the
        // key is absent, getBundle returns null.
        navController.restoreState(
            savedInstanceState.getBundle("forgot_password_state")
        )
    }

    private fun startSMSListener() {
        // Any failure is logged and swallowed, so the activity keeps running without automatic
        // code capture.
        try {
            smsReceiver = SMSReceiver()
            if (smsReceiver != null) {
                smsReceiver?.setOTPListener(this)
                val intentFilter = IntentFilter()
                intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
                try {
                    // Delivery is restricted to senders holding SmsRetriever.SEND_PERMISSION.
                    registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
                } catch (e: Exception) {
                    // Cleared before rethrowing, so the later unregister calls skip an instance
                    // that was never registered.
                    smsReceiver = null
                    throw e
                }

                val client = SmsRetriever.getClient(this)
                // The retriever is started only after the receiver is registered, so its result
                // broadcast has a listener. Success and failure are only logged.
                val task = client.startSmsRetriever()
                task.addOnSuccessListener {
                    Timber.i("ForgotPasswordActivity||addOnSuccessListener")
                }
                task.addOnFailureListener {
                    Timber.i("ForgotPasswordActivity||addOnFailureListener")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e("ForgotPasswordActivity||Exception -> $e")
        }
    }

    override fun onOTPReceived(otp: String?) {
        Timber.i("ForgotPasswordActivity||onOTPReceived")
        // The code may be null and is passed on unchanged.
        viewModel.setInvitationCode(otp)
        // The receiver is re-registered so further SMS codes keep being caught
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
        startSMSListener()
    }

    /**
     * Follows the same restart sequence as a received code, replacing the receiver with a fresh
     * one.
     */
    override fun onOTPTimeOut() {
        Timber.e("ForgotPasswordActivity||onOTPTimeOut")
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
        startSMSListener()
    }

    /**
     * Errors are only logged. The receiver stays registered and listening is not restarted.
     */
    override fun onOTPReceivedError(error: String?) {
        Timber.e("ForgotPasswordActivity||onOTPReceivedError -> $error")
    }

    override fun onDestroy() {
        Timber.i("ForgotPasswordActivity||onDestroy")
        super.onDestroy()
        // A receiver left registered when the activity is destroyed would leak, so it is removed
        // here.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver)
            smsReceiver = null
        }
    }
}
