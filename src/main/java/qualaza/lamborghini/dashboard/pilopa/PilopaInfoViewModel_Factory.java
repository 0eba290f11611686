/*
 * Creates PilopaInfoViewModel objects from three providers: shared-preferences storage, the Pilopa
 * repository and the ownership repository. The constructor and create() only store the providers,
 * and no dependency is resolved until get() runs. Each get() takes one value from every provider
 * and passes them to newInstance(), which calls the view model constructor. Nothing is cached, so
 * whether two view models share storage or repositories depends only on how the providers are
 * scoped.
 */
package qualaza.lamborghini.dashboard.pilopa;

import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.pilopa.PilopaRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PilopaInfoViewModel_Factory implements Factory<PilopaInfoViewModel> {
  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<PilopaRepository> pilopaRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  public PilopaInfoViewModel_Factory(
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<PilopaRepository> pilopaRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.pilopaRepositoryProvider = pilopaRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
  }

  @Override
  public PilopaInfoViewModel get() {
    // The providers are asked in the order storage, Pilopa repository, ownership repository. If
    // one of them throws, the later ones are not asked and no view model is created.
    return newInstance(sharedPreferencesStorageProvider.get(), pilopaRepositoryProvider.get(), ownershipRepositoryProvider.get());
  }

  public static PilopaInfoViewModel_Factory create(
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<PilopaRepository> pilopaRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider) {
    return new PilopaInfoViewModel_Factory(sharedPreferencesStorageProvider, pilopaRepositoryProvider, ownershipRepositoryProvider);
  }

  /**
   * Takes already resolved dependencies and skips the providers, so no lookup happens here.
   */
  public static PilopaInfoViewModel newInstance(SharedPreferencesStorage sharedPreferencesStorage,
      PilopaRepository pilopaRepository, OwnershipRepository ownershipRepository) {
    return new PilopaInfoViewModel(sharedPreferencesStorage, pilopaRepository, ownershipRepository);
  }
}
