/*
 * Sets up process-wide services when the application starts. It records start-up timing for Sentry
 * and loads a native library. It then points two separate logging facades at device, file and
 * Sentry outputs under the app's private files directory. Next it starts the Koin dependency graph
 * from the feature modules, and finally it initialises the Medallia SDK. All of this runs once in
 * onCreate, in a fixed order, before any activity or worker is created, and the two
 * AppStartMetrics calls bracket the whole sequence.
 */
package com.dorrabex.qualaza

import android.app.Application
import com.dorrabex.qualaza.auth.credentials_recovery.data.di.credentialsRecoveryModule
import com.dorrabex.qualaza.auth.login.data.di.loginModule
import com.dorrabex.qualaza.auth.otp.data.di.otpModule
import com.dorrabex.qualaza.auth.registration.data.di.registrationModule
import com.dorrabex.qualaza.beyond.beyond.data.di.beyondModule
import com.dorrabex.qualaza.board_diaries.data.di.boardDiariesModule
import com.dorrabex.qualaza.car_finder.data.di.carFinderModule
import com.dorrabex.qualaza.connectivity.data.di.connectivityModule
import com.dorrabex.qualaza.contact_and_help.data.di.contactAndHelpModule
import com.dorrabex.qualaza.controls.data.di.controlsModule
import com.dorrabex.qualaza.core.data.analytics.SentryLogSink
import com.dorrabex.qualaza.core.data.di.accessTokenModule
import com.dorrabex.qualaza.core.data.di.appModule
import com.dorrabex.qualaza.core.data.di.bluetoothModule
import com.dorrabex.qualaza.core.data.di.credentialManagerModule
import com.dorrabex.qualaza.core.data.di.cryptographyModule
import com.dorrabex.qualaza.core.data.di.dataStoreModule
import com.dorrabex.qualaza.core.data.di.dynamicDocumentsModule
import com.dorrabex.qualaza.core.data.di.geolocationModule
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.di.migrationModule
import com.dorrabex.qualaza.core.data.di.textHelperModule
import com.dorrabex.qualaza.core.data.di.translationModule
import com.dorrabex.qualaza.core.data.image_analysis.imageAnalyzerModule
import com.dorrabex.qualaza.dashcam.data.di.dashcamModule
import com.dorrabex.qualaza.dealer.data.di.dealerModule
import com.dorrabex.qualaza.demo_experience.data.di.demoExperienceModule
import com.dorrabex.qualaza.filters.data.di.filterModule
import com.dorrabex.qualaza.garage.data.di.garageModule
import com.dorrabex.qualaza.get_on_track.data.di.getOnTrackModule
import com.dorrabex.qualaza.home_page.data.di.homePageModule
import com.dorrabex.qualaza.home_page.rts.data.di.rtsModule
import com.dorrabex.qualaza.logout.data.di.logoutModule
import com.dorrabex.qualaza.manuals.data.di.manualsModule
import com.dorrabex.qualaza.marketplace.data.di.marketplaceModule
import com.dorrabex.qualaza.media_gallery.data.di.mediaGalleryModule
import com.dorrabex.qualaza.media_player.data.di.videoPlayerModule
import com.dorrabex.qualaza.memories.data.di.memoriesModule
import com.dorrabex.qualaza.pairing.data.di.pairingModule
import com.dorrabex.qualaza.pilopa.data.pilopaModule
import com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.data.di.pilopaTutorialStoriesModule
import com.dorrabex.qualaza.pin_manager.data.di.pinModule
import com.dorrabex.qualaza.profile.data.di.profileModule
import com.dorrabex.qualaza.stats.data.di.statsModule
import com.dorrabex.qualaza.telemetries.data.di.telemetriesModule
import com.dorrabex.qualaza.value_your_lambo.data.di.valueYourLamboModule
import com.dorrabex.qualaza.vehicle_information.data.di.vehicleInformationModule
import com.dorrabex.qualaza.video_editor.data.di.videoEditorModule
import com.dorrabex.qualaza.vsr.car_history.data.di.carHistoryModule
import com.dorrabex.qualaza.vsr.inspect.data.di.vsrModule
import com.dorrabex.qualaza.vts.data.di.vtsModule
import com.medallia.digital.mobilesdk.MDExternalError
import com.medallia.digital.mobilesdk.MDResultCallback
import com.medallia.digital.mobilesdk.MedalliaDigital
import io.sentry.android.core.performance.AppStartMetrics
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.logger.android.LogcatLogger
import technology.cariad.cat.lcclog.logger.file.FileLogger
import technology.cariad.cat.logger.L
import technology.cariad.cat.logger.sink.DeviceLogSink
import technology.cariad.cat.logger.sink.FileLogSink

/**
 * The manifest must name this as the application class for onCreate to run at process start;
 * without that, none of the logging or injection set up here exists.
 */
class LamborghiniUnicaApp : Application() {
    override fun onCreate() {
        // This is called before super.onCreate so that the start-up measurement begins as early as
        // this class allows.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()

        // The library is loaded by its bare name, and the system maps that to the platform file
        // name. A missing library throws UnsatisfiedLinkError, which aborts onCreate before
        // logging or Koin are set up.
        System.loadLibrary("GenX")

        // Both loggers write under the app's internal files directory, which needs no storage
        // permission and is removed along with the app.
        val path = filesDir.absolutePath

        // Each call through L fans out to all three sinks. The file sink uses the same "pilopa"
        // name that the LCCLog file logger below uses as its prefix, so both facades write into
        // the same directory with a shared prefix.
        L.setup(
            listOf(
                DeviceLogSink(),
                FileLogSink(path, "pilopa"),
                SentryLogSink(),
            ),
        )

        // This second logging facade is independent of L. Both of its loggers accept everything
        // from Verbose upward, so nothing is filtered at this level in any build type.
        LCCLog.install(
            LogcatLogger(
                minimumLogLevel = LogLevel.Verbose,
            ),
            FileLogger(
                logDirectory = filesDir,
                logFilenamePrefix = "pilopa",
                minimumLogLevel = LogLevel.Verbose,
            ),
        )

        // startKoin may run only once per process, because a second call finds the global Koin
        // context already started and throws.
        startKoin {
            // This supplies the Context that module definitions obtain through androidContext().
            // It is the application instance, so it lives as long as the process does.
            androidContext(this@LamborghiniUnicaApp)
            androidLogger()
            // Koin's WorkManager factory is registered here so that workers declared in the
            // modules can receive their dependencies from this graph.
            workManagerFactory()
            // Definitions from every listed module go into one global graph that the rest of the
            // app resolves from.
            modules(
                appModule,
                httpModule,
                dataStoreModule,
                migrationModule,
                translationModule,
                loginModule,
                registrationModule,
                dynamicDocumentsModule,
                credentialsRecoveryModule,
                otpModule,
                cryptographyModule,
                logoutModule,
                homePageModule,
                pinModule,
                garageModule,
                dealerModule,
                accessTokenModule,
                connectivityModule,
                geolocationModule,
                bluetoothModule,
                profileModule,
                controlsModule,
                vtsModule,
                credentialManagerModule,
                textHelperModule,
                carFinderModule,
                pilopaModule,
                pilopaTutorialStoriesModule,
                rtsModule,
                vsrModule,
                pairingModule,
                memoriesModule,
                telemetriesModule,
                filterModule,
                videoPlayerModule,
                dashcamModule,
                boardDiariesModule,
                manualsModule,
                videoEditorModule,
                marketplaceModule,
                vehicleInformationModule,
                manualsModule,
                imageAnalyzerModule,
                valueYourLamboModule,
                contactAndHelpModule,
                imageAnalyzerModule,
                beyondModule,
                carHistoryModule,
                mediaGalleryModule,
                getOnTrackModule,
                demoExperienceModule,
                statsModule
            )
        }
        // The SDK is started only after logging and the dependency graph are in place, although
        // setupMedalliaSdk itself uses neither.
        setupMedalliaSdk()
        // This closes the start-up measurement opened at the top of onCreate.
        AppStartMetrics.onApplicationPostCreate(this)
    }

    /**
     * The outcome is reported only through the callback. A failure is printed to standard output
     * rather than thrown, so start-up continues either way.
     */
    private fun setupMedalliaSdk() {
        MedalliaDigital.init(
            this,
            applicationContext.getString(R.string.medallia_token),
            object : MDResultCallback {
                override fun onSuccess() {
                    println("Medallia: Success SDK Init")
                }

                // The printed text joins errorCode and message with no separator between them.
                override fun onError(error: MDExternalError) {
                    println("Medallia: Error SDK Init -> ${error.errorCode}${error.message}")
                }
            },
        )
    }
}
