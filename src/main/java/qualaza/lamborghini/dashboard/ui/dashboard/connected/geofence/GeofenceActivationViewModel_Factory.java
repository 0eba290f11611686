/*
 * Builds GeofenceActivationViewModel instances for Dagger by holding one Provider per constructor
 * argument and resolving them all on each request. The constructor or create only stores the
 * providers; get then pulls a value from each in a fixed order and passes them to newInstance, the
 * single place that calls the view-model constructor. Nothing is cached here, so every get call
 * yields a new view model, and how long each dependency lives is decided by its own provider.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.use_case.connected_car.UseCaseE2ENavigation;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceActivationViewModel_Factory implements Factory<GeofenceActivationViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UseCaseE2ENavigation> useCaseE2ENavigationProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  /**
   * Stores the six providers without calling them, so no dependency is resolved until get runs.
   */
  public GeofenceActivationViewModel_Factory(Provider<Context> contextProvider,
      Provider<UseCaseE2ENavigation> useCaseE2ENavigationProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.useCaseE2ENavigationProvider = useCaseE2ENavigationProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public GeofenceActivationViewModel get() {
    // The argument order must match newInstance and the view-model constructor exactly; each
    // provider, Context and SavedStateHandle included, is asked again on every call.
    return newInstance(contextProvider.get(), useCaseE2ENavigationProvider.get(), qualaZaRepositoryProvider.get(), sharedPreferencesStorageProvider.get(), savedStateHandleProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, letting wiring code obtain the factory
   * without naming the constructor.
   */
  public static GeofenceActivationViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<UseCaseE2ENavigation> useCaseE2ENavigationProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new GeofenceActivationViewModel_Factory(contextProvider, useCaseE2ENavigationProvider, qualaZaRepositoryProvider, sharedPreferencesStorageProvider, savedStateHandleProvider, useCaseGetUserPreferencesProvider);
  }

  /**
   * Calls the view-model constructor with ready values and bypasses the providers, for callers
   * that already hold every dependency.
   */
  public static GeofenceActivationViewModel newInstance(Context context,
      UseCaseE2ENavigation useCaseE2ENavigation,
      QualaZaRepository qualaZaRepository,
      SharedPreferencesStorage sharedPreferencesStorage, SavedStateHandle savedStateHandle,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new GeofenceActivationViewModel(context, useCaseE2ENavigation, qualaZaRepository, sharedPreferencesStorage, savedStateHandle, useCaseGetUserPreferences);
  }
}
