/*
 * Builds ValetAlertViewModel instances for Dagger from four providers: Context, QualaZaRepository,
 * SavedStateHandle and the user-preferences use case. create only wraps the providers. get pulls
 * one value from each provider on every call and hands them to newInstance, the single caller of
 * the view model constructor.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.valet_alert;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValetAlertViewModel_Factory implements Factory<ValetAlertViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  /**
   * get calls this provider once per view model, so each new ValetAlertViewModel receives whatever
   * handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public ValetAlertViewModel_Factory(Provider<Context> contextProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public ValetAlertViewModel get() {
    return newInstance(contextProvider.get(), qualaZaRepositoryProvider.get(), savedStateHandleProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static ValetAlertViewModel_Factory create(Provider<Context> contextProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    return new ValetAlertViewModel_Factory(contextProvider, qualaZaRepositoryProvider, savedStateHandleProvider, useCaseGetUserPreferencesProvider);
  }

  /**
   * Argument order mirrors the ValetAlertViewModel constructor. get and any caller that builds the
   * view model directly both pass through this method.
   */
  public static ValetAlertViewModel newInstance(Context context,
      QualaZaRepository qualaZaRepository, SavedStateHandle savedStateHandle,
      UseCaseGetUserPreferences useCaseGetUserPreferences) {
    return new ValetAlertViewModel(context, qualaZaRepository, savedStateHandle, useCaseGetUserPreferences);
  }
}
