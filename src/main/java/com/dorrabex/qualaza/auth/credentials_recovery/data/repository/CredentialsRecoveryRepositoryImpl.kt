/*
 * Wraps each credentials recovery call to the data source. Every method builds the matching
 * request object from its arguments, awaits the data source, and reports the outcome to
 * SentryReporter as a success or a failure under an operation name. It then hands the same Result
 * back unchanged. No state is shared between calls beyond the injected data source, so the methods
 * can be called in any order. Email and phone variants of one operation share an operation name
 * and differ only in their "method" entry, while the two password recovery steps share
 * "recover_password" and are told apart by "step".
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.repository

import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ChangePasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverPasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverUsernameWithEmailRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverUsernameWithPhoneRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithEmailRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithPhoneRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.remote.CredentialsRecoveryDataSource
import com.dorrabex.qualaza.auth.credentials_recovery.domain.repository.CredentialsRecoveryRepository
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.core.data.analytics.SentryReporter
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

/**
 * Holds only the data source. Each Result passes through to callers untouched, so reporting never
 * turns a success into an error or the reverse.
 */
class CredentialsRecoveryRepositoryImpl(
    private val credentialsRecoveryDataSource: CredentialsRecoveryDataSource
) : CredentialsRecoveryRepository {

    /**
     * Email variant of username recovery. It is tagged "mail" so its reports can be separated from
     * the phone overload, which uses the same operation name.
     */
    override suspend fun recoverUsername(email: String): Result<Unit, DataError.Network> {
        val result = credentialsRecoveryDataSource.recoverUsername(
            request = RecoverUsernameWithEmailRequest(email = email)
        )
        // Reporting runs after the await and before the return, so the caller gets the result only
        // once it has been reported. An Error also passes its error value into the report.
        when (result) {
            is Result.Success -> SentryReporter.captureSuccess(
                operation = "recover_username",
                extraContext = mapOf("method" to "mail")
            )
            is Result.Error -> SentryReporter.captureFailure(
                operation = "recover_username", error = result.error,
                extraContext = mapOf("method" to "mail"),
            )
        }
        return result
    }

    /**
     * Phone variant. Prefix and phone travel as separate fields of the request rather than being
     * joined here.
     */
    override suspend fun recoverUsername(
        prefix: String,
        phone: String
    ): Result<Unit, DataError.Network> {
        val result = credentialsRecoveryDataSource.recoverUsername(
            request = RecoverUsernameWithPhoneRequest(prefix = prefix, phone = phone)
        )
        when (result) {
            is Result.Success -> SentryReporter.captureSuccess(
                operation = "recover_username",
                extraContext = mapOf("method" to "phone")
            )
            is Result.Error -> SentryReporter.captureFailure(
                operation = "recover_username", error = result.error,
                extraContext = mapOf("method" to "phone"),
            )
        }
        return result
    }

    /**
     * First step of password recovery, marked "request". recoverPassword below is the "confirm"
     * step under the same operation name.
     */
    override suspend fun resetPassword(email: String): Result<Unit, DataError.Network> {
        val result = credentialsRecoveryDataSource.resetPassword(
            request = ResetPasswordWithEmailRequest(email = email)
        )
        when (result) {
            is Result.Success -> SentryReporter.captureSuccess(
                operation = "recover_password",
                extraContext = mapOf("method" to "mail", "step" to "request")
            )
            is Result.Error -> SentryReporter.captureFailure(
                operation = "recover_password", error = result.error,
                extraContext = mapOf("method" to "mail", "step" to "request"),
            )
        }
        return result
    }

    /**
     * Phone counterpart of the request step. It differs from the email version only in the request
     * type and the "phone" tag.
     */
    override suspend fun resetPassword(prefix: String, phone: String): Result<Unit, DataError.Network> {
        val result = credentialsRecoveryDataSource.resetPassword(
            request = ResetPasswordWithPhoneRequest(prefix = prefix, phone = phone)
        )
        when (result) {
            is Result.Success -> SentryReporter.captureSuccess(
                operation = "recover_password",
                extraContext = mapOf("method" to "phone", "step" to "request")
            )
            is Result.Error -> SentryReporter.captureFailure(
                operation = "recover_password", error = result.error,
                extraContext = mapOf("method" to "phone", "step" to "request"),
            )
        }
        return result
    }

    /**
     * This reports under its own operation with no extra context, because there is no method or
     * step to tell apart.
     */
    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Result<Unit, DataError.Network> {
        val result = credentialsRecoveryDataSource.changePassword(
            request = ChangePasswordRequest(
                oldPassword = oldPassword,
                newPassword = newPassword
            )
        )
        when (result) {
            is Result.Success -> SentryReporter.captureSuccess(operation = "change_password")
            is Result.Error -> SentryReporter.captureFailure(operation = "change_password", error = result.error)
        }
        return result
    }

    /**
     * Confirm step. It sends only the new password, and on success the Result carries an
     * AccessToken instead of Unit. Its report has no "method" entry, so confirms that follow an
     * email request and confirms that follow a phone request are reported alike.
     */
    override suspend fun recoverPassword(newPassword: String): Result<AccessToken, DataError.Network> {
        val result = credentialsRecoveryDataSource.recoverPassword(
            request = RecoverPasswordRequest(newPassword = newPassword)
        )
        when (result) {
            is Result.Success -> SentryReporter.captureSuccess(
                operation = "recover_password",
                extraContext = mapOf("step" to "confirm")
            )
            is Result.Error -> SentryReporter.captureFailure(
                operation = "recover_password", error = result.error,
                extraContext = mapOf("step" to "confirm"),
            )
        }
        // Returned as is, with the AccessToken on success, so any use of the token is left to the
        // caller.
        return result
    }
}
