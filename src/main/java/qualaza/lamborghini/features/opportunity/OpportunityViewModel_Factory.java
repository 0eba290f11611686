/*
 * Creates OpportunityViewModel objects on demand from seven held providers. Each get() call pulls
 * one value from every provider and passes them, in constructor order, to newInstance, which calls
 * the view model constructor. The static create method wraps the constructor, and newInstance also
 * serves callers that already hold resolved dependencies. The only state is the set of final
 * provider references, so one factory can serve any number of get() calls, each yielding a new
 * view model.
 */
package qualaza.lamborghini.features.opportunity;

import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.OpportunityRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.timeline.TimelineRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences warnings for unchecked and raw generic use, casts and access to Kotlin internal members
 * inside this class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OpportunityViewModel_Factory implements Factory<OpportunityViewModel> {
  // Each provider field is assigned once in the constructor and read only in get(); whether it
  // returns a fresh or a shared repository depends on how that type is bound.
  private final Provider<OpportunityRepository> opportunityRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<TimelineRepository> timeLineRepositoryProvider;

  // Stores the providers exactly as passed, with no null checks, so a null provider only fails
  // with a NullPointerException when get() dereferences it.
  public OpportunityViewModel_Factory(
      Provider<OpportunityRepository> opportunityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<TimelineRepository> timeLineRepositoryProvider) {
    this.opportunityRepositoryProvider = opportunityRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.timeLineRepositoryProvider = timeLineRepositoryProvider;
  }

  // Calls every provider once per invocation, in field order, so each returned view model gets
  // whatever the providers yield at that moment.
  @Override
  public OpportunityViewModel get() {
    return newInstance(opportunityRepositoryProvider.get(), userRepositoryProvider.get(), dealerRepositoryProvider.get(), appointmentRepositoryProvider.get(), ownershipRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get(), timeLineRepositoryProvider.get());
  }

  public static OpportunityViewModel_Factory create(
      Provider<OpportunityRepository> opportunityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<TimelineRepository> timeLineRepositoryProvider) {
    return new OpportunityViewModel_Factory(opportunityRepositoryProvider, userRepositoryProvider, dealerRepositoryProvider, appointmentRepositoryProvider, ownershipRepositoryProvider, useCaseGetUserPreferencesProvider, timeLineRepositoryProvider);
  }

  // Builds the view model from already resolved dependencies; get() delegates here, so a change to
  // the constructor's parameters must be mirrored in this signature, in get() and in the fields.
  public static OpportunityViewModel newInstance(
      OpportunityRepository opportunityRepository, UserRepository userRepository,
      DealerRepository dealerRepository, AppointmentRepository appointmentRepository,
      OwnershipRepository ownershipRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences,
      TimelineRepository timeLineRepository) {
    return new OpportunityViewModel(opportunityRepository, userRepository, dealerRepository, appointmentRepository, ownershipRepository, useCaseGetUserPreferences, timeLineRepository);
  }
}
