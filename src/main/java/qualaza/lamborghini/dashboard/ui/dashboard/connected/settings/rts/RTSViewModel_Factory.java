/*
 * Builds RTSViewModel objects for dependency injection. The constructor keeps three providers, and
 * each get() call asks every provider for a value and forwards the three to newInstance, which
 * runs the view model constructor. The static create method only wraps the constructor.
 * newInstance can be used on its own when the repository, saved-state handle and preferences use
 * case are already in hand.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RTSViewModel_Factory implements Factory<RTSViewModel> {
  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public RTSViewModel_Factory(Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public RTSViewModel get() {
    // Nothing is cached here, so every call queries all three providers again and returns a new
    // view model. Whether those dependencies are fresh or shared depends on how the providers are
    // scoped.
    return newInstance(qualaZaRepositoryProvider.get(), savedStateHandleProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static RTSViewModel_Factory create(
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new RTSViewModel_Factory(qualaZaRepositoryProvider, savedStateHandleProvider, useCaseGetUserPreferencesProvider);
  }

  public static RTSViewModel newInstance(QualaZaRepository qualaZaRepository,
      SavedStateHandle savedStateHandle,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new RTSViewModel(qualaZaRepository, savedStateHandle, useCaseGetUserPreferences);
  }
}
