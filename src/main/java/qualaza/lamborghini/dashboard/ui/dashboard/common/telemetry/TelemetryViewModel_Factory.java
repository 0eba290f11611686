/*
 * Builds TelemetryViewModel instances from five providers: a telemetry repository, current and
 * past ownership repositories, an Android Context and a user-preferences use case. The static
 * create method wraps the providers in a factory. Each get call pulls one value from every
 * provider and hands them to newInstance, which calls the view model constructor directly. The
 * factory stores nothing but the providers, so every get call builds a new view model.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.telemetry;

import android.content.Context;

import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TelemetryViewModel_Factory implements Factory<TelemetryViewModel> {
  /**
   * Providers are kept instead of values so each dependency is resolved only when get runs, not
   * when the factory is built.
   */
  private final Provider<TelemetryRepository> telemetryRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public TelemetryViewModel_Factory(Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.telemetryRepositoryProvider = telemetryRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.contextProvider = contextProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public TelemetryViewModel get() {
    // Arguments are fetched in the constructor's parameter order. Whether repeated calls share a
    // repository or Context depends on how each provider is scoped, not on this factory.
    return newInstance(telemetryRepositoryProvider.get(), ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), contextProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same five providers in the same order.
   */
  public static TelemetryViewModel_Factory create(
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new TelemetryViewModel_Factory(telemetryRepositoryProvider, ownershipRepositoryProvider, pastOwnershipRepositoryProvider, contextProvider, useCaseGetUserPreferencesProvider);
  }

  /**
   * Skips the providers so callers that already hold resolved dependencies can build the view
   * model directly.
   */
  public static TelemetryViewModel newInstance(TelemetryRepository telemetryRepository,
      OwnershipRepository ownershipRepository, PastOwnershipRepository pastOwnershipRepository,
      Context context, UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new TelemetryViewModel(telemetryRepository, ownershipRepository, pastOwnershipRepository, context, useCaseGetUserPreferences);
  }
}
