/*
 * Builds the app's networking graph for Hilt. Each service interface is created from one of five
 * qualified Retrofit instances, and each Retrofit wraps one of four qualified OkHttpClients
 * through the RUM call factory. The three API clients share an AuthInterceptor and an
 * HttpLoggingInterceptor. Debug mode chooses between adding BaseURLIntercepter and pinning
 * certificates. Base URLs for the app and sdp Retrofits come from getCurrentEndpoint(context),
 * read at the moment each Retrofit is built.
 */
package qualaza.lamborghini.core.di

import android.content.Context
import android.provider.Settings

import com.google.gson.Gson
import com.splunk.rum.SplunkRum

import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.networking.getCurrentEndpoint
import qualaza.lamborghini.core.networking.converter.LamboConverter
import qualaza.lamborghini.core.networking.interceptor.AuthInterceptor
import qualaza.lamborghini.core.networking.interceptor.BaseURLIntercepter
import qualaza.lamborghini.core.networking.interceptor.InternetConnectionInterceptor
import qualaza.lamborghini.core.networking.services.ApiInterface
import qualaza.lamborghini.core.networking.services.BoardDiariesServicers
import qualaza.lamborghini.core.networking.services.CarServices
import qualaza.lamborghini.core.networking.services.ClubService
import qualaza.lamborghini.core.networking.services.ContentManagementServices
import qualaza.lamborghini.core.networking.services.DealerServices
import qualaza.lamborghini.core.networking.services.DownloadServices
import qualaza.lamborghini.core.networking.services.GoogleMapsServices
import qualaza.lamborghini.core.networking.services.MarketPlaceTransactions
import qualaza.lamborghini.core.networking.services.MemoryStatisticsService
import qualaza.lamborghini.core.networking.services.NotificationsServices
import qualaza.lamborghini.core.networking.services.OpportunityServices
import qualaza.lamborghini.core.networking.services.OwnershipServices
import qualaza.lamborghini.core.networking.services.PhraseServices
import qualaza.lamborghini.core.networking.services.SPDE2ENavigationServices
import qualaza.lamborghini.core.networking.services.TelemetryServices
import qualaza.lamborghini.core.networking.services.TimelineServices
import qualaza.lamborghini.core.networking.services.UnderMaintenanceService
import qualaza.lamborghini.core.networking.services.UserServices
import qualaza.lamborghini.core.networking.services.VTSServices
import qualaza.lamborghini.core.networking.services.VideoDriveRecorderServices
import qualaza.lamborghini.core.networking.services.VirtualCarServices
import qualaza.lamborghini.core.networking.services.VirtualManualServices
import qualaza.lamborghini.core.utils.isDebugModeOn
import qualaza.lamborghini.core.utils.shouldSaveLogsToFile
import qualaza.lamborghini.features.media_gallery.service.MediaGalleryServices

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import technology.cariad.cat.logger.L

/**
 * Apart from the download client, none of these providers is scoped, so every injection builds a
 * new Retrofit, OkHttpClient or interceptor rather than sharing one instance.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Built on the Maps-based Retrofit, whose client runs AuthInterceptor and logging but never
     * BaseURLIntercepter or a certificate pinner, whatever the build mode.
     */
    @Provides
    fun provideVTSServices(@RetrofitWithNoInterceptURL retrofit: Retrofit): VTSServices {
        return retrofit.create(VTSServices::class.java)
    }

    /**
     * Retrofit.create returns a proxy that is bound to the Retrofit passed in, so these calls
     * resolve against the current endpoint's baseUrl and, outside debug mode, go through the
     * pinned client.
     */
    @Provides
    fun provideApiService(@RetrofitLamboApp retrofit: Retrofit): ApiInterface {
        return retrofit.create(ApiInterface::class.java)
    }

    @Provides
    fun provideUserApiServices(@RetrofitLamboApp retrofit: Retrofit): UserServices {
        return retrofit.create(UserServices::class.java)
    }

    @Provides
    fun provideOwnershipApiServices(@RetrofitLamboApp retrofit: Retrofit): OwnershipServices {
        return retrofit.create(OwnershipServices::class.java)
    }

    @Provides
    fun provideMarketPlaceTransactions(@RetrofitLamboApp retrofit: Retrofit): MarketPlaceTransactions {
        return retrofit.create(MarketPlaceTransactions::class.java)
    }

    @Provides
    fun provideContentManagementServices(@RetrofitLamboApp retrofit: Retrofit): ContentManagementServices {
        return retrofit.create(ContentManagementServices::class.java)
    }

    @Provides
    fun provideVirtualManualServices(@RetrofitLamboApp retrofit: Retrofit): VirtualManualServices {
        return retrofit.create(VirtualManualServices::class.java)
    }

    /**
     * The download Retrofit registers no converter factory, so methods here can only use the types
     * Retrofit handles without one, such as ResponseBody.
     */
    @Provides
    fun provideDownloadServices(@RetrofitDownloads retrofit: Retrofit): DownloadServices {
        return retrofit.create(DownloadServices::class.java)
    }

    @Provides
    fun provideGoogleMapsServices(@RetrofitWithNoInterceptURL retrofit: Retrofit): GoogleMapsServices {
        return retrofit.create(GoogleMapsServices::class.java)
    }

    @Provides
    fun provideNotificationServices(@RetrofitLamboApp retrofit: Retrofit): NotificationsServices {
        return retrofit.create(NotificationsServices::class.java)
    }

    /**
     * Telemetry, E2E navigation, board diaries and video recorder services all share the
     * sdpBaseUrl Retrofit, whose client is never pinned in either mode.
     */
    @Provides
    fun provideTelemetryServices(@RetrofitSpindox retrofit: Retrofit): TelemetryServices {
        return retrofit.create(TelemetryServices::class.java)
    }

    @Provides
    fun provideE2ENavigationServices(@RetrofitSpindox retrofit: Retrofit): SPDE2ENavigationServices {
        return retrofit.create(SPDE2ENavigationServices::class.java)
    }

    @Provides
    fun provideBoardDiariesServices(@RetrofitSpindox retrofit: Retrofit): BoardDiariesServicers {
        return retrofit.create(BoardDiariesServicers::class.java)
    }

    @Provides
    fun provideVideoDriveRecorderServices(@RetrofitSpindox retrofit: Retrofit): VideoDriveRecorderServices {
        return retrofit.create(VideoDriveRecorderServices::class.java)
    }

    @Provides
    fun provideCarServices(@RetrofitWithNoInterceptURL retrofit: Retrofit): CarServices {
        return retrofit.create(CarServices::class.java)
    }

    @Provides
    fun provideDealerServices(@RetrofitLamboApp retrofit: Retrofit): DealerServices {
        return retrofit.create(DealerServices::class.java)
    }

    @Provides
    fun provideTimelineServices(@RetrofitLamboApp retrofit: Retrofit): TimelineServices {
        return retrofit.create(TimelineServices::class.java)
    }

    /**
     * Uses the Maps base URL but the unpinned app client, so unlike the Maps, VTS and car services
     * it also gets BaseURLIntercepter in debug mode.
     */
    @Provides
    fun providePhraseServices(@RetrofitWithInterceptURL retrofit: Retrofit): PhraseServices {
        return retrofit.create(PhraseServices::class.java)
    }

    @Provides
    fun provideVirtualCarServices(@RetrofitLamboApp retrofit: Retrofit): VirtualCarServices {
        return retrofit.create(VirtualCarServices::class.java)
    }

    @Provides
    fun provideOpportunityServices(@RetrofitLamboApp retrofit: Retrofit): OpportunityServices {
        return retrofit.create(OpportunityServices::class.java)
    }

    @Provides
    fun provideClubService(@RetrofitLamboApp retrofit: Retrofit): ClubService {
        return retrofit.create(ClubService::class.java)
    }

    @Provides
    fun provideUnderMaintenanceApiServices(@RetrofitLamboApp retrofit: Retrofit): UnderMaintenanceService {
        return retrofit.create(UnderMaintenanceService::class.java)
    }

    @RetrofitLamboApp
    @Provides
    fun provideRetrofit(
        @ApplicationContext context: Context,
        @OKHttpLamboApp okHttpClient: OkHttpClient,
        gsonConverterFactory: LamboConverter
    ): Retrofit {

        // The endpoint is read each time this unscoped provider runs, so a newly injected service
        // picks up the endpoint current at that moment, while services created earlier keep the
        // old base URL.
        return Retrofit.Builder()
            .baseUrl(getCurrentEndpoint(context).baseUrl)
            .addConverterFactory(gsonConverterFactory)
            .callFactory(SplunkRum.getInstance().createRumOkHttpCallFactory(okHttpClient))
            .build()
    }

    @RetrofitSpindox
    @Provides
    fun provideRetrofitSpindox(
        @ApplicationContext context: Context,
        @OKHttpLamboAppWithoutPinning okHttpClient: OkHttpClient,
        gsonConverterFactory: LamboConverter
    ): Retrofit {

        // Same converter and call factory as the main Retrofit; only the base URL (sdpBaseUrl) and
        // the client without pinning differ.
        return Retrofit.Builder()
            .baseUrl(getCurrentEndpoint(context).sdpBaseUrl)
            .addConverterFactory(gsonConverterFactory)
            .callFactory(SplunkRum.getInstance().createRumOkHttpCallFactory(okHttpClient))
            .build()
    }

    @RetrofitWithNoInterceptURL
    @Provides
    fun provideRetrofitForGoogle(
        @OKHttpWithNoInterceptURL okHttpClient: OkHttpClient,
        gsonConverterFactory: LamboConverter
    ): Retrofit {

        // Fixed Maps API base; Retrofit requires the trailing slash because the URL has a path,
        // and relative method paths are appended after it.
        return Retrofit.Builder()
            .baseUrl("https://maps.googleapis.com/maps/api/")
            .addConverterFactory(gsonConverterFactory)
            .callFactory(SplunkRum.getInstance().createRumOkHttpCallFactory(okHttpClient))
            .build()
    }

    @RetrofitWithInterceptURL
    @Provides
    fun provideRetrofitWithAuthIntercepter(
        @OKHttpLamboAppWithoutPinning okHttpClient: okhttp3.OkHttpClient,
        gsonConverterFactory: LamboConverter
    ): Retrofit {

        // This Retrofit and the Maps one share a base URL and a converter, but each takes a
        // different client, so the two qualifiers give different interceptors in debug mode.
        return Retrofit.Builder()
            .baseUrl("https://maps.googleapis.com/maps/api/")
            .addConverterFactory(gsonConverterFactory)
            .callFactory(SplunkRum.getInstance().createRumOkHttpCallFactory(okHttpClient))
            .build()
    }

    @RetrofitDownloads
    @Provides
    fun provideRetrofitDownloads(
        @OKHttpDownload okHttpClient: okhttp3.OkHttpClient
    ): Retrofit {

        // Retrofit.build() throws when no base URL is set, so one is supplied here; any relative
        // path in DownloadServices resolves against it.
        return Retrofit.Builder()
            .callFactory(SplunkRum.getInstance().createRumOkHttpCallFactory(okHttpClient))
            .baseUrl("https://maps.googleapis.com/maps/api/").build()

    }

    @Provides
    /*Gson converter*/
    fun provideGsonConverterFactory(): LamboConverter {
        // A fresh Gson is wrapped on every injection, so each Retrofit gets its own converter
        // instance.
        return LamboConverter(Gson())
    }

    @Provides
    fun providesLoggingInterceptor(): HttpLoggingInterceptor {


        // BODY logs request and response lines, headers and bodies; NONE logs nothing, so with
        // debug mode off the interceptor just forwards each chain.
        val level = if (isDebugModeOn()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // When logs are saved to file, each line goes through L.i instead of the interceptor's
        // default logger; the level rule is the same in both branches.
        return if(shouldSaveLogsToFile()){
            HttpLoggingInterceptor(logger = object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    L.i { message }
                }
            }).setLevel(level)
        } else {
            HttpLoggingInterceptor().setLevel(level)
        }
    }

    @Provides
    fun providesAuthInterceptor(
        accessTokenRepository: AccessTokenRepository,
        @ApplicationContext context :Context,
    ): AuthInterceptor {
        // If reading ANDROID_ID throws, a random UUID is used instead, and because this provider
        // is unscoped, that fallback differs on every injection.
        val deviceId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception){
            UUID.randomUUID().toString()
        }

        // The same context and device ID are passed to every AuthInterceptor built here.
        return AuthInterceptor(accessTokenRepository, context, deviceId)
    }

    @OKHttpLamboApp
    @Provides
    fun provideOkHttpClientLamboApp(
        authInterceptor: AuthInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        @ApplicationContext context: Context
    ): OkHttpClient {

        //Build our client
        val builder = OkHttpClient()
            .newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)


        // Debug builds may redirect the base URL; release builds pin the endpoint certificates
        if(isDebugModeOn()){
            // Application interceptors run in the order they are added, so this one sees the
            // request after AuthInterceptor and before logging.
            builder.addInterceptor(BaseURLIntercepter(context))
        }else{
            // The endpoint is read once, when the client is built; pins apply only to
            // pinningBaseUrl, and connections to other hosts are not checked.
            val endpoint =  getCurrentEndpoint(context)
            // OkHttp accepts the connection if the server's chain contains any one of the listed
            // pins for that host, and fails it with SSLPeerUnverifiedException otherwise.
            builder.certificatePinner(CertificatePinner.Builder()
                .add(endpoint.pinningBaseUrl, endpoint.pinningShaCertificate)
                .add(endpoint.pinningBaseUrl, "sha256/DWdjErcFJgociHAoUV2FcIUsDkewro21DS3i/71+Br4=")
                .add(endpoint.pinningBaseUrl, "sha256/jyDq4n5mnGfnMDZ2wzI4Xect9oe+rcHpDN5mVKu4QBk=")
                .add(endpoint.pinningBaseUrl, "sha256/DWdjErcFJgociHAoUV2FcIUsDkewro21DS3i/71+Br4=")
                .build())
        }


        // Logging is added last, so it records the request as changed by the auth and base URL
        // interceptors, but not the headers OkHttp adds later at the network level.
        builder.addInterceptor(loggingInterceptor)


        //And our client
        return builder.build()
    }

    @OKHttpLamboAppWithoutPinning
    @Provides
    fun provideOkHttpClientLamboAppWithoutPinning(
        authInterceptor: AuthInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        @ApplicationContext context: Context
    ): OkHttpClient {

        //Build our client
        val builder = OkHttpClient()
            .newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)

        // Same chain order as the pinned client (auth, then BaseURLIntercepter in debug, then
        // logging), but no CertificatePinner is set in either mode.
        if(isDebugModeOn()){
            builder.addInterceptor(BaseURLIntercepter(context))
        }

        builder.addInterceptor(loggingInterceptor)

        //And our client
        return builder.build()
    }

    @OKHttpWithNoInterceptURL
    @Provides
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        authInterceptor: AuthInterceptor
    ): OkHttpClient {

        // No BaseURLIntercepter and no pinning in any mode; auth still runs, so Maps and VTS
        // requests also pass through AuthInterceptor.
        return OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
    }

    /**
     * Scoped as a singleton, so only one client and one Cache own the cache directory; OkHttp
     * expects a single Cache instance per directory.
     */
    @OKHttpDownload
    @Provides
    @Singleton
    fun provideDownloadOkHttpClient(
        @ApplicationContext context: Context
    ): OkHttpClient {
        //Build our client
        val builder = OkHttpClient()
            .newBuilder()
            .addInterceptor(InternetConnectionInterceptor(context))

        // externalCacheDir is null when external storage is unavailable, and then the client is
        // built without any HTTP cache.
        context.externalCacheDir?.let {
            // 500 * 1024 * 1024 = 524,288,000 bytes; the L suffix makes the product a Long to
            // match maxSize's type.
            builder.cache(Cache(directory = it, maxSize = 500 * 1024 * 1024L))
        }

        //And our client
        return builder.build()
    }

    /**
     * Uses the main app Retrofit, so it gets the same base URL, auth and pinning as the other app
     * services.
     */
    @Provides
    fun providesMemoriesStatisticsService(@RetrofitLamboApp retrofit: Retrofit): MemoryStatisticsService {
        return retrofit.create(MemoryStatisticsService::class.java)
    }

    /**
     * Media gallery calls share the main app Retrofit and its pinned client, like the services
     * above.
     */
    @Provides
    fun provideMediaGalleryServices(@RetrofitLamboApp retrofit: Retrofit): MediaGalleryServices {
        return retrofit.create(MediaGalleryServices::class.java)
    }

}
