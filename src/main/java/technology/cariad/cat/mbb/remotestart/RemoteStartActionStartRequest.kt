/*
 * Start-engine variant of the remote start action request: it posts to the "start" suffix with
 * operation remoteStartStartEngine and reports START_ENGINE. Its builder override first derives
 * encrypted activation data from the remote start key and three recorded instants. It then adds
 * the security token and a JSON body holding that data to the shared builder.
 */
package technology.cariad.cat.mbb.remotestart

import android.net.Uri
import java.time.Instant
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.remotestartkey.RemoteStartKey
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.extensions.encode

/**
 * The three Instants are passed unchanged to the key's calculation. securityToken may be null, in
 * which case rstKey is never used.
 */
internal class RemoteStartActionStartRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val securityToken: String?,
    private val rstKey: RemoteStartKey,
    private val moduleEnteredTime: Instant,
    private val firstSpinDigitEntered: Instant,
    private val lastSpinDigitEntered: Instant
) : RemoteStartActionRequest(mbbConnector, operationList) {

    override fun getEndpointPostfix(): String = "start"

    override fun getActionType(): RemoteStartAction.Type = RemoteStartAction.Type.START_ENGINE

    override val operationId: OperationId get() = OperationId.remoteStartStartEngine

    override fun createRequestBuilder(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): MBBHttpRequestBuilder {

        // Activation data can only be calculated when a security token is available.
        val encryptedActivationData: String? = securityToken?.let {
            // Runs only with a non-null token, which is passed last after the module-entered time
            // and the first and last SPIN digit times.
            rstKey.calculateEncryptedActivationData(
                moduleEnteredTime,
                firstSpinDigitEntered,
                lastSpinDigitEntered,
                it
            )
        }

        // securityToken goes to the builder even when null, and encryptedActivationData goes to
        // encode() even when null; what ends up in the body for null is decided by encode().
        return super.createRequestBuilder(baseUri, mbbEndpoint, authorizationHeaders)
            .securityToken(securityToken)
            .body(
                JSONObject().encode(
                    value = encryptedActivationData,
                    key = "encryptedActivationData"
                )
            ) as MBBHttpRequestBuilder
    }
}
