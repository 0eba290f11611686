/*
 * Builds GarageViewModel instances for Dagger from three providers: current ownerships, past
 * ownerships and emissions data. The public constructor and create only keep the providers. Each
 * get call pulls one value from every provider and passes them to newInstance, which calls the
 * view model's constructor in the same order.
 */
package qualaza.lamborghini.ui.garage;

import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarageViewModel_Factory implements Factory<GarageViewModel> {
  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<EmissionRepository> emissionRepositoryProvider;

  public GarageViewModel_Factory(Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider) {
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.emissionRepositoryProvider = emissionRepositoryProvider;
  }

  @Override
  public GarageViewModel get() {
    // The providers are read again on every call, so whether the repositories are shared between
    // view models depends on how each provider is scoped, not on this factory.
    return newInstance(ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), emissionRepositoryProvider.get());
  }

  public static GarageViewModel_Factory create(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider) {
    return new GarageViewModel_Factory(ownershipRepositoryProvider, pastOwnershipRepositoryProvider, emissionRepositoryProvider);
  }

  /**
   * Static, so code that already holds the three repositories can build the view model without
   * creating a factory or providers.
   */
  public static GarageViewModel newInstance(OwnershipRepository ownershipRepository,
      PastOwnershipRepository pastOwnershipRepository, EmissionRepository emissionRepository) {
    return new GarageViewModel(ownershipRepository, pastOwnershipRepository, emissionRepository);
  }
}
