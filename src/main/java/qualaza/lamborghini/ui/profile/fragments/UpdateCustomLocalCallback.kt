/*
 * Implements MDCallback with empty handlers, so both a successful result and an error are ignored.
 */
package qualaza.lamborghini.ui.profile.fragments

import com.medallia.digital.mobilesdk.MDCallback
import com.medallia.digital.mobilesdk.MDExternalError

class UpdateCustomLocalCallback : MDCallback {
    override fun onSuccess(result: String?) {
    }

    override fun onError(mdExternalError: MDExternalError) {
    }
}
