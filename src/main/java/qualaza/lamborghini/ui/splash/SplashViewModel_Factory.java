/*
 * Builds SplashViewModel instances for Dagger from eleven providers. These cover access tokens,
 * the user, dealers, appointments, translations, an Android Context, dynamic app images,
 * ownership, emissions, shared preferences storage and maintenance status. The constructor stores
 * the providers without calling them. Each get call pulls one value from every provider and passes
 * the eleven values to newInstance, which calls the SplashViewModel constructor. The constructor,
 * create, get and newInstance all rely on one fixed parameter order, so they must stay aligned
 * with each other and with the view model constructor.
 */
package qualaza.lamborghini.ui.splash;

import android.content.Context;

import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository;
import qualaza.lamborghini.core.domain.repository.under_maintenance.UnderMaintenanceRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * Holding providers instead of values defers all resolution to get, so building the factory
   * calls none of the eleven providers.
   */
  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<EmissionRepository> emissionRepositoryProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<UnderMaintenanceRepository> underMaintenanceRepositoryProvider;

  public SplashViewModel_Factory(Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<UnderMaintenanceRepository> underMaintenanceRepositoryProvider) {
    // Each parameter is copied into the field of the same name, with no null checks, so a missing
    // provider fails only when get calls it.
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.contextProvider = contextProvider;
    this.appDynamicImagesRepositoryProvider = appDynamicImagesRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.emissionRepositoryProvider = emissionRepositoryProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.underMaintenanceRepositoryProvider = underMaintenanceRepositoryProvider;
  }

  /**
   * Calls the eleven providers left to right in argument order, so any side effects of resolution
   * happen in that order. If one throws, the later providers are not called and no view model is
   * created. Every call yields a new SplashViewModel, while whether its dependencies are shared
   * with other objects depends on each provider's scoping.
   */
  @Override
  public SplashViewModel get() {
    return newInstance(accessTokenRepositoryProvider.get(), userRepositoryProvider.get(), dealerRepositoryProvider.get(), appointmentRepositoryProvider.get(), translationsRepositoryProvider.get(), contextProvider.get(), appDynamicImagesRepositoryProvider.get(), ownershipRepositoryProvider.get(), emissionRepositoryProvider.get(), sharedPreferencesStorageProvider.get(), underMaintenanceRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same eleven providers in the same order.
   */
  public static SplashViewModel_Factory create(
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<UnderMaintenanceRepository> underMaintenanceRepositoryProvider) {
    return new SplashViewModel_Factory(accessTokenRepositoryProvider, userRepositoryProvider, dealerRepositoryProvider, appointmentRepositoryProvider, translationsRepositoryProvider, contextProvider, appDynamicImagesRepositoryProvider, ownershipRepositoryProvider, emissionRepositoryProvider, sharedPreferencesStorageProvider, underMaintenanceRepositoryProvider);
  }

  /**
   * Builds the view model from already resolved values without touching any provider. Adjacent
   * parameters all have different types, so the compiler rejects most reorderings, but the order
   * must still match the SplashViewModel constructor.
   */
  public static SplashViewModel newInstance(AccessTokenRepository accessTokenRepository,
      UserRepository userRepository, DealerRepository dealerRepository,
      AppointmentRepository appointmentRepository, TranslationsRepository translationsRepository,
      Context context, AppDynamicImagesRepository appDynamicImagesRepository,
      OwnershipRepository ownershipRepository, EmissionRepository emissionRepository,
      SharedPreferencesStorage sharedPreferencesStorage,
      UnderMaintenanceRepository underMaintenanceRepository) {
    return new SplashViewModel(accessTokenRepository, userRepository, dealerRepository, appointmentRepository, translationsRepository, context, appDynamicImagesRepository, ownershipRepository, emissionRepository, sharedPreferencesStorage, underMaintenanceRepository);
  }
}
