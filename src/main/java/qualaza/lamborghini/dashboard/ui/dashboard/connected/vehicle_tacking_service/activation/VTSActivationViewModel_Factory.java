/*
 * Builds VTSActivationViewModel instances for Dagger from six providers: the user, language,
 * country, QualaZa and security-question repositories plus a SavedStateHandle. create and the
 * constructor only store the providers, so nothing is resolved until get runs. Each get call asks
 * every provider once, in constructor-argument order, and passes the results to newInstance, the
 * single place that calls the view model constructor.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.SecurityQuestionRepository;
import qualaza.lamborghini.core.domain.repository.connected_car.QualaZaRepository;
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VTSActivationViewModel_Factory implements Factory<VTSActivationViewModel> {
  /**
   * Fields keep Provider handles rather than values, so each get can fetch dependencies afresh.
   * Whether those are new objects or shared ones depends on how each provider is bound.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<QualaZaRepository> qualaZaRepositoryProvider;

  private final Provider<SecurityQuestionRepository> securityQuestionRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public VTSActivationViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SecurityQuestionRepository> securityQuestionRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.qualaZaRepositoryProvider = qualaZaRepositoryProvider;
    this.securityQuestionRepositoryProvider = securityQuestionRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VTSActivationViewModel get() {
    // The six values are fetched left to right. If any provider throws, no view model is built and
    // the exception propagates to Dagger's caller.
    return newInstance(userRepositoryProvider.get(), languageRepositoryProvider.get(), countryRepositoryProvider.get(), qualaZaRepositoryProvider.get(), securityQuestionRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static VTSActivationViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<QualaZaRepository> qualaZaRepositoryProvider,
      Provider<SecurityQuestionRepository> securityQuestionRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VTSActivationViewModel_Factory(userRepositoryProvider, languageRepositoryProvider, countryRepositoryProvider, qualaZaRepositoryProvider, securityQuestionRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Parameter order matches the VTSActivationViewModel constructor. Other code can call this
   * static method to build the view model from ready values without any providers.
   */
  public static VTSActivationViewModel newInstance(UserRepository userRepository,
      LanguageRepository languageRepository, CountryRepository countryRepository,
      QualaZaRepository qualaZaRepository,
      SecurityQuestionRepository securityQuestionRepository, SavedStateHandle savedStateHandle) {
    return new VTSActivationViewModel(userRepository, languageRepository, countryRepository, qualaZaRepository, securityQuestionRepository, savedStateHandle);
  }
}
