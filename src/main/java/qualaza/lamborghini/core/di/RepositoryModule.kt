/*
 * Maps each repository interface the app injects to its one implementation class, so consumers
 * depend only on interfaces. Every binding is scoped to the SingletonComponent. The first request
 * builds the implementation, and every later injection in any screen or service receives that same
 * instance for the life of the application. Dagger builds the implementations from their own
 * constructors; this module adds no provider logic. Annotation order and trailing commas on
 * parameters do not change behaviour.
 */
package qualaza.lamborghini.core.di

import qualaza.lamborghini.core.data.LoginRepositoryImpl
import qualaza.lamborghini.core.data.MarketPlaceRepository
import qualaza.lamborghini.core.data.MarketPlaceRepositoryIml
import qualaza.lamborghini.core.data.VirtualCarRepositoryImpl
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepositoryImpl
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesGDriveRepository
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesGDriveRepositoryImpl
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepositoryImpl
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepositoryImpl
import qualaza.lamborghini.core.data.carcatalogue.CarCatalogueRepositoryImpl
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepositoryImpl
import qualaza.lamborghini.core.data.club.ClubRepositoryImpl
import qualaza.lamborghini.core.data.connected_car.ConnectedVehiclesRepositoryImpl
import qualaza.lamborghini.core.data.connected_car.QuartettRepositoryImpl
import qualaza.lamborghini.core.data.connected_car.pilopa.PilopaRepositoryImpl
import qualaza.lamborghini.core.data.connected_car.telemetry.TelemetryRepositoryImpl
import qualaza.lamborghini.core.data.customercare.CustomerCareRepositoryImpl
import qualaza.lamborghini.core.data.dealer.DealerRepositoryImpl
import qualaza.lamborghini.core.data.downloaddata.DownloadDataRepositoryImpl
import qualaza.lamborghini.core.data.events.EventsRepositoryImpl
import qualaza.lamborghini.core.data.localdata.CountryRepositoryImpl
import qualaza.lamborghini.core.data.localdata.LanguageRepositoryImpl
import qualaza.lamborghini.core.data.localdata.StatesRepositoryImpl
import qualaza.lamborghini.core.data.maps.GoogleMapsRepositoryImpl
import qualaza.lamborghini.core.data.memories.MemoriesRepositoryImpl
import qualaza.lamborghini.core.data.memories.MemoryRecordingRepositoryImpl
import qualaza.lamborghini.core.data.news.NewsRepositoryImpl
import qualaza.lamborghini.core.data.notification.NotificationsRepositoryImpl
import qualaza.lamborghini.core.data.opportunity.AppointmentRepositoryImpl
import qualaza.lamborghini.core.data.opportunity.OpportunityRepositoryImpl
import qualaza.lamborghini.core.data.ordertimeline.OrderStatusTimeLineRepositoryImpl
import qualaza.lamborghini.core.data.ownership.OwnershipRepositoryImpl
import qualaza.lamborghini.core.data.ownership.PastOwnershipRepositoryImpl
import qualaza.lamborghini.core.data.privacy.PrivacyRepositoryImpl
import qualaza.lamborghini.core.data.roadside.RoadsideRepositoryImpl
import qualaza.lamborghini.core.data.squadracorse.SquadraCorseRepositoryImpl
import qualaza.lamborghini.core.data.storage.AccessTokenRepositoryImpl
import qualaza.lamborghini.core.data.storage.SharedPreferencesStorageImpl
import qualaza.lamborghini.core.data.timeline.TimelineRepositoryImpl
import qualaza.lamborghini.core.data.translations.TranslationsRepositoryImpl
import qualaza.lamborghini.core.data.under_maintenance.UnderMaintenanceRepositoryImpl
import qualaza.lamborghini.core.data.user.UserRepositoryImpl
import qualaza.lamborghini.core.data.virtualmanual.VirtualManualRepositoryImpl
import qualaza.lamborghini.core.domain.repository.CaringRepository
import qualaza.lamborghini.core.domain.repository.CaringRepositoryImpl
import qualaza.lamborghini.core.domain.repository.ChangelogsRepository
import qualaza.lamborghini.core.domain.repository.ChangelogsRepositoryImpl
import qualaza.lamborghini.core.domain.repository.ClubsRepository
import qualaza.lamborghini.core.domain.repository.LoginRepository
import qualaza.lamborghini.core.domain.repository.VirtualCarRepository
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository
import qualaza.lamborghini.core.domain.repository.customercare.CustomerCareRepository
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository
import qualaza.lamborghini.core.domain.repository.events.EventsRepository
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository
import qualaza.lamborghini.core.domain.repository.news.NewsRepository
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository
import qualaza.lamborghini.core.domain.repository.opportunity.OpportunityRepository
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository
import qualaza.lamborghini.core.domain.repository.privacy.PrivacyRepository
import qualaza.lamborghini.core.domain.repository.roadside.RoadsideRepository
import qualaza.lamborghini.core.domain.repository.squadracorse.SquadraCorseRepository
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository
import qualaza.lamborghini.core.domain.repository.under_maintenance.UnderMaintenanceRepository
import qualaza.lamborghini.core.domain.repository.user.UserRepository
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository
import qualaza.lamborghini.features.media_gallery.repository.MediaGalleryRepository
import qualaza.lamborghini.features.media_gallery.repository.MediaGalleryRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Binds
    @Singleton
    abstract fun bindLanguageRepository(
        languageRepositoryImpl: LanguageRepositoryImpl
    ): LanguageRepository

    /**
     * The method name says countries while the interface is CountryRepository; Dagger keys on the
     * return type, so the method name plays no part in lookup.
     */
    @Binds
    @Singleton
    abstract fun bindCountriesRepository(
        impl: CountryRepositoryImpl
    ): CountryRepository

    /**
     * Removing this binding, or adding a second one that returns LoginRepository, fails the Dagger
     * graph at compile time rather than at runtime.
     */
    @Binds
    @Singleton
    abstract fun bindLoginRepository(
        impl: LoginRepositoryImpl
    ): LoginRepository

    /**
     * The implementation name is singular while the bound type ClubsRepository is plural;
     * injection sites must request ClubsRepository.
     */
    @Binds
    @Singleton
    abstract fun bindClubRepository(
        impl: ClubRepositoryImpl
    ): ClubsRepository

    /**
     * Singleton scope here means the roadside implementation is created on its first injection,
     * not at application start.
     */
    @Binds
    @Singleton
    abstract fun bindRoadsideRepository(
        impl: RoadsideRepositoryImpl
    ): RoadsideRepository

    /**
     * The scope applies to the interface key; code that injects UnderMaintenanceRepositoryImpl
     * directly gets a separate instance unless that class is itself scoped.
     */
    @Binds
    @Singleton
    abstract fun bindUnderMaintenanceRepository(
        impl: UnderMaintenanceRepositoryImpl
    ): UnderMaintenanceRepository

    /**
     * Every holder of AccessTokenRepository shares this one instance, so anything it caches is
     * common to all of them.
     */
    @Singleton
    @Binds
    abstract fun bindAccessTokenRepository(
        impl: AccessTokenRepositoryImpl
    ): AccessTokenRepository

    /**
     * Because the binding is singleton-scoped, the implementation's constructor dependencies must
     * be resolvable in SingletonComponent, or the graph won't compile.
     */
    @Binds
    @Singleton
    abstract fun bindGoogleMapsRepository(
        impl: GoogleMapsRepositoryImpl
    ): GoogleMapsRepository

    /**
     * The method name is plural while the interface and implementation are singular; only the
     * DealerRepository return type matters for resolution.
     */
    @Binds
    @Singleton
    abstract fun bindDealersRepository(
        impl: DealerRepositoryImpl
    ): DealerRepository

    /**
     * One DownloadDataRepositoryImpl serves all callers; installed in this module, its scope
     * cannot be narrower than SingletonComponent.
     */
    @Binds
    @Singleton
    abstract fun bindDownloadDataRepository(
        impl: DownloadDataRepositoryImpl
    ): DownloadDataRepository

    /**
     * Named bindVehiclesRepository, but it returns ConnectedVehiclesRepository, which is the key
     * consumers request.
     */
    @Singleton
    @Binds
    abstract fun bindVehiclesRepository(
        impl: ConnectedVehiclesRepositoryImpl
    ): ConnectedVehiclesRepository

    /**
     * The catalogue implementation lives in the data carcatalogue package while its interface sits
     * under domain, matching the module's data-to-domain direction.
     */
    @Binds
    @Singleton
    abstract fun bindCarCatalogueRepository(
        impl: CarCatalogueRepositoryImpl
    ): CarCatalogueRepository


    @Binds
    @Singleton
    abstract fun bindTranslationsRepository(
        impl: TranslationsRepositoryImpl
    ): TranslationsRepository

    /**
     * BoardDiariesRepository, BoardDiariesGDriveRepository and DriveRecorderRepository come from
     * one data package but are separate keys with separate singleton instances.
     */
    @Binds
    @Singleton
    abstract fun bindBoardDiariesRepository(
        impl: BoardDiariesRepositoryImpl
    ): BoardDiariesRepository

    /**
     * The interface package is spelled virtual_manual and the implementation package
     * virtualmanual; the imports must keep both spellings.
     */
    @Binds
    @Singleton
    abstract fun bindVirtualManualRepository(
        impl: VirtualManualRepositoryImpl
    ): VirtualManualRepository

    /**
     * All consumers read and write through the same SharedPreferencesStorageImpl object.
     */
    @Binds
    @Singleton
    abstract fun bindSharedPreferencesStorage(
        impl: SharedPreferencesStorageImpl
    ): SharedPreferencesStorage

    /**
     * QuartettRepositoryImpl sits in the connected_car data package; QuartettModule in this
     * package supplies the singleton AppInformation and DeviceInformation that other singletons
     * can inject.
     */
    @Singleton
    @Binds
    abstract fun bindQuartettRepository(
        impl: QuartettRepositoryImpl
    ): QuartettRepository

    /**
     * The Pilopa implementation lives under connected_car.pilopa while its interface is under
     * domain.repository.pilopa.
     */
    @Binds
    @Singleton
    abstract fun bindPilopaRepository(
        impl: PilopaRepositoryImpl
    ): PilopaRepository

    /**
     * The telemetry implementation is likewise under connected_car, with its interface in its own
     * domain telemetry package.
     */
    @Binds
    @Singleton
    abstract fun bindTelemetryRepository(
        impl: TelemetryRepositoryImpl
    ): TelemetryRepository

    /**
     * The opportunity and appointment repositories share a package but are bound separately, each
     * with its own instance.
     */
    @Singleton
    @Binds
    abstract fun bindOpportunityRepository(
        impl: OpportunityRepositoryImpl
    ): OpportunityRepository

    /**
     * UserRepository is shared process-wide, so any user value kept in the implementation outlives
     * every single screen.
     */
    @Singleton
    @Binds
    abstract fun bindUserRepository(
        impl: UserRepositoryImpl
    ): UserRepository

    /**
     * The interface is NotificationRepository, singular, while the implementation is
     * NotificationsRepositoryImpl, plural.
     */
    @Singleton
    @Binds
    abstract fun bindNotificationRepository(
        impl: NotificationsRepositoryImpl
    ): NotificationRepository

    @Singleton
    @Binds
    abstract fun bindSquadraCorseRepository(
        impl: SquadraCorseRepositoryImpl
    ): SquadraCorseRepository

    /**
     * This is the only binding here whose types come from a features package rather than core.
     */
    @Singleton
    @Binds
    abstract fun bindMediaGalleryRepository(
        impl: MediaGalleryRepositoryImpl
    ): MediaGalleryRepository

    /**
     * Both the interface and the implementation are imported from the domain repository package.
     */
    @Singleton
    @Binds
    abstract fun bindCaringRepository(
        impl: CaringRepositoryImpl
    ): CaringRepository

    @Binds
    @Singleton
    abstract fun bindStatesRepository(
        impl: StatesRepositoryImpl
    ): StatesRepository

    /**
     * Current and past ownership are two distinct keys, each resolved to its own singleton.
     */
    @Singleton
    @Binds
    abstract fun bindOwnershipsRepository(
        impl: OwnershipRepositoryImpl
    ): OwnershipRepository

    @Singleton
    @Binds
    abstract fun bindPastOwnershipsRepository(
        impl: PastOwnershipRepositoryImpl
    ): PastOwnershipRepository

    /**
     * VirtualCarRepositoryImpl is imported from the data package root, beside LoginRepositoryImpl,
     * not from a subpackage.
     */
    @Binds
    @Singleton
    abstract fun bindVirtualCarRepository(
        impl: VirtualCarRepositoryImpl
    ): VirtualCarRepository

    /**
     * The recording interface sits under memories.recording while its implementation is in
     * data.memories.
     */
    @Binds
    @Singleton
    abstract fun bindMemoryRecordingRepository(
        impl: MemoryRecordingRepositoryImpl
    ): MemoryRecordingRepository


    /**
     * MemoriesRepository and MemoryRecordingRepository are separate singletons even though their
     * implementations share a package.
     */
    @Binds
    @Singleton
    abstract fun bindMemoriesRepository(
        impl: MemoriesRepositoryImpl
    ): MemoriesRepository

    /**
     * The DriveRecorderRepository interface is imported from the data board_diaries package, not
     * from domain.
     */
    @Binds
    @Singleton
    abstract fun bindDriveRecorderRepository(
        impl: DriveRecorderRepositoryImpl
    ): DriveRecorderRepository

    @Binds
    @Singleton
    abstract fun bindCustomerCareRepository(
        impl: CustomerCareRepositoryImpl
    ): CustomerCareRepository

    @Binds
    @Singleton
    abstract fun bindNewsRepository(
        impl: NewsRepositoryImpl
    ): NewsRepository

    @Binds
    @Singleton
    abstract fun bindEventsRepository(
        impl: EventsRepositoryImpl
    ): EventsRepository

    /**
     * The implementation class is named MarketPlaceRepositoryIml, and both the import and this
     * parameter must use that exact name.
     */
    @Binds
    @Singleton
    abstract fun bindMarketPlaceRepository(
        impl: MarketPlaceRepositoryIml
    ): MarketPlaceRepository

    /**
     * Like the caring pair, both changelogs types come from the domain repository package.
     */
    @Binds
    @Singleton
    abstract fun bindChangelogsRepository(
        impl: ChangelogsRepositoryImpl
    ): ChangelogsRepository

    @Binds
    @Singleton
    abstract fun bindPrivacyRepository(
        impl: PrivacyRepositoryImpl
    ): PrivacyRepository

    @Binds
    @Singleton
    abstract fun bindAppointmentRepository(
        impl: AppointmentRepositoryImpl,
    ): AppointmentRepository

    /**
     * TimelineRepository and OrderStatusTimeLineRepository, bound next, are distinct keys with
     * separate instances.
     */
    @Singleton
    @Binds
    abstract fun bindTimelineRepository(
        impl: TimelineRepositoryImpl,
    ): TimelineRepository

    /**
     * The capital L in TimeLine is part of both type names and must match at injection sites.
     */
    @Singleton
    @Binds
    abstract fun bindOrderTimeLineRepository(
        impl: OrderStatusTimeLineRepositoryImpl,
    ): OrderStatusTimeLineRepository

    /**
     * The emission implementation comes from the carcatalogue data package, next to
     * CarCatalogueRepositoryImpl.
     */
    @Singleton
    @Binds
    abstract fun bindEmissionRepositoty(
        impl: EmissionRepositoryImpl,
    ): EmissionRepository

    @Singleton
    @Binds
    abstract fun bindAppDynamicImagesRepository(
        impl: AppDynamicImagesRepositoryImpl,
    ): AppDynamicImagesRepository

    /**
     * The GDrive board diaries type is a key separate from the BoardDiariesRepository bound above.
     */
    @Singleton
    @Binds
    abstract fun bindBoardDiariesGDriveRepository(
        impl: BoardDiariesGDriveRepositoryImpl,
    ): BoardDiariesGDriveRepository

}
