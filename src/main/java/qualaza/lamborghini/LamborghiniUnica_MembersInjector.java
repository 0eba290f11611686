/*
 * Fills three fields of an existing LamborghiniUnica object: a translations repository, a shared
 * preferences storage and a dynamic images repository. The providers are stored when the injector
 * is built through create or the constructor. Each injectMembers call then asks every provider for
 * a value and hands it to one static setter per field. The static setters can also be called on
 * their own to write a single field without any provider.
 */
package qualaza.lamborghini;

import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LamborghiniUnica_MembersInjector implements MembersInjector<LamborghiniUnica> {
  private final Provider<TranslationsRepository> _translationsRepositoryProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider;

  /**
   * Only keeps the providers; no value is resolved until injectMembers runs.
   */
  public LamborghiniUnica_MembersInjector(
      Provider<TranslationsRepository> _translationsRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    this._translationsRepositoryProvider = _translationsRepositoryProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.appDynamicImagesRepositoryProvider = appDynamicImagesRepositoryProvider;
  }

  public static MembersInjector<LamborghiniUnica> create(
      Provider<TranslationsRepository> _translationsRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    return new LamborghiniUnica_MembersInjector(_translationsRepositoryProvider, sharedPreferencesStorageProvider, appDynamicImagesRepositoryProvider);
  }

  @Override
  public void injectMembers(LamborghiniUnica instance) {
    // Providers are asked in field order, once per call, so each injection gets whatever the
    // provider returns at that moment and nothing is kept between calls.
    inject_translationsRepository(instance, _translationsRepositoryProvider.get());
    injectSharedPreferencesStorage(instance, sharedPreferencesStorageProvider.get());
    injectAppDynamicImagesRepository(instance, appDynamicImagesRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so the field must be reachable from this package, and a null
   * argument is stored as is.
   */
  public static void inject_translationsRepository(LamborghiniUnica instance,
      TranslationsRepository _translationsRepository) {
    instance._translationsRepository = _translationsRepository;
  }

  public static void injectSharedPreferencesStorage(LamborghiniUnica instance,
      SharedPreferencesStorage sharedPreferencesStorage) {
    instance.sharedPreferencesStorage = sharedPreferencesStorage;
  }

  public static void injectAppDynamicImagesRepository(LamborghiniUnica instance,
      AppDynamicImagesRepository appDynamicImagesRepository) {
    instance.appDynamicImagesRepository = appDynamicImagesRepository;
  }
}
