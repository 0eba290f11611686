/*
 * Supplies SpinChangeViewModel instances to Dagger from a single QualaZaRepository provider. The
 * get method resolves that provider and hands the repository to newInstance, which calls the view
 * model constructor.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_change;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpinChangeViewModel_Factory implements Factory<SpinChangeViewModel> {
  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  public SpinChangeViewModel_Factory(
      Provider<QualaZaRepository> qualaZaRepositoryProvider) {
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
  }

  @Override
  public SpinChangeViewModel get() {
    // The repository is fetched on every get, so each view model receives whatever the provider
    // yields at that moment.
    return newInstance(qualaZaRepositoryProvider.get());
  }

  public static SpinChangeViewModel_Factory create(
      Provider<QualaZaRepository> qualaZaRepositoryProvider) {
    return new SpinChangeViewModel_Factory(qualaZaRepositoryProvider);
  }

  public static SpinChangeViewModel newInstance(QualaZaRepository qualaZaRepository) {
    return new SpinChangeViewModel(qualaZaRepository);
  }
}
