/*
 * Builds CarInformationViewModel instances for Dagger. The constructor stores six Provider objects
 * without calling them. Each get() asks every provider for a value and passes the six results to
 * newInstance, which calls the view-model constructor. create() is a static wrapper around the
 * constructor, so a factory can be wired once and then serve many get() calls. The final provider
 * fields are the only state, and nothing here caches a built view model.
 */
package qualaza.lamborghini.dashboard.ui;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarInformationViewModel_Factory implements Factory<CarInformationViewModel> {
  /**
   * The six provider fields are final and set once in the constructor. They are read only in
   * get(), so values are drawn when a view model is built rather than when the factory is made.
   */
  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider;

  public CarInformationViewModel_Factory(Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.appDynamicImagesRepositoryProvider = appDynamicImagesRepositoryProvider;
  }

  /**
   * Providers are called once each, left to right in the order written. If one throws, the later
   * ones are not called and no view model is built. Every call returns a separate
   * CarInformationViewModel.
   */
  @Override
  public CarInformationViewModel get() {
    return newInstance(ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), savedStateHandleProvider.get(), contextProvider.get(), sharedPreferencesStorageProvider.get(), appDynamicImagesRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor, and it returns a new factory on each call.
   */
  public static CarInformationViewModel_Factory create(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    return new CarInformationViewModel_Factory(ownershipRepositoryProvider, pastOwnershipRepositoryProvider, savedStateHandleProvider, contextProvider, sharedPreferencesStorageProvider, appDynamicImagesRepositoryProvider);
  }

  /**
   * Builds the view model from values that are already resolved, with no Provider involved. The
   * arguments go to the constructor by position, so a change to the constructor's parameters needs
   * the same change here, in get(), in create() and in the fields.
   */
  public static CarInformationViewModel newInstance(OwnershipRepository ownershipRepository,
      PastOwnershipRepository pastOwnershipRepository, SavedStateHandle savedStateHandle,
      Context applicationContext, SharedPreferencesStorage sharedPreferencesStorage,
      AppDynamicImagesRepository appDynamicImagesRepository) {
    return new CarInformationViewModel(ownershipRepository, pastOwnershipRepository, savedStateHandle, applicationContext, sharedPreferencesStorage, appDynamicImagesRepository);
  }
}
