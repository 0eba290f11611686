/*
 * Builds CarTimeLineViewModel instances from seven providers: the timeline, ownership, past
 * ownership, appointment, user and memories repositories plus a user-preferences use case. create
 * wraps the providers in a factory. Each get call resolves one value from every provider and
 * forwards them to newInstance, which calls the view model constructor. Only the providers are
 * stored, so each get call yields a new view model.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline;

import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarTimeLineViewModel_Factory implements Factory<CarTimeLineViewModel> {
  /**
   * Kept as providers so the repositories are resolved at each get call, not when the factory is
   * created.
   */
  private final Provider<TimelineRepository> timeLineRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<MemoriesRepository> memoriesRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public CarTimeLineViewModel_Factory(Provider<TimelineRepository> timeLineRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.timeLineRepositoryProvider = timeLineRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.memoriesRepositoryProvider = memoriesRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public CarTimeLineViewModel get() {
    // Resolves all seven providers on each call, in the constructor's parameter order. Whether any
    // repository is reused between calls depends on that provider's scoping.
    return newInstance(timeLineRepositoryProvider.get(), ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), appointmentRepositoryProvider.get(), userRepositoryProvider.get(), memoriesRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same seven providers in the same order.
   */
  public static CarTimeLineViewModel_Factory create(
      Provider<TimelineRepository> timeLineRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new CarTimeLineViewModel_Factory(timeLineRepositoryProvider, ownershipRepositoryProvider, pastOwnershipRepositoryProvider, appointmentRepositoryProvider, userRepositoryProvider, memoriesRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without going
   * through providers.
   */
  public static CarTimeLineViewModel newInstance(TimelineRepository timeLineRepository,
      OwnershipRepository ownershipRepository, PastOwnershipRepository pastOwnershipRepository,
      AppointmentRepository appointmentRepository, UserRepository userRepository,
      MemoriesRepository memoriesRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new CarTimeLineViewModel(timeLineRepository, ownershipRepository, pastOwnershipRepository, appointmentRepository, userRepository, memoriesRepository, useCaseGetUserPreferences);
  }
}
