/*
 * Builds CurfewViewModel instances for Dagger. get() asks the Context provider and then the
 * QualaZaRepository provider for a value and passes both to newInstance, which calls the
 * constructor directly, so every get() yields a new view model even when the providers reuse their
 * objects.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert;

import android.content.Context;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurfewViewModel_Factory implements Factory<CurfewViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  public CurfewViewModel_Factory(Provider<Context> contextProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
  }

  @Override
  public CurfewViewModel get() {
    return newInstance(contextProvider.get(), qualaZaRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it only wraps the two providers and resolves neither of
   * them until get() is called.
   */
  public static CurfewViewModel_Factory create(Provider<Context> contextProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider) {
    return new CurfewViewModel_Factory(contextProvider, qualaZaRepositoryProvider);
  }

  public static CurfewViewModel newInstance(Context context,
      QualaZaRepository qualaZaRepository) {
    return new CurfewViewModel(context, qualaZaRepository);
  }
}
