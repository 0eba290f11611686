/*
 * Supplies ForgotSpinViewModel instances to Dagger from seven providers. They cover the
 * connected-car, ownership and past-ownership repositories, a SavedStateHandle, the application
 * Context, shared-preferences storage and dynamic images. The constructor only stores the
 * providers. The get method resolves all seven and hands them to newInstance in constructor order.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotSpinViewModel_Factory implements Factory<ForgotSpinViewModel> {
  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  /**
   * The handle is resolved on each get rather than when the factory is built, so each view model
   * gets whatever this provider yields at that call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The Context is passed straight through with no check on which kind of Context it is.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider;

  public ForgotSpinViewModel_Factory(Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.appDynamicImagesRepositoryProvider = appDynamicImagesRepositoryProvider;
  }

  @Override
  public ForgotSpinViewModel get() {
    // All seven providers are resolved on every call, from left to right. The seven parameter
    // types are all distinct, so a wrong argument order fails to compile rather than passing a
    // wrong value.
    return newInstance(qualaZaRepositoryProvider.get(), ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), savedStateHandleProvider.get(), applicationContextProvider.get(), sharedPreferencesStorageProvider.get(), appDynamicImagesRepositoryProvider.get());
  }

  /**
   * Builds a factory from providers without resolving any of them, so nothing is created until get
   * is called.
   */
  public static ForgotSpinViewModel_Factory create(
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    return new ForgotSpinViewModel_Factory(qualaZaRepositoryProvider, ownershipRepositoryProvider, pastOwnershipRepositoryProvider, savedStateHandleProvider, applicationContextProvider, sharedPreferencesStorageProvider, appDynamicImagesRepositoryProvider);
  }

  /**
   * Builds the view model from already resolved values, and get relies on it. Any change to the
   * constructor's parameters must be mirrored here and in get.
   */
  public static ForgotSpinViewModel newInstance(QualaZaRepository qualaZaRepository,
      OwnershipRepository ownershipRepository,
      PastOwnershipRepository pastOwnershipRepository, SavedStateHandle savedStateHandle,
      Context applicationContext, SharedPreferencesStorage sharedPreferencesStorage,
      AppDynamicImagesRepository appDynamicImagesRepository) {
    return new ForgotSpinViewModel(qualaZaRepository, ownershipRepository, pastOwnershipRepository, savedStateHandle, applicationContext, sharedPreferencesStorage, appDynamicImagesRepository);
  }
}
