package qualaza.lamborghini;

import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepositoryImpl;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesGDriveRepository;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesGDriveRepositoryImpl;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepositoryImpl;
import qualaza.lamborghini.core.data.board_diaries.DriveRecorderRepository;
import qualaza.lamborghini.core.data.carcatalogue.CarCatalogueRepositoryImpl;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.data.club.ClubRepositoryImpl;
import qualaza.lamborghini.core.data.connected_car.ConnectedVehiclesRepositoryImpl;
import qualaza.lamborghini.core.data.localdata.CountryRepositoryImpl;
import qualaza.lamborghini.core.data.opportunity.AppointmentRepositoryImpl;
import qualaza.lamborghini.core.data.storage.AccessTokenRepositoryImpl;
import qualaza.lamborghini.core.domain.repository.CaringRepository;
import qualaza.lamborghini.core.domain.repository.CaringRepositoryImpl;
import qualaza.lamborghini.core.domain.repository.ChangelogsRepository;
import qualaza.lamborghini.core.domain.repository.ChangelogsRepositoryImpl;
import qualaza.lamborghini.core.domain.repository.ClubsRepository;
import qualaza.lamborghini.core.domain.repository.LoginRepository;
import qualaza.lamborghini.core.domain.repository.VirtualCarRepository;
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository;
import qualaza.lamborghini.core.domain.repository.customercare.CustomerCareRepository;
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;
import qualaza.lamborghini.core.domain.repository.events.EventsRepository;
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository;
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;
import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.notification.NotificationRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.OpportunityRepository;
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository;
import qualaza.lamborghini.core.domain.repository.privacy.PrivacyRepository;
import qualaza.lamborghini.core.domain.repository.roadside.RoadsideRepository;
import qualaza.lamborghini.core.domain.repository.squadracorse.SquadraCorseRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository;
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository;
import qualaza.lamborghini.core.domain.repository.under_maintenance.UnderMaintenanceRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository;
import qualaza.lamborghini.core.systemservices.BluetoothServiceImpl;
import qualaza.lamborghini.core.systemservices.BluetoothServices;
import qualaza.lamborghini.core.systemservices.LocationServices;
import qualaza.lamborghini.features.media_gallery.repository.MediaGalleryRepository;
import qualaza.lamborghini.native_widget.car_finder.CarFinderNativeWidget;
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidget;
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidgetMedium;
import qualaza.lamborghini.native_widget.news.NewsListWidgetNative;
import qualaza.lamborghini.native_widget.news.NewsWidgetNative;
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeMedium;
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeSmall;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageNativeWidget;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageWidget;
import qualaza.lamborghini.native_widget.vsr.VSRNativeWidget;
import qualaza.lamborghini.native_widget.vsr.VSRWidget;
import qualaza.lamborghini.native_widget.vsr.VSRWidgetMedium;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Generated Dagger component for the application's singleton scope.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * Providers for the concrete classes. Each holds the unwrapped SwitchingProvider assigned in
   * initialize, so a get() on one of these is not cached. The matching bind field further down is
   * the handle that yields the shared instance.
   */
  private Provider<AccessTokenRepositoryImpl> accessTokenRepositoryImplProvider;

  private Provider<CountryRepositoryImpl> countryRepositoryImplProvider;

  private Provider<AppDynamicImagesRepositoryImpl> appDynamicImagesRepositoryImplProvider;

  private Provider<ConnectedVehiclesRepositoryImpl> connectedVehiclesRepositoryImplProvider;

  private Provider<BoardDiariesRepositoryImpl> boardDiariesRepositoryImplProvider;

  private Provider<BoardDiariesGDriveRepositoryImpl> boardDiariesGDriveRepositoryImplProvider;

  private Provider<CarCatalogueRepositoryImpl> carCatalogueRepositoryImplProvider;

  private Provider<AppointmentRepositoryImpl> appointmentRepositoryImplProvider;

  private Provider<CaringRepositoryImpl> caringRepositoryImplProvider;

  private Provider<ChangelogsRepositoryImpl> changelogsRepositoryImplProvider;

  private Provider<ClubRepositoryImpl> clubRepositoryImplProvider;

  private Provider<BluetoothServiceImpl> bluetoothServiceImplProvider;

  /**
   * Interface-typed providers, each wrapped in DoubleCheck by initialize. That gives one instance
   * per binding for the life of this component, and it is the instance every injection site below
   * receives.
   */
  private Provider<AccessTokenRepository> bindAccessTokenRepositoryProvider;

  private Provider<CountryRepository> bindCountriesRepositoryProvider;

  private Provider<StatesRepository> bindStatesRepositoryProvider;

  private Provider<LanguageRepository> bindLanguageRepositoryProvider;

  private Provider<SharedPreferencesStorage> bindSharedPreferencesStorageProvider;

  private Provider<UserRepository> bindUserRepositoryProvider;

  private Provider<TranslationsRepository> bindTranslationsRepositoryProvider;

  private Provider<AppDynamicImagesRepository> bindAppDynamicImagesRepositoryProvider;

  private Provider<OrderStatusTimeLineRepository> bindOrderTimeLineRepositoryProvider;

  private Provider<VirtualManualRepository> bindVirtualManualRepositoryProvider;

  private Provider<DownloadDataRepository> bindDownloadDataRepositoryProvider;

  private Provider<OwnershipRepository> bindOwnershipsRepositoryProvider;

  private Provider<QuartettRepository> bindQuartettRepositoryProvider;

  private Provider<PilopaRepository> bindPilopaRepositoryProvider;

  private Provider<TelemetryRepository> bindTelemetryRepositoryProvider;

  private Provider<PastOwnershipRepository> bindPastOwnershipsRepositoryProvider;

  private Provider<BoardDiariesGDriveRepository> bindBoardDiariesGDriveRepositoryProvider;

  private Provider<BoardDiariesRepository> bindBoardDiariesRepositoryProvider;

  private Provider<DriveRecorderRepository> bindDriveRecorderRepositoryProvider;

  private Provider<MarketPlaceRepository> bindMarketPlaceRepositoryProvider;

  private Provider<ConnectedVehiclesRepository> bindVehiclesRepositoryProvider;

  private Provider<GoogleMapsRepository> bindGoogleMapsRepositoryProvider;

  private Provider<NewsRepository> bindNewsRepositoryProvider;

  private Provider<LoginRepository> bindLoginRepositoryProvider;

  private Provider<OpportunityRepository> bindOpportunityRepositoryProvider;

  private Provider<VirtualCarRepository> bindVirtualCarRepositoryProvider;

  private Provider<DealerRepository> bindDealersRepositoryProvider;

  private Provider<CarCatalogueRepository> bindCarCatalogueRepositoryProvider;

  private Provider<TimelineRepository> bindTimelineRepositoryProvider;

  private Provider<AppointmentRepository> bindAppointmentRepositoryProvider;

  private Provider<MemoriesRepository> bindMemoriesRepositoryProvider;

  private Provider<CaringRepository> bindCaringRepositoryProvider;

  private Provider<ChangelogsRepository> bindChangelogsRepositoryProvider;

  private Provider<ClubsRepository> bindClubRepositoryProvider;

  private Provider<NotificationRepository> bindNotificationRepositoryProvider;

  private Provider<LocationServices> bindLocationServicesProvider;

  private Provider<EmissionRepository> bindEmissionRepositotyProvider;

  private Provider<MemoryRecordingRepository> bindMemoryRecordingRepositoryProvider;

  private Provider<CustomerCareRepository> bindCustomerCareRepositoryProvider;

  private Provider<SquadraCorseRepository> bindSquadraCorseRepositoryProvider;

  private Provider<RoadsideRepository> bindRoadsideRepositoryProvider;

  private Provider<EventsRepository> bindEventsRepositoryProvider;

  private Provider<UnderMaintenanceRepository> bindUnderMaintenanceRepositoryProvider;

  private Provider<MediaGalleryRepository> bindMediaGalleryRepositoryProvider;

  private Provider<BluetoothServices> bindBluetoothServicesProvider;

  private Provider<PrivacyRepository> bindPrivacyRepositoryProvider;

  /**
   * Every provider field stays null until this runs, so it must finish before any inject or
   * builder method is called. These lines only create providers and build no repository; building
   * waits for the first get() on a DoubleCheck wrapper.
   */
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // Each binding gets two handles from one SwitchingProvider. The bare one goes into the Impl
    // field and the DoubleCheck wrapper into the bind field. Only the wrapper caches: the first
    // get() on bindAccessTokenRepositoryProvider builds the object, and every later call returns
    // that same object, even when the first calls race on several threads. A get() through
    // accessTokenRepositoryImplProvider skips that cache.
    this.bindAccessTokenRepositoryProvider = DoubleCheck.provider(accessTokenRepositoryImplProvider = new SwitchingProvider<>(singletonC, 1));
    this.bindCountriesRepositoryProvider = DoubleCheck.provider(countryRepositoryImplProvider = new SwitchingProvider<>(singletonC, 3));
    this.bindStatesRepositoryProvider = DoubleCheck.provider(statesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 4));
    this.bindLanguageRepositoryProvider = DoubleCheck.provider(languageRepositoryImplProvider = new SwitchingProvider<>(singletonC, 5));
    this.bindSharedPreferencesStorageProvider = DoubleCheck.provider(sharedPreferencesStorageImplProvider = new SwitchingProvider<>(singletonC, 6));
    // The integer passed with singletonC is the only thing that tells one SwitchingProvider from
    // another. Over the first seven lines the indices run 1, 3, 4, 5, 6, 2, 0, so the number, not
    // the line position, ties a provider to its binding. Reordering lines keeps behaviour, but two
    // lines must never share an index, and changing a number changes what that field yields.
    this.bindUserRepositoryProvider = DoubleCheck.provider(userRepositoryImplProvider = new SwitchingProvider<>(singletonC, 2));
    this.bindTranslationsRepositoryProvider = DoubleCheck.provider(translationsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 0));
    this.bindAppDynamicImagesRepositoryProvider = DoubleCheck.provider(appDynamicImagesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 7));
    this.bindOrderTimeLineRepositoryProvider = DoubleCheck.provider(orderStatusTimeLineRepositoryImplProvider = new SwitchingProvider<>(singletonC, 10));
    this.bindVirtualManualRepositoryProvider = DoubleCheck.provider(virtualManualRepositoryImplProvider = new SwitchingProvider<>(singletonC, 11));
    this.bindDownloadDataRepositoryProvider = DoubleCheck.provider(downloadDataRepositoryImplProvider = new SwitchingProvider<>(singletonC, 12));
    this.bindOwnershipsRepositoryProvider = DoubleCheck.provider(ownershipRepositoryImplProvider = new SwitchingProvider<>(singletonC, 9));
    // These two wrap the SwitchingProvider directly with no Impl field beside them, so the cached
    // handle is the only one kept. Their indices, 14 and 15, fall between 9 and 16 in line order.
    this.provideDeviceInformationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 14));
    this.provideAppInformationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 15));
    this.bindQuartettRepositoryProvider = DoubleCheck.provider(quartettRepositoryImplProvider = new SwitchingProvider<>(singletonC, 16));
    this.bindPilopaRepositoryProvider = DoubleCheck.provider(pilopaRepositoryImplProvider = new SwitchingProvider<>(singletonC, 13));
    this.bindTelemetryRepositoryProvider = DoubleCheck.provider(telemetryRepositoryImplProvider = new SwitchingProvider<>(singletonC, 17));
    this.bindPastOwnershipsRepositoryProvider = DoubleCheck.provider(pastOwnershipRepositoryImplProvider = new SwitchingProvider<>(singletonC, 19));
    this.bindBoardDiariesGDriveRepositoryProvider = DoubleCheck.provider(boardDiariesGDriveRepositoryImplProvider = new SwitchingProvider<>(singletonC, 20));
    this.bindBoardDiariesRepositoryProvider = DoubleCheck.provider(boardDiariesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 18));
    this.bindDriveRecorderRepositoryProvider = DoubleCheck.provider(driveRecorderRepositoryImplProvider = new SwitchingProvider<>(singletonC, 21));
    this.bindMarketPlaceRepositoryProvider = DoubleCheck.provider(marketPlaceRepositoryImlProvider = new SwitchingProvider<>(singletonC, 22));
    this.bindVehiclesRepositoryProvider = DoubleCheck.provider(connectedVehiclesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 8));
    this.bindGoogleMapsRepositoryProvider = DoubleCheck.provider(googleMapsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 23));
    this.bindNewsRepositoryProvider = DoubleCheck.provider(newsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 24));
    this.bindLoginRepositoryProvider = DoubleCheck.provider(loginRepositoryImplProvider = new SwitchingProvider<>(singletonC, 25));
    this.bindVirtualCarRepositoryProvider = DoubleCheck.provider(virtualCarRepositoryImplProvider = new SwitchingProvider<>(singletonC, 27));
    this.bindOpportunityRepositoryProvider = DoubleCheck.provider(opportunityRepositoryImplProvider = new SwitchingProvider<>(singletonC, 26));
    this.bindDealersRepositoryProvider = DoubleCheck.provider(dealerRepositoryImplProvider = new SwitchingProvider<>(singletonC, 28));
    this.bindCarCatalogueRepositoryProvider = DoubleCheck.provider(carCatalogueRepositoryImplProvider = new SwitchingProvider<>(singletonC, 29));
    this.bindTimelineRepositoryProvider = DoubleCheck.provider(timelineRepositoryImplProvider = new SwitchingProvider<>(singletonC, 30));
    this.bindAppointmentRepositoryProvider = DoubleCheck.provider(appointmentRepositoryImplProvider = new SwitchingProvider<>(singletonC, 31));
    this.bindMemoriesRepositoryProvider = DoubleCheck.provider(memoriesRepositoryImplProvider = new SwitchingProvider<>(singletonC, 32));
    this.bindCaringRepositoryProvider = DoubleCheck.provider(caringRepositoryImplProvider = new SwitchingProvider<>(singletonC, 33));
    this.bindChangelogsRepositoryProvider = DoubleCheck.provider(changelogsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 34));
    this.bindClubRepositoryProvider = DoubleCheck.provider(clubRepositoryImplProvider = new SwitchingProvider<>(singletonC, 35));
    this.bindNotificationRepositoryProvider = DoubleCheck.provider(notificationsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 36));
    this.bindLocationServicesProvider = DoubleCheck.provider(locationServiceImplProvider = new SwitchingProvider<>(singletonC, 37));
    this.bindEmissionRepositotyProvider = DoubleCheck.provider(emissionRepositoryImplProvider = new SwitchingProvider<>(singletonC, 38));
    this.bindMemoryRecordingRepositoryProvider = DoubleCheck.provider(memoryRecordingRepositoryImplProvider = new SwitchingProvider<>(singletonC, 39));
    this.bindCustomerCareRepositoryProvider = DoubleCheck.provider(customerCareRepositoryImplProvider = new SwitchingProvider<>(singletonC, 40));
    this.bindSquadraCorseRepositoryProvider = DoubleCheck.provider(squadraCorseRepositoryImplProvider = new SwitchingProvider<>(singletonC, 41));
    this.bindRoadsideRepositoryProvider = DoubleCheck.provider(roadsideRepositoryImplProvider = new SwitchingProvider<>(singletonC, 42));
    this.bindEventsRepositoryProvider = DoubleCheck.provider(eventsRepositoryImplProvider = new SwitchingProvider<>(singletonC, 43));
    this.bindUnderMaintenanceRepositoryProvider = DoubleCheck.provider(underMaintenanceRepositoryImplProvider = new SwitchingProvider<>(singletonC, 44));
    this.bindMediaGalleryRepositoryProvider = DoubleCheck.provider(mediaGalleryRepositoryImplProvider = new SwitchingProvider<>(singletonC, 45));
    this.bindBluetoothServicesProvider = DoubleCheck.provider(bluetoothServiceImplProvider = new SwitchingProvider<>(singletonC, 46));
    this.bindPrivacyRepositoryProvider = DoubleCheck.provider(privacyRepositoryImplProvider = new SwitchingProvider<>(singletonC, 47));
  }

  /**
   * The public override only forwards to the private helper and drops its return value. Each
   * widget override below follows the same pattern and takes its members from this
   * singleton-scoped component.
   */
  @Override
  public void injectLamborghiniUnica(LamborghiniUnica lamborghiniUnica) {
    injectLamborghiniUnica2(lamborghiniUnica);
  }

  @Override
  public void injectCarFinderNativeWidget(CarFinderNativeWidget carFinderNativeWidget) {
    injectCarFinderNativeWidget2(carFinderNativeWidget);
  }

  @Override
  public void injectCarFinderWidgetMedium(CarFinderWidgetMedium carFinderWidgetMedium) {
    injectCarFinderWidgetMedium2(carFinderWidgetMedium);
  }

  @Override
  public void injectCarFinderWidget(CarFinderWidget carFinderWidget) {
    injectCarFinderWidget2(carFinderWidget);
  }

  @Override
  public void injectNewsListWidgetNative(NewsListWidgetNative newsListWidgetNative) {
    injectNewsListWidgetNative2(newsListWidgetNative);
  }

  @Override
  public void injectNewsWidgetNativeMedium(NewsWidgetNativeMedium newsWidgetNativeMedium) {
    injectNewsWidgetNativeMedium2(newsWidgetNativeMedium);
  }

  @Override
  public void injectNewsWidgetNativeSmall(NewsWidgetNativeSmall newsWidgetNativeSmall) {
    injectNewsWidgetNativeSmall2(newsWidgetNativeSmall);
  }

  @Override
  public void injectNewsWidgetNative(NewsWidgetNative newsWidgetNative) {
    injectNewsWidgetNative2(newsWidgetNative);
  }

  @Override
  public void injectVehicleImageNativeWidget(VehicleImageNativeWidget vehicleImageNativeWidget) {
    injectVehicleImageNativeWidget2(vehicleImageNativeWidget);
  }

  @Override
  public void injectVehicleImageWidget(VehicleImageWidget vehicleImageWidget) {
    injectVehicleImageWidget2(vehicleImageWidget);
  }

  @Override
  public void injectVSRNativeWidget(VSRNativeWidget vSRNativeWidget) {
    injectVSRNativeWidget2(vSRNativeWidget);
  }

  @Override
  public void injectVSRWidgetMedium(VSRWidgetMedium vSRWidgetMedium) {
    injectVSRWidgetMedium2(vSRWidgetMedium);
  }

  @Override
  public void injectVSRWidget(VSRWidget vSRWidget) {
    injectVSRWidget2(vSRWidget);
  }

  /**
   * A new builder is returned on every call. Each one is handed singletonC, so whatever it builds
   * resolves singleton-scoped bindings through this component's cached providers rather than
   * making its own copies.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Same rule as the retained builder: a fresh builder per call, backed by this same singletonC.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Sets three members on the application object, in this order, through
   * LamborghiniUnica_MembersInjector, and returns the same object it was given. Unless something
   * asked for these bindings earlier, each get() here is the first one. That makes this the point
   * where the translations, shared-preferences and dynamic-image instances are built and cached.
   */
  private LamborghiniUnica injectLamborghiniUnica2(LamborghiniUnica instance) {
    LamborghiniUnica_MembersInjector.inject_translationsRepository(instance, bindTranslationsRepositoryProvider.get());
    LamborghiniUnica_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    LamborghiniUnica_MembersInjector.injectAppDynamicImagesRepository(instance, bindAppDynamicImagesRepositoryProvider.get());
    return instance;
  }
}
