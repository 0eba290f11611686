/*
 * Builds one shared test environment per instance and takes it down again on close. The
 * constructor starts the local backend and points the app's networking at its URL through a system
 * property. It then starts a global Koin with the app's HTTP, data-store and translation modules,
 * bindings for the access token, connectivity, the user's locale, the in-memory Room database, a
 * coroutine scope and the Drive initializer, and the caller's modules last. Tests steer it by
 * writing accessToken and sdpTokens between calls. Koin is started globally, so one rig must be
 * closed before the next is built.
 */
package com.dorrabex.qualaza.memories

import androidx.room.Room
import backend.standin.BackendStandIn
import backend.standin.GoogleDriveStandIn
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.local.database.LamborghiniDatabase
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * What the tests of memories, board diaries, telemetries and dashcam share: the backend stand-in
 * (the app pointed at it by its setting), the app's HTTP, data-store and translation modules, an
 * in-memory LamborghiniDatabase, the signed-out Drive stand-in, and each car's SDP token as
 * connectivity hands it out ([sdpTokens], by VIN; none until a test puts one).
 */
class DrivingExperienceRig(vararg partModules: Module) : AutoCloseable {
    val standIn = BackendStandIn().start()
    /**
     * The connectivity proxy answers getTokenForConnector with the entry for its second argument,
     * so a VIN with no entry gets null.
     */
    val sdpTokens = mutableMapOf<String, String>()
    /**
     * The AccessTokenRepository bound in Koin reads and writes this field, so a test changes the
     * session by assigning it, and a sign-in made inside the app overwrites it.
     */
    var accessToken: String? = null
    /**
     * Room rejects queries on the main thread unless this is allowed, and tests and Compose code
     * query it from the test thread.
     */
    val db: LamborghiniDatabase = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LamborghiniDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * With SupervisorJob, one failed child does not cancel the others. Koin hands this same scope
     * to the app's classes, and close cancels it first.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val koin: Koin

    init {
        // Set before startKoin, so the URL is already in place whenever the app's networking reads
        // the property.
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Every method other than getTokenForConnector returns null.
        val connectivity = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectivityRepository::class.java)) { _, method, args ->
            if (method.name == "getTokenForConnector") sdpTokens[args[1] as String] else null
        } as ConnectivityRepository
        // The user's language, as DateUtils reads it: none chosen, so the device's.
        val user = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, method, _ ->
            if (method.name == "getCurrentLocale") null else error(method.name)
        } as UserRepository
        // The reset-password token is always null here, and setting it is ignored.
        val tokens = object : AccessTokenRepository {
            override suspend fun getAccessToken() = accessToken
            override suspend fun setAccessToken(token: String) { accessToken = token }
            override suspend fun getResetPasswordToken(): String? = null
            override suspend fun setResetPasswordToken(token: String) = Unit
        }
        // Modules load in list order, with the caller's partModules after the rig's own bindings.
        koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(listOf(httpModule, dataStoreModule, translationModule, module {
                single { scope }
                single<AccessTokenRepository> { tokens }
                single { connectivity }
                single { user }
                single { db }
                single<GoogleDriveInitializer> { GoogleDriveStandIn() }
            }) + partModules)
        }.koin
    }

    /**
     * Background work stops first. The preferences are cleared while Koin can still supply
     * PreferencesManager. Only then are Koin, the database and the backend shut and the URL
     * property removed.
     */
    override fun close() {
        scope.cancel()
        // Clears what one test stored in the data store so it is not left for the next.
        runBlocking { koin.get<PreferencesManager>().clear() }
        stopKoin()
        db.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }
}

/**
 * Unwraps a Success. On an Error the cast throws ClassCastException, which fails the test at that
 * call.
 */
fun <T> Result<T, DataError.Network>.data() = (this as Result.Success<T>).data

/** The status of the backend's error answer. */
fun Result<*, DataError.Network>.status() = ((this as Result.Error).error as DataError.Network.ApiError).errorResponse.status
