/*
 * Builds SpeedAlertViewModel instances for Dagger from three providers: a Context, the
 * QualaZaRepository and the user-preferences use case. create only wraps the providers. get pulls
 * one value from each provider on every call and passes them to newInstance, the single place that
 * calls the view model constructor.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert;

import android.content.Context;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeedAlertViewModel_Factory implements Factory<SpeedAlertViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public SpeedAlertViewModel_Factory(Provider<Context> contextProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public SpeedAlertViewModel get() {
    // Providers are queried in constructor-argument order on each call. Whether two view models
    // share a repository depends on how that provider is bound, not on this factory.
    return newInstance(contextProvider.get(), qualaZaRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static SpeedAlertViewModel_Factory create(Provider<Context> contextProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new SpeedAlertViewModel_Factory(contextProvider, qualaZaRepositoryProvider, useCaseGetUserPreferencesProvider);
  }

  public static SpeedAlertViewModel newInstance(Context context,
      QualaZaRepository qualaZaRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new SpeedAlertViewModel(context, qualaZaRepository, useCaseGetUserPreferences);
  }
}
