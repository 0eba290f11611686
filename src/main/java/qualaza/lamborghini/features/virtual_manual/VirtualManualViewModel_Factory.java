/*
 * Builds VirtualManualViewModel instances from a virtual-manual repository and an ownership
 * repository. The two providers are held from construction. Each get() call resolves them and
 * forwards them to newInstance, manual repository first, which calls the constructor directly. The
 * argument order in get, create and newInstance has to match the view-model constructor.
 */
package qualaza.lamborghini.features.virtual_manual;

import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualManualViewModel_Factory implements Factory<VirtualManualViewModel> {
  private final Provider<VirtualManualRepository> virtualManualRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  public VirtualManualViewModel_Factory(
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    this.virtualManualRepositoryProvider = virtualManualRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
  }

  @Override
  public VirtualManualViewModel get() {
    // Providers are queried on every call, so provider scoping decides whether the repositories
    // are shared, while each call yields a new view model.
    return newInstance(virtualManualRepositoryProvider.get(), ownershipRepositoryProvider.get());
  }

  public static VirtualManualViewModel_Factory create(
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    return new VirtualManualViewModel_Factory(virtualManualRepositoryProvider, ownershipRepositoryProvider);
  }

  /**
   * Static path that skips the factory object, for callers already holding both repositories.
   */
  public static VirtualManualViewModel newInstance(VirtualManualRepository virtualManualRepository,
      OwnershipRepository ownershipRepository) {
    return new VirtualManualViewModel(virtualManualRepository, ownershipRepository);
  }
}
