/*
 * Builds DashboardViewModel instances for Dagger from seventeen dependencies. The constructor
 * stores one Provider for each dependency. get() calls each provider once, in a fixed order, and
 * hands the seventeen values to newInstance, which passes them by position to the
 * DashboardViewModel constructor. create() is a static wrapper around the constructor. The final
 * provider fields are the only state, so one factory can serve any number of get() calls.
 */
package qualaza.lamborghini.dashboard.ui.dashboard;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.memories.recording.MemoryRecordingRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.ordertimeline.OrderStatusTimeLineRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository;
import qualaza.lamborghini.features.dynamic_contents.DynamicContentMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Factory lets the Dagger graph use this object as a Provider of DashboardViewModel.
 * It keeps no built view model, so each get() returns a new one.
 */
public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * This field is typed as a plain Context, and nothing in this class checks which Context it
   * receives.
   */
  private final Provider<Context> applicationContextProvider;

  /**
   * The sixteen fields from here down follow the same pattern: each is final, set once in the
   * constructor, and read only in get().
   */
  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<VirtualManualRepository> virtualManualRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  /**
   * The field name differs from its type. This provider yields an OrderStatusTimeLineRepository,
   * which becomes the seventh argument, timeLineProductionRepository.
   */
  private final Provider<OrderStatusTimeLineRepository> timeLineProductionRepositoryProvider;

  /**
   * The field name differs from its type. This provider yields a TimelineRepository, which becomes
   * the eighth argument, timelineNodesRepository. It is a separate type from the
   * OrderStatusTimeLineRepository just above.
   */
  private final Provider<TimelineRepository> timelineNodesRepositoryProvider;

  private final Provider<TelemetryRepository> telemetryRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<MarketPlaceRepository> marketPlaceRepositoryProvider;

  private final Provider<EmissionRepository> emissionRepositoryProvider;

  private final Provider<MemoriesRepository> memoriesRepositoryProvider;

  /**
   * This provider yields a MemoryRecordingRepository, the fifteenth argument. It is a separate
   * type from the MemoriesRepository just above.
   */
  private final Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider;

  private final Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider;

  private final Provider<DynamicContentMapper> dynamicContentMapperProvider;

  /**
   * The constructor only stores the providers and resolves no dependency itself. Any failure
   * inside a provider therefore appears later, at get(). The parameter order here is the same as
   * in create(), get() and newInstance.
   */
  public DashboardViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OrderStatusTimeLineRepository> timeLineProductionRepositoryProvider,
      Provider<TimelineRepository> timelineNodesRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.virtualManualRepositoryProvider = virtualManualRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.timeLineProductionRepositoryProvider = timeLineProductionRepositoryProvider;
    this.timelineNodesRepositoryProvider = timelineNodesRepositoryProvider;
    this.telemetryRepositoryProvider = telemetryRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.marketPlaceRepositoryProvider = marketPlaceRepositoryProvider;
    this.emissionRepositoryProvider = emissionRepositoryProvider;
    this.memoriesRepositoryProvider = memoriesRepositoryProvider;
    this.memoriesRecordingRepositoryProvider = memoriesRecordingRepositoryProvider;
    this.appDynamicImagesRepositoryProvider = appDynamicImagesRepositoryProvider;
    this.dynamicContentMapperProvider = dynamicContentMapperProvider;
  }

  /**
   * Each of the seventeen providers is called exactly once per call, left to right as written. For
   * example, three get() calls make 51 provider calls. Whether repeated calls share repository
   * instances depends on how each provider is bound. If a provider throws, the later ones are not
   * called and no view model is built.
   */
  @Override
  public DashboardViewModel get() {
    return newInstance(applicationContextProvider.get(), sharedPreferencesStorageProvider.get(), virtualManualRepositoryProvider.get(), userRepositoryProvider.get(), savedStateHandleProvider.get(), appointmentRepositoryProvider.get(), timeLineProductionRepositoryProvider.get(), timelineNodesRepositoryProvider.get(), telemetryRepositoryProvider.get(), ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), marketPlaceRepositoryProvider.get(), emissionRepositoryProvider.get(), memoriesRepositoryProvider.get(), memoriesRecordingRepositoryProvider.get(), appDynamicImagesRepositoryProvider.get(), dynamicContentMapperProvider.get());
  }

  /**
   * Equivalent to the constructor. Unlike the shared instance returned by the key-string factory,
   * it returns a new factory on each call.
   */
  public static DashboardViewModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OrderStatusTimeLineRepository> timeLineProductionRepositoryProvider,
      Provider<TimelineRepository> timelineNodesRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<MemoryRecordingRepository> memoriesRecordingRepositoryProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider) {
    return new DashboardViewModel_Factory(applicationContextProvider, sharedPreferencesStorageProvider, virtualManualRepositoryProvider, userRepositoryProvider, savedStateHandleProvider, appointmentRepositoryProvider, timeLineProductionRepositoryProvider, timelineNodesRepositoryProvider, telemetryRepositoryProvider, ownershipRepositoryProvider, pastOwnershipRepositoryProvider, marketPlaceRepositoryProvider, emissionRepositoryProvider, memoriesRepositoryProvider, memoriesRecordingRepositoryProvider, appDynamicImagesRepositoryProvider, dynamicContentMapperProvider);
  }

  /**
   * Builds the view model from values that are already resolved, with no Provider involved, so
   * code that already holds the dependencies can call it directly. The arguments go to
   * DashboardViewModel's constructor by position. Adding, removing or reordering a constructor
   * parameter therefore needs the same change here, in get(), in create(), in the constructor and
   * in the fields.
   */
  public static DashboardViewModel newInstance(Context applicationContext,
      SharedPreferencesStorage sharedPreferencesStorage,
      VirtualManualRepository virtualManualRepository, UserRepository userRepository,
      SavedStateHandle savedStateHandle, AppointmentRepository appointmentRepository,
      OrderStatusTimeLineRepository timeLineProductionRepository,
      TimelineRepository timelineNodesRepository, TelemetryRepository telemetryRepository,
      OwnershipRepository ownershipRepository,
      PastOwnershipRepository pastOwnershipRepository,
      MarketPlaceRepository marketPlaceRepository, EmissionRepository emissionRepository,
      MemoriesRepository memoriesRepository,
      MemoryRecordingRepository memoriesRecordingRepository,
      AppDynamicImagesRepository appDynamicImagesRepository,
      DynamicContentMapper dynamicContentMapper) {
    return new DashboardViewModel(applicationContext, sharedPreferencesStorage, virtualManualRepository, userRepository, savedStateHandle, appointmentRepository, timeLineProductionRepository, timelineNodesRepository, telemetryRepository, ownershipRepository, pastOwnershipRepository, marketPlaceRepository, emissionRepository, memoriesRepository, memoriesRecordingRepository, appDynamicImagesRepository, dynamicContentMapper);
  }
}
