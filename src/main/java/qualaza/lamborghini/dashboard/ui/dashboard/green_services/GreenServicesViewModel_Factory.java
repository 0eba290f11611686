/*
 * Builds GreenServicesViewModel instances for Dagger from five Providers: a Context, the
 * user-preferences use case, shared-preferences storage, the QualaZa repository and the user
 * repository. The providers are captured at construction and resolved only inside get(), which
 * passes the five values to newInstance and so to the view model constructor. create() is a static
 * wrapper around the constructor. newInstance can be called directly when the dependencies are
 * already in hand.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services;

import android.content.Context;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GreenServicesViewModel_Factory implements Factory<GreenServicesViewModel> {
  /**
   * Each field below keeps a Provider rather than a value, so every get() call asks the providers
   * again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public GreenServicesViewModel_Factory(Provider<Context> contextProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GreenServicesViewModel get() {
    // Argument order must follow the constructor: context, use case, storage, QualaZa repository,
    // user repository.
    return newInstance(contextProvider.get(), useCaseGetUserPreferencesProvider.get(), sharedPreferencesStorageProvider.get(), qualaZaRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static GreenServicesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GreenServicesViewModel_Factory(contextProvider, useCaseGetUserPreferencesProvider, sharedPreferencesStorageProvider, qualaZaRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Does no null checks of its own; whatever is passed goes straight to the constructor.
   */
  public static GreenServicesViewModel newInstance(Context context,
      UseCaseGetUserPreferences useCaseGetUserPreferences,
      SharedPreferencesStorage sharedPreferencesStorage,
      QualaZaRepository qualaZaRepository, UserRepository userRepository) {
    return new GreenServicesViewModel(context, useCaseGetUserPreferences, sharedPreferencesStorage, qualaZaRepository, userRepository);
  }
}
