/*
 * Part of the start command's host (see AppHost.kt): on a device, the system shows its "save
 * password?" sheet when the app offers the login to the credential manager, and the person closes
 * it. Robolectric has no credential service and never answers, so this shadow answers as that person
 * does: the request is cancelled by the user.
 */
package start.host

import android.content.Context
import android.credentials.CreateCredentialException
import android.credentials.CreateCredentialRequest
import android.credentials.CreateCredentialResponse
import android.credentials.CredentialManager
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(CredentialManager::class, minSdk = 34)
class ShadowCredentialManager {
    @Implementation
    fun createCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeReceiver<CreateCredentialResponse, CreateCredentialException>,
    ) {
        executor.execute { callback.onError(CreateCredentialException(CreateCredentialException.TYPE_USER_CANCELED, "closed by the person")) }
    }
}
