/*
 * Builds DynamicContentViewModel instances for Dagger out of twelve providers: ten repository and
 * storage types, a DynamicContentMapper and an Android Context. The constructor or create stores
 * the providers. Each get() resolves all twelve in declared order and passes them to newInstance,
 * which calls the view model constructor by position. No state is kept besides the final provider
 * fields.
 */
package qualaza.lamborghini.features.dynamic_contents;

import android.content.Context;

import qualaza.lamborghini.core.data.MarketPlaceRepository;
import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.domain.repository.ClubsRepository;
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository;
import qualaza.lamborghini.core.domain.repository.downloaddata.DownloadDataRepository;
import qualaza.lamborghini.core.domain.repository.events.EventsRepository;
import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicContentViewModel_Factory implements Factory<DynamicContentViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesProvider;

  private final Provider<CarCatalogueRepository> carCatalogueRepositoryProvider;

  private final Provider<EmissionRepository> emissionRepositoryProvider;

  private final Provider<ClubsRepository> clubsRepositoryProvider;

  /**
   * Supplies the view model's mapper. If this provider is backed by DynamicContentMapper_Factory,
   * each get() here also builds a new mapper with all eighteen of its sub-mappers.
   */
  private final Provider<DynamicContentMapper> dynamicContentMapperProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<MarketPlaceRepository> marketPlaceRepositoryProvider;

  private final Provider<VirtualManualRepository> virtualManualRepositoryProvider;

  private final Provider<DownloadDataRepository> downloadDataRepositoryProvider;

  /**
   * Resolved again on every get(), like the repositories. Which Context arrives is decided by the
   * binding behind this provider, not here.
   */
  private final Provider<Context> contextProvider;

  /**
   * Stores the twelve providers without checking them. Their order must match create, newInstance
   * and the view model constructor.
   */
  public DynamicContentViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesProvider,
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<ClubsRepository> clubsRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider,
      Provider<Context> contextProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.carCatalogueRepositoryProvider = carCatalogueRepositoryProvider;
    this.emissionRepositoryProvider = emissionRepositoryProvider;
    this.clubsRepositoryProvider = clubsRepositoryProvider;
    this.dynamicContentMapperProvider = dynamicContentMapperProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.marketPlaceRepositoryProvider = marketPlaceRepositoryProvider;
    this.virtualManualRepositoryProvider = virtualManualRepositoryProvider;
    this.downloadDataRepositoryProvider = downloadDataRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Keeps no instance, so each call returns a distinct view model. If any provider throws, the
   * view model is never constructed.
   */
  @Override
  public DynamicContentViewModel get() {
    // The arguments are evaluated left to right, so the events repository is resolved first and
    // the context last.
    return newInstance(eventsRepositoryProvider.get(), newsRepositoryProvider.get(), sharedPreferencesProvider.get(), carCatalogueRepositoryProvider.get(), emissionRepositoryProvider.get(), clubsRepositoryProvider.get(), dynamicContentMapperProvider.get(), userRepositoryProvider.get(), marketPlaceRepositoryProvider.get(), virtualManualRepositoryProvider.get(), downloadDataRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same twelve providers in the same order. It
   * returns a fresh factory on every call.
   */
  public static DynamicContentViewModel_Factory create(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesProvider,
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<ClubsRepository> clubsRepositoryProvider,
      Provider<DynamicContentMapper> dynamicContentMapperProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<MarketPlaceRepository> marketPlaceRepositoryProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<DownloadDataRepository> downloadDataRepositoryProvider,
      Provider<Context> contextProvider) {
    return new DynamicContentViewModel_Factory(eventsRepositoryProvider, newsRepositoryProvider, sharedPreferencesProvider, carCatalogueRepositoryProvider, emissionRepositoryProvider, clubsRepositoryProvider, dynamicContentMapperProvider, userRepositoryProvider, marketPlaceRepositoryProvider, virtualManualRepositoryProvider, downloadDataRepositoryProvider, contextProvider);
  }

  /**
   * Creates the view model straight from resolved dependencies without touching any provider.
   * get() delegates here after resolving each dependency.
   */
  public static DynamicContentViewModel newInstance(EventsRepository eventsRepository,
      NewsRepository newsRepository, SharedPreferencesStorage sharedPreferences,
      CarCatalogueRepository carCatalogueRepository, EmissionRepository emissionRepository,
      ClubsRepository clubsRepository, DynamicContentMapper dynamicContentMapper,
      UserRepository userRepository, MarketPlaceRepository marketPlaceRepository,
      VirtualManualRepository virtualManualRepository,
      DownloadDataRepository downloadDataRepository, Context context) {
    // The positional order must match the DynamicContentViewModel constructor. All twelve
    // parameter types differ, so a swap fails to compile rather than passing silently.
    return new DynamicContentViewModel(eventsRepository, newsRepository, sharedPreferences, carCatalogueRepository, emissionRepository, clubsRepository, dynamicContentMapper, userRepository, marketPlaceRepository, virtualManualRepository, downloadDataRepository, context);
  }
}
