/*
 * Builds VTSModifyPersonalDataViewModel instances for Dagger. The factory holds one Provider per
 * constructor argument, and each get() call pulls a value from every provider and passes them to
 * newInstance, which calls the constructor. create() is the static entry point that wraps the
 * three providers. newInstance lets callers build the view model directly from dependencies they
 * already hold.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation.modify_personal_data;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VTSModifyPersonalDataViewModel_Factory implements Factory<VTSModifyPersonalDataViewModel> {
  /**
   * Providers are stored rather than resolved, so no dependency is fetched until get() runs.
   */
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  public VTSModifyPersonalDataViewModel_Factory(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public VTSModifyPersonalDataViewModel get() {
    // The provider order here must match the constructor's parameter order: language repository,
    // saved state handle, country repository.
    return newInstance(languageRepositoryProvider.get(), savedStateHandleProvider.get(), countryRepositoryProvider.get());
  }

  public static VTSModifyPersonalDataViewModel_Factory create(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CountryRepository> countryRepositoryProvider) {
    return new VTSModifyPersonalDataViewModel_Factory(languageRepositoryProvider, savedStateHandleProvider, countryRepositoryProvider);
  }

  public static VTSModifyPersonalDataViewModel newInstance(LanguageRepository languageRepository,
      SavedStateHandle savedStateHandle, CountryRepository countryRepository) {
    return new VTSModifyPersonalDataViewModel(languageRepository, savedStateHandle, countryRepository);
  }
}
