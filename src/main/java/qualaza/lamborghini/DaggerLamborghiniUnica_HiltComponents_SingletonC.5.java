package qualaza.lamborghini;

import android.view.View;
import qualaza.lamborghini.core.domain.repository.connected_car.ConnectedVehiclesRepository;
import qualaza.lamborghini.core.domain.repository.maps.GoogleMapsRepository;
import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel;
import qualaza.lamborghini.dashboard.pilopa.PilopaRPAViewModel;
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.DashboardViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert.CurfewViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.dashboard_loading.DashboardLoadingViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.E2EMapViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.E2ESearchPOIViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence.GeofenceActivationViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.RemoteHeatingViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.RTSViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.aventador.NewRTSViewModel;
import qualaza.lamborghini.dashboard.ui.dashboard.green_services.GreenServicesViewModel;
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel;
import qualaza.lamborghini.features.board_diaries.bd_detail.BoardDiariesViewModel;
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListViewModel;
import qualaza.lamborghini.features.board_diaries.drive_recorder.DriveRecorderVideoViewModel;
import qualaza.lamborghini.features.board_diaries.trip_list.BDTripListViewModel;
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel;
import qualaza.lamborghini.features.dealers.viewmodel.CustomerCareViewModel;
import qualaza.lamborghini.features.dealers.viewmodel.DealersActivityViewModel;
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel;
import qualaza.lamborghini.features.duringproduction.DuringProductionViewModel;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentViewModel;
import qualaza.lamborghini.features.forgotpassword.EnrollmentForgotPasswordViewModel;
import qualaza.lamborghini.features.forgotpassword.ForgotPasswordViewModel;
import qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel;
import qualaza.lamborghini.features.memories.details.MemoryDetailsViewModel;
import qualaza.lamborghini.features.memories.gallery.GalleryViewModel;
import qualaza.lamborghini.features.memories.list.MemoriesListViewModel;
import qualaza.lamborghini.features.memories.recording.MemoryRecordingViewModel;
import qualaza.lamborghini.features.memories.social_share.MemorySocialShareViewModel;
import qualaza.lamborghini.features.news.brochure.BrochureViewModel;
import qualaza.lamborghini.features.news.viewmodel.CarCatalogueViewModel;
import qualaza.lamborghini.features.news.viewmodel.ChangelogsViewModel;
import qualaza.lamborghini.features.news.viewmodel.EventsViewModel;
import qualaza.lamborghini.features.news.viewmodel.NewsViewModel;
import qualaza.lamborghini.features.notification.NotificationCenterViewModel;
import qualaza.lamborghini.features.opportunity.OpportunityViewModel;
import qualaza.lamborghini.features.profile.language_selection.LanguageSelectionViewModel;
import qualaza.lamborghini.native_widget.CarConfigurationViewModelWidget;
import qualaza.lamborghini.native_widget.car_finder.CarFinderNativeWidget;
import qualaza.lamborghini.native_widget.car_finder.CarFinderNativeWidget_MembersInjector;
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidget;
import qualaza.lamborghini.native_widget.car_finder.CarFinderWidgetMedium;
import qualaza.lamborghini.native_widget.news.NewsListWidgetNative;
import qualaza.lamborghini.native_widget.news.NewsListWidgetNative_MembersInjector;
import qualaza.lamborghini.native_widget.news.NewsWidgetNative;
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeMedium;
import qualaza.lamborghini.native_widget.news.NewsWidgetNativeSmall;
import qualaza.lamborghini.native_widget.news.NewsWidgetNative_MembersInjector;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageNativeWidget;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageNativeWidget_MembersInjector;
import qualaza.lamborghini.native_widget.vehicle_image.VehicleImageWidget;
import qualaza.lamborghini.native_widget.vsr.VSRNativeWidget;
import qualaza.lamborghini.native_widget.vsr.VSRNativeWidget_MembersInjector;
import qualaza.lamborghini.native_widget.vsr.VSRWidget;
import qualaza.lamborghini.native_widget.vsr.VSRWidgetMedium;
import qualaza.lamborghini.ui.addcar.AddCarViewModel;
import qualaza.lamborghini.ui.debugmode.DebugSelectionViewModel;
import qualaza.lamborghini.ui.garage.GarageViewModel;
import qualaza.lamborghini.ui.garage.removecar.CarRemovalViewModel;
import qualaza.lamborghini.ui.gmaps.MapsReceiverViewModel;
import qualaza.lamborghini.ui.homepage.HomepageViewModel;
import qualaza.lamborghini.ui.logs.LogsViewModel;
import qualaza.lamborghini.ui.marketplace.viewmodel.MarketplaceViewModel;
import qualaza.lamborghini.ui.profile.club.ClubsViewModel;
import qualaza.lamborghini.ui.registration.RegistrationViewModel;
import qualaza.lamborghini.ui.virtualcar.viewmodel.NextViewModel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This is the app-wide component. It owns the repository providers used by the widgets and passes
 * itself down to the activity, fragment and view components created beneath it.
 */
public final class DaggerLamborghiniUnica_HiltComponents_SingletonC extends LamborghiniUnica_HiltComponents.SingletonC {
  /**
   * This self-reference is handed to every child component and builder. Children reach the
   * app-wide providers through it instead of holding a copy of each one.
   */
  private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC = this;

  /**
   * The seven provider fields are read only through get() in the injector methods below. Each
   * binds an interface type, so callers depend on the repository interface and not on its
   * implementation.
   */
  private Provider<SharedPreferencesStorage> bindSharedPreferencesStorageProvider;

  private Provider<ConnectedVehiclesRepository> bindVehiclesRepositoryProvider;

  private Provider<NewsRepository> bindNewsRepositoryProvider;

  private Provider<AccessTokenRepository> bindAccessTokenRepositoryProvider;

  private Provider<OwnershipRepository> bindOwnershipsRepositoryProvider;

  private Provider<UserRepository> bindUserRepositoryProvider;

  private Provider<GoogleMapsRepository> bindGoogleMapsRepositoryProvider;

  /**
   * CarFinderNativeWidget is populated through its members injector rather than a constructor, so
   * it must exist before this runs. The six calls each set a separate member, and none reads
   * another's result, so their order carries no dependency.
   */
  private CarFinderNativeWidget injectCarFinderNativeWidget2(CarFinderNativeWidget instance) {
    // Each get() runs when the widget is injected, not when this component is created. Whether two
    // widgets share one repository instance depends on the provider's scoping, not on this method.
    CarFinderNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    CarFinderNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  /**
   * This uses the same CarFinderNativeWidget_MembersInjector calls as the base widget. A member
   * added to the car finder injector has to be added to all three car finder methods, or the
   * variants that are not updated keep it unset.
   */
  private CarFinderWidgetMedium injectCarFinderWidgetMedium2(CarFinderWidgetMedium instance) {
    CarFinderNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    CarFinderNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  /**
   * This is the third copy of the car finder injection list. It must stay in step with the two
   * methods above.
   */
  private CarFinderWidget injectCarFinderWidget2(CarFinderWidget instance) {
    CarFinderNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    CarFinderNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    CarFinderNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  /**
   * The list widget has its own NewsListWidgetNative_MembersInjector. Changes to the single-item
   * news injector do not reach it, and the reverse is also true.
   */
  private NewsListWidgetNative injectNewsListWidgetNative2(NewsListWidgetNative instance) {
    NewsListWidgetNative_MembersInjector.injectNewsRepository(instance, bindNewsRepositoryProvider.get());
    NewsListWidgetNative_MembersInjector.injectAccessToken(instance, bindAccessTokenRepositoryProvider.get());
    return instance;
  }

  /**
   * The medium and small news widgets reuse NewsWidgetNative_MembersInjector. A new news
   * dependency goes into all three single-item methods.
   */
  private NewsWidgetNativeMedium injectNewsWidgetNativeMedium2(NewsWidgetNativeMedium instance) {
    NewsWidgetNative_MembersInjector.injectNewsRepository(instance, bindNewsRepositoryProvider.get());
    NewsWidgetNative_MembersInjector.injectAccessToken(instance, bindAccessTokenRepositoryProvider.get());
    return instance;
  }

  private NewsWidgetNativeSmall injectNewsWidgetNativeSmall2(NewsWidgetNativeSmall instance) {
    NewsWidgetNative_MembersInjector.injectNewsRepository(instance, bindNewsRepositoryProvider.get());
    NewsWidgetNative_MembersInjector.injectAccessToken(instance, bindAccessTokenRepositoryProvider.get());
    return instance;
  }

  private NewsWidgetNative injectNewsWidgetNative2(NewsWidgetNative instance) {
    NewsWidgetNative_MembersInjector.injectNewsRepository(instance, bindNewsRepositoryProvider.get());
    NewsWidgetNative_MembersInjector.injectAccessToken(instance, bindAccessTokenRepositoryProvider.get());
    return instance;
  }

  /**
   * Vehicle image widgets take four repositories. They take no connected-vehicles or maps
   * repository, unlike the car finder and VSR widgets.
   */
  private VehicleImageNativeWidget injectVehicleImageNativeWidget2(VehicleImageNativeWidget instance) {
    VehicleImageNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    return instance;
  }

  /**
   * This has the same four injections as injectVehicleImageNativeWidget2, and the two lists are
   * kept identical.
   */
  private VehicleImageWidget injectVehicleImageWidget2(VehicleImageWidget instance) {
    VehicleImageNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VehicleImageNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    return instance;
  }

  /**
   * The VSR injector sets the same six repositories as the car finder. Its calls run in a
   * different order, which is harmless because each call assigns an independent member.
   */
  private VSRNativeWidget injectVSRNativeWidget2(VSRNativeWidget instance) {
    VSRNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    VSRNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  /**
   * This mirrors injectVSRNativeWidget2 call for call. Keep the two lists, and the one below,
   * identical when changing VSR dependencies.
   */
  private VSRWidgetMedium injectVSRWidgetMedium2(VSRWidgetMedium instance) {
    VSRNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    VSRNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  /**
   * This is the third VSR variant, with the same six injections. A dependency added to one VSR
   * method belongs in all three.
   */
  private VSRWidget injectVSRWidget2(VSRWidget instance) {
    VSRNativeWidget_MembersInjector.injectSharedPreferencesStorage(instance, bindSharedPreferencesStorageProvider.get());
    VSRNativeWidget_MembersInjector.injectAccessTokenRepository(instance, bindAccessTokenRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectConnectedVehiclesRepository(instance, bindVehiclesRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectGoogleMapsRepository(instance, bindGoogleMapsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectOwnershipRepository(instance, bindOwnershipsRepositoryProvider.get());
    VSRNativeWidget_MembersInjector.injectUserRepository(instance, bindUserRepositoryProvider.get());
    return instance;
  }

  /**
   * Each builder call creates a component bound to one View inside a fragment. The builder carries
   * every ancestor component so the new one can resolve bindings from any enclosing scope.
   */
  private static final class ViewWithFragmentCBuilder implements LamborghiniUnica_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * The parent components are fixed when the builder is created. Only the view is supplied
     * afterwards, through view(View).
     */
    private ViewWithFragmentCBuilder(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view fails at once with a NullPointerException here. The error does not surface
      // later inside a child binding.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public LamborghiniUnica_HiltComponents.ViewWithFragmentC build() {
      // This throws IllegalStateException if view(View) was never called, so build() cannot
      // produce a component without its view. The view field is not reset after build(). Calling
      // build() again reuses the last view passed in.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * This component lives for one View hosted in a fragment. It keeps references to the singleton,
   * retained-activity, activity and fragment components so bindings can be looked up upward
   * through each scope.
   */
  private static final class ViewWithFragmentCImpl extends LamborghiniUnica_HiltComponents.ViewWithFragmentC {
    /**
     * This self-reference lets nested providers refer back to this view component, the same way
     * singletonC does at the top level.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private final DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * The view is required by the builder before this constructor is reached, so viewParam is
     * non-null here.
     */
    private ViewWithFragmentCImpl(DaggerLamborghiniUnica_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl,
        View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Hilt gives each ViewModel its own ViewModelC. The providers here yield the view models that
   * can be requested through that component.
   */
  private static final class ViewModelCImpl extends LamborghiniUnica_HiltComponents.ViewModelC {
    /**
     * There is one provider field per view model type. A new view model class needs a matching
     * provider here before it can be obtained from this component.
     */
    private Provider<AddCarViewModel> addCarViewModelProvider;

    private Provider<HomepageViewModel> homepageViewModelProvider;

    private Provider<LogsViewModel> logsViewModelProvider;

    private Provider<GarageViewModel> garageViewModelProvider;

    private Provider<CarRemovalViewModel> carRemovalViewModelProvider;

    private Provider<EnrollmentViewModel> enrollmentViewModelProvider;

    private Provider<NewRTSViewModel> newRTSViewModelProvider;

    private Provider<RTSViewModel> rTSViewModelProvider;

    private Provider<AccessoryViewModel> accessoryViewModelProvider;

    private Provider<CurfewViewModel> curfewViewModelProvider;

    private Provider<ConnectedDashboardViewModel> connectedDashboardViewModelProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;

    private Provider<CaringTicketViewModel> caringTicketViewModelProvider;

    private Provider<RegistrationViewModel> registrationViewModelProvider;

    private Provider<BDTripListViewModel> bDTripListViewModelProvider;

    private Provider<BoardDiariesListViewModel> boardDiariesListViewModelProvider;

    private Provider<BoardDiariesViewModel> boardDiariesViewModelProvider;

    private Provider<OpportunityViewModel> opportunityViewModelProvider;

    private Provider<EventsViewModel> eventsViewModelProvider;

    private Provider<NewsViewModel> newsViewModelProvider;

    private Provider<DynamicContentViewModel> dynamicContentViewModelProvider;

    private Provider<DrivingExperienceViewModel> drivingExperienceViewModelProvider;

    private Provider<NotificationCenterViewModel> notificationCenterViewModelProvider;

    private Provider<E2EMapViewModel> e2EMapViewModelProvider;

    private Provider<E2ESearchPOIViewModel> e2ESearchPOIViewModelProvider;

    private Provider<RemoteHeatingViewModel> remoteHeatingViewModelProvider;

    private Provider<PilopaRPAViewModel> pilopaRPAViewModelProvider;

    private Provider<PilopaInfoViewModel> pilopaInfoViewModelProvider;

    private Provider<CarConfigurationViewModelWidget> carConfigurationViewModelWidgetProvider;

    private Provider<MarketplaceViewModel> marketplaceViewModelProvider;

    private Provider<GreenServicesViewModel> greenServicesViewModelProvider;

    private Provider<MapsReceiverViewModel> mapsReceiverViewModelProvider;

    private Provider<BrochureViewModel> brochureViewModelProvider;

    private Provider<DashboardLoadingViewModel> dashboardLoadingViewModelProvider;

    private Provider<LanguageSelectionViewModel> languageSelectionViewModelProvider;

    private Provider<CustomerCareViewModel> customerCareViewModelProvider;

    private Provider<DebugSelectionViewModel> debugSelectionViewModelProvider;

    private Provider<GalleryViewModel> galleryViewModelProvider;

    private Provider<DuringProductionViewModel> duringProductionViewModelProvider;

    private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    private Provider<MemoryDetailsViewModel> memoryDetailsViewModelProvider;

    private Provider<MemoryRecordingViewModel> memoryRecordingViewModelProvider;

    private Provider<MemoriesListViewModel> memoriesListViewModelProvider;

    private Provider<MemorySocialShareViewModel> memorySocialShareViewModelProvider;

    private Provider<MediaGalleryViewModel> mediaGalleryViewModelProvider;

    private Provider<NextViewModel> nextViewModelProvider;

    private Provider<EnrollmentForgotPasswordViewModel> enrollmentForgotPasswordViewModelProvider;

    private Provider<ClubsViewModel> clubsViewModelProvider;

    private Provider<GeofenceActivationViewModel> geofenceActivationViewModelProvider;

    private Provider<DealersActivityViewModel> dealersActivityViewModelProvider;

    private Provider<CarCatalogueViewModel> carCatalogueViewModelProvider;

    private Provider<ChangelogsViewModel> changelogsViewModelProvider;

    private Provider<CarInformationViewModel> carInformationViewModelProvider;

    private Provider<CarTimeLineViewModel> carTimeLineViewModelProvider;

    private Provider<DriveRecorderVideoViewModel> driveRecorderVideoViewModelProvider;
  }
}
