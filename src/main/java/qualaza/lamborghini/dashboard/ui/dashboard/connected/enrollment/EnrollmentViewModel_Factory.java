/*
 * Creates EnrollmentViewModel instances from nine providers: seven repository or storage
 * providers, a SavedStateHandle provider and a Context provider. The constructor and create only
 * store the providers. get() resolves each one and forwards the nine values to newInstance, which
 * calls the view model constructor in the same parameter order. Because newInstance is static, a
 * caller holding concrete instances can build the view model without any provider.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentViewModel_Factory implements Factory<EnrollmentViewModel> {
  /**
   * Each field holds a provider rather than a value, so each dependency is looked up again on
   * every get() instead of once at construction.
   */
  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  /**
   * The saved-state handle is read on each get() call, so each new view model receives whatever
   * handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Passed to the view model as its Context argument; the provider decides which context object
   * that is.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider;

  /**
   * The nine parameters keep the same order as in create, newInstance and the view model
   * constructor; each has a distinct Provider type, so passing two in swapped positions fails to
   * compile.
   */
  public EnrollmentViewModel_Factory(
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.appDynamicImagesRepositoryProvider = appDynamicImagesRepositoryProvider;
  }

  @Override
  public EnrollmentViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in field order, each
    // exactly once per call; if any provider throws, no view model is built and the exception
    // reaches the caller.
    return newInstance(qualaZaRepositoryProvider.get(), ownershipRepositoryProvider.get(), userRepositoryProvider.get(), dealerRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), savedStateHandleProvider.get(), applicationContextProvider.get(), sharedPreferencesStorageProvider.get(), appDynamicImagesRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameters; it returns a new factory on
   * each call rather than a shared one.
   */
  public static EnrollmentViewModel_Factory create(
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    return new EnrollmentViewModel_Factory(qualaZaRepositoryProvider, ownershipRepositoryProvider, userRepositoryProvider, dealerRepositoryProvider, pastOwnershipRepositoryProvider, savedStateHandleProvider, applicationContextProvider, sharedPreferencesStorageProvider, appDynamicImagesRepositoryProvider);
  }

  /**
   * Skips providers entirely: the nine arguments go straight to the constructor, so a caller can
   * pass its own instances.
   */
  public static EnrollmentViewModel newInstance(QualaZaRepository qualaZaRepository,
      OwnershipRepository ownershipRepository, UserRepository userRepository,
      DealerRepository dealerRepository, PastOwnershipRepository pastOwnershipRepository,
      SavedStateHandle savedStateHandle, Context applicationContext,
      SharedPreferencesStorage sharedPreferencesStorage,
      AppDynamicImagesRepository appDynamicImagesRepository) {
    return new EnrollmentViewModel(qualaZaRepository, ownershipRepository, userRepository, dealerRepository, pastOwnershipRepository, savedStateHandle, applicationContext, sharedPreferencesStorage, appDynamicImagesRepository);
  }
}
