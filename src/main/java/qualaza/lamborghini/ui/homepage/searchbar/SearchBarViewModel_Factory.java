/*
 * Builds SearchBarViewModel instances for Dagger from four repository providers: news, events,
 * dealer and car catalogue. The constructor, or the equivalent static create, stores the
 * providers. Each get call asks every provider for a value in that fixed order and passes the four
 * values to newInstance, which calls the view model constructor directly. Whether repeated get
 * calls share the same repository objects depends on how those providers are scoped, not on this
 * class.
 */
package qualaza.lamborghini.ui.homepage.searchbar;

import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository;
import qualaza.lamborghini.core.domain.repository.dealer.DealerRepository;
import qualaza.lamborghini.core.domain.repository.events.EventsRepository;
import qualaza.lamborghini.core.domain.repository.news.NewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchBarViewModel_Factory implements Factory<SearchBarViewModel> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<DealerRepository> dealerRepositoryProvider;

  private final Provider<CarCatalogueRepository> carCatalogueRepositoryProvider;

  public SearchBarViewModel_Factory(Provider<NewsRepository> newsRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.dealerRepositoryProvider = dealerRepositoryProvider;
    this.carCatalogueRepositoryProvider = carCatalogueRepositoryProvider;
  }

  @Override
  public SearchBarViewModel get() {
    // Providers are read on every call and nothing is cached here, so each get returns a new view
    // model.
    return newInstance(newsRepositoryProvider.get(), eventsRepositoryProvider.get(), dealerRepositoryProvider.get(), carCatalogueRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the public constructor with the same four providers.
   */
  public static SearchBarViewModel_Factory create(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<DealerRepository> dealerRepositoryProvider,
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider) {
    return new SearchBarViewModel_Factory(newsRepositoryProvider, eventsRepositoryProvider, dealerRepositoryProvider, carCatalogueRepositoryProvider);
  }

  /**
   * Takes ready repositories instead of providers, so callers already holding all four can build
   * the view model without going through get.
   */
  public static SearchBarViewModel newInstance(NewsRepository newsRepository,
      EventsRepository eventsRepository, DealerRepository dealerRepository,
      CarCatalogueRepository carCatalogueRepository) {
    return new SearchBarViewModel(newsRepository, eventsRepository, dealerRepository, carCatalogueRepository);
  }
}
