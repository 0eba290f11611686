/*
 * Dagger factory that builds an AccessoryViewModel from four repositories. The providers are
 * stored at construction and read only when get is called, so the repositories are not resolved
 * until a view model is requested. newInstance holds the single constructor call, shared by get
 * and by callers that already have repository instances.
 */
package qualaza.lamborghini.features.accessory.view_models;

import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.OpportunityRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than repositories, so dependency lookup is deferred to each get call.
 */
public final class AccessoryViewModel_Factory implements Factory<AccessoryViewModel> {
  private final Provider<OpportunityRepository> opportunityRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  public AccessoryViewModel_Factory(
      Provider<OpportunityRepository> opportunityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    this.opportunityRepositoryProvider = opportunityRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
  }

  /**
   * Calls all four providers on every get; whether repositories are shared across view models
   * depends on how each provider is scoped.
   */
  @Override
  public AccessoryViewModel get() {
    // Argument order must match the AccessoryViewModel constructor: opportunity, user, dealer,
    // ownership.
    return newInstance(opportunityRepositoryProvider.get(), userRepositoryProvider.get(), dealerRepositoryProvider.get(), ownershipRepositoryProvider.get());
  }

  /**
   * Static creator equivalent to the constructor, giving callers one entry point that takes the
   * four providers.
   */
  public static AccessoryViewModel_Factory create(
      Provider<OpportunityRepository> opportunityRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    return new AccessoryViewModel_Factory(opportunityRepositoryProvider, userRepositoryProvider, dealerRepositoryProvider, ownershipRepositoryProvider);
  }

  /**
   * Skips the providers entirely, so the caller must pass already resolved repositories in
   * constructor order.
   */
  public static AccessoryViewModel newInstance(OpportunityRepository opportunityRepository,
      UserRepository userRepository, DealerRepository dealerRepository,
      OwnershipRepository ownershipRepository) {
    return new AccessoryViewModel(opportunityRepository, userRepository, dealerRepository, ownershipRepository);
  }
}
