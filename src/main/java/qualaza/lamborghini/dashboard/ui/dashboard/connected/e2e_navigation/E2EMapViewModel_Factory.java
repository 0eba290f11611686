/*
 * Creates E2EMapViewModel instances for Dagger from four providers: QualaZaRepository,
 * UseCaseGetUserPreferences, HereRepository and SDPE2ERepository. On every get() each provider is
 * asked for a value and the four results go to newInstance, which calls the constructor, so a new
 * view model is built each time while the providers decide whether their dependencies are shared.
 * create() and the public constructor do the same job of storing the providers without resolving
 * any of them.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation;

import qualaza.lamborghini.core.data.connected_car.HereRepository;
import qualaza.lamborghini.core.data.connected_car.SDPE2ERepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class E2EMapViewModel_Factory implements Factory<E2EMapViewModel> {
  /**
   * Providers are held rather than values, so resolution waits until get() is called.
   */
  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<HereRepository> hereRepositoryProvider;

  private final Provider<SDPE2ERepository> sdpE2ERepositoryProvider;

  public E2EMapViewModel_Factory(Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<HereRepository> hereRepositoryProvider,
      Provider<SDPE2ERepository> sdpE2ERepositoryProvider) {
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.hereRepositoryProvider = hereRepositoryProvider;
    this.sdpE2ERepositoryProvider = sdpE2ERepositoryProvider;
  }

  @Override
  public E2EMapViewModel get() {
    // The argument order must match the E2EMapViewModel constructor: QualaZaRepository,
    // UseCaseGetUserPreferences, HereRepository, then SDPE2ERepository.
    return newInstance(qualaZaRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get(), hereRepositoryProvider.get(), sdpE2ERepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; its parameter order matches the fields and the
   * arguments passed in get().
   */
  public static E2EMapViewModel_Factory create(
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<HereRepository> hereRepositoryProvider,
      Provider<SDPE2ERepository> sdpE2ERepositoryProvider) {
    return new E2EMapViewModel_Factory(qualaZaRepositoryProvider, useCaseGetUserPreferencesProvider, hereRepositoryProvider, sdpE2ERepositoryProvider);
  }

  /**
   * Takes already resolved dependencies, so the view model can be built without any provider.
   */
  public static E2EMapViewModel newInstance(QualaZaRepository qualaZaRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences, HereRepository hereRepository,
      SDPE2ERepository sdpE2ERepository) {
    return new E2EMapViewModel(qualaZaRepository, useCaseGetUserPreferences, hereRepository, sdpE2ERepository);
  }
}
