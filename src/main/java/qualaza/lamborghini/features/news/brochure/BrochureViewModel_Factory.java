/*
 * Builds BrochureViewModel objects for Dagger from four providers: shared-preferences storage, the
 * country and language repositories, and the download-data repository. create only stores the
 * providers. Every get() call reads all four in constructor order and passes them to newInstance.
 * newInstance is the only place that calls the BrochureViewModel constructor, so a change to the
 * constructor's signature must be reflected there and in get().
 */
package qualaza.lamborghini.features.news.brochure;

import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrochureViewModel_Factory implements Factory<BrochureViewModel> {
  /**
   * Holds the shared-preferences storage, which becomes the constructor's first argument.
   */
  private final Provider<SharedPreferencesStorage> sharedPreferencesProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<DownloadDataRepository> downloadDataRepositoryProvider;

  public BrochureViewModel_Factory(Provider<SharedPreferencesStorage> sharedPreferencesProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.downloadDataRepositoryProvider = downloadDataRepositoryProvider;
  }

  @Override
  public BrochureViewModel get() {
    // Reads the four providers left to right on each call, so each call yields a distinct view
    // model. Whether the dependencies themselves are shared depends on their bindings' scopes.
    return newInstance(sharedPreferencesProvider.get(), countryRepositoryProvider.get(), languageRepositoryProvider.get(), downloadDataRepositoryProvider.get());
  }

  public static BrochureViewModel_Factory create(
      Provider<SharedPreferencesStorage> sharedPreferencesProvider,
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider) {
    return new BrochureViewModel_Factory(sharedPreferencesProvider, countryRepositoryProvider, languageRepositoryProvider, downloadDataRepositoryProvider);
  }

  /**
   * The parameter order here must match both get() and the BrochureViewModel constructor. Swapping
   * the two repositories of different types would not compile, but the order is still fixed.
   */
  public static BrochureViewModel newInstance(SharedPreferencesStorage sharedPreferences,
      CountryRepository countryRepository, LanguageRepository languageRepository,
      DownloadDataRepository downloadDataRepository) {
    return new BrochureViewModel(sharedPreferences, countryRepository, languageRepository, downloadDataRepository);
  }
}
