/*
 * Builds YourExperienceViewModel instances from sixteen javax.inject providers, one for each
 * constructor argument of the view model. The providers are handed in once, through the
 * constructor or the static create method, and kept in final fields. Each call to get asks every
 * provider for a value and passes the results to newInstance, which calls the view model
 * constructor directly. newInstance can also be called on its own when the caller already holds
 * all sixteen dependencies. The field order, the parameter order of create and newInstance, and
 * the view model constructor's signature have to stay in line, because arguments are matched by
 * position.
 */
package qualaza.lamborghini.ui.profile.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.data.appimages.AppDynamicImagesRepository;
import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.domain.repository.ClubsRepository;
import qualaza.lamborghini.core.domain.repository.events.EventsRepository;
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository;
import qualaza.lamborghini.core.domain.repository.memories.MemoriesRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.telemetry.TelemetryRepository;
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YourExperienceViewModel_Factory implements Factory<YourExperienceViewModel> {
  /**
   * The providers are stored rather than resolved at construction, so no dependency is fetched
   * until get runs, and each get fetches them all again.
   */
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<MemoriesRepository> memoriesRepositoryProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  private final Provider<ClubsRepository> clubsRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<StatesRepository> statesRepositoryProvider;

  private final Provider<TelemetryRepository> telemetryRepositoryProvider;

  /**
   * The SavedStateHandle is resolved on each get like the repositories, so whatever the provider
   * returns at that moment is what the new view model receives.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MarketPlaceRepository> marketPlaceRepositoryProvider;

  private final Provider<EmissionRepository> emissionRepositoryProvider;

  private final Provider<BoardDiariesRepository> boardDiariesRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider;

  /**
   * Only stores the providers and checks none of them, so a null provider first shows up as a
   * NullPointerException when get calls it.
   */
  public YourExperienceViewModel_Factory(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<ClubsRepository> clubsRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<StatesRepository> statesRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.memoriesRepositoryProvider = memoriesRepositoryProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
    this.clubsRepositoryProvider = clubsRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.statesRepositoryProvider = statesRepositoryProvider;
    this.telemetryRepositoryProvider = telemetryRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.marketPlaceRepositoryProvider = marketPlaceRepositoryProvider;
    this.emissionRepositoryProvider = emissionRepositoryProvider;
    this.boardDiariesRepositoryProvider = boardDiariesRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.appDynamicImagesRepositoryProvider = appDynamicImagesRepositoryProvider;
  }

  @Override
  public YourExperienceViewModel get() {
    // Calls the providers in field order and passes the values straight on to newInstance. Each
    // call to get therefore builds a new view model. Whether the repositories behind it are shared
    // or fresh is up to each provider, since Provider.get may return the same object or a new one.
    return newInstance(countryRepositoryProvider.get(), memoriesRepositoryProvider.get(), sharedPreferencesStorageProvider.get(), clubsRepositoryProvider.get(), eventsRepositoryProvider.get(), ownershipRepositoryProvider.get(), userRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), statesRepositoryProvider.get(), telemetryRepositoryProvider.get(), savedStateHandleProvider.get(), marketPlaceRepositoryProvider.get(), emissionRepositoryProvider.get(), boardDiariesRepositoryProvider.get(), translationsRepositoryProvider.get(), appDynamicImagesRepositoryProvider.get());
  }

  /**
   * Static entry point that does nothing but call the constructor. It gives callers a way to build
   * the factory without naming the constructor, and the argument order is the same.
   */
  public static YourExperienceViewModel_Factory create(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<MemoriesRepository> memoriesRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider,
      Provider<ClubsRepository> clubsRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<StatesRepository> statesRepositoryProvider,
      Provider<TelemetryRepository> telemetryRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<AppDynamicImagesRepository> appDynamicImagesRepositoryProvider) {
    return new YourExperienceViewModel_Factory(countryRepositoryProvider, memoriesRepositoryProvider, sharedPreferencesStorageProvider, clubsRepositoryProvider, eventsRepositoryProvider, ownershipRepositoryProvider, userRepositoryProvider, pastOwnershipRepositoryProvider, statesRepositoryProvider, telemetryRepositoryProvider, savedStateHandleProvider, marketPlaceRepositoryProvider, emissionRepositoryProvider, boardDiariesRepositoryProvider, translationsRepositoryProvider, appDynamicImagesRepositoryProvider);
  }

  /**
   * Lets a caller build the view model from concrete dependencies, with no providers involved. get
   * depends on this method, so any change to the view model constructor has to be made here and in
   * get.
   */
  public static YourExperienceViewModel newInstance(CountryRepository countryRepository,
      MemoriesRepository memoriesRepository, SharedPreferencesStorage sharedPreferencesStorage,
      ClubsRepository clubsRepository, EventsRepository eventsRepository,
      OwnershipRepository ownershipRepository, UserRepository userRepository,
      PastOwnershipRepository pastOwnershipRepository, StatesRepository statesRepository,
      TelemetryRepository telemetryRepository, SavedStateHandle savedStateHandle,
      MarketPlaceRepository marketPlaceRepository, EmissionRepository emissionRepository,
      BoardDiariesRepository boardDiariesRepository, TranslationsRepository translationsRepository,
      AppDynamicImagesRepository appDynamicImagesRepository) {
    // The arguments are positional, so moving two repositories of different types in the view
    // model constructor breaks compilation here, but moving two of the same type would not.
    return new YourExperienceViewModel(countryRepository, memoriesRepository, sharedPreferencesStorage, clubsRepository, eventsRepository, ownershipRepository, userRepository, pastOwnershipRepository, statesRepository, telemetryRepository, savedStateHandle, marketPlaceRepository, emissionRepository, boardDiariesRepository, translationsRepository, appDynamicImagesRepository);
  }
}
