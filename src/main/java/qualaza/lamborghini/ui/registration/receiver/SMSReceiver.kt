package qualaza.lamborghini.ui.registration.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever's broadcast and hands its outcome to the listener: the whole message
 * (the listeners' view models pick the code out of it), a timeout, or an error.
 */
class SMSReceiver : BroadcastReceiver() {

    interface OTPReceiveListener {
        fun onOTPReceived(otp: String?)
        fun onOTPTimeOut()
        fun onOTPReceivedError(error: String?)
    }

    private var otpListener: OTPReceiveListener? = null

    fun setOTPListener(listener: OTPReceiveListener?) {
        otpListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_STATUS, Status::class.java)
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS -> otpListener?.onOTPReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE))
            CommonStatusCodes.TIMEOUT -> otpListener?.onOTPTimeOut()
            else -> otpListener?.onOTPReceivedError(status?.statusMessage)
        }
    }
}
