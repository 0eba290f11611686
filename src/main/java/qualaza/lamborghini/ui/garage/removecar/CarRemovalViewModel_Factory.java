/*
 * Builds CarRemovalViewModel instances for dependency injection from a dealer and an ownership
 * repository provider. The constructor or create stores the providers. Each get call resolves both
 * providers and passes the results to newInstance, which calls the view model constructor
 * directly, so every get returns a new view model.
 */
package qualaza.lamborghini.ui.garage.removecar;

import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarRemovalViewModel_Factory implements Factory<CarRemovalViewModel> {
  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  public CarRemovalViewModel_Factory(Provider<DealerRepository> dealerRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
  }

  @Override
  public CarRemovalViewModel get() {
    // Java evaluates arguments left to right, so the dealer repository is resolved before the
    // ownership repository.
    return newInstance(dealerRepositoryProvider.get(), ownershipRepositoryProvider.get());
  }

  public static CarRemovalViewModel_Factory create(Provider<DealerRepository> dealerRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    return new CarRemovalViewModel_Factory(dealerRepositoryProvider, ownershipRepositoryProvider);
  }

  /**
   * Works without a factory instance when both repositories are already at hand.
   */
  public static CarRemovalViewModel newInstance(DealerRepository dealerRepository,
      OwnershipRepository ownershipRepository) {
    return new CarRemovalViewModel(dealerRepository, ownershipRepository);
  }
}
