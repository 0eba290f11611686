/*
 * Builds AddCarViewModel instances for Dagger from three providers: the ownership repository, the
 * dealer repository and the user-preferences use case. The public constructor and create only
 * store those providers. Each get call pulls a value from every provider and passes the values to
 * newInstance, which calls the view model's constructor in the same argument order.
 */
package qualaza.lamborghini.ui.addcar;

import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCarViewModel_Factory implements Factory<AddCarViewModel> {
  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public AddCarViewModel_Factory(Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public AddCarViewModel get() {
    // The providers are read again on every call, so whether the repositories are shared or fresh
    // depends on how each provider is scoped, not on this factory.
    return newInstance(ownershipRepositoryProvider.get(), dealerRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static AddCarViewModel_Factory create(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new AddCarViewModel_Factory(ownershipRepositoryProvider, dealerRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without
   * creating a factory or any providers.
   */
  public static AddCarViewModel newInstance(OwnershipRepository ownershipRepository,
      DealerRepository dealerRepository, UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new AddCarViewModel(ownershipRepository, dealerRepository, useCaseGetUserPreferences);
  }
}
