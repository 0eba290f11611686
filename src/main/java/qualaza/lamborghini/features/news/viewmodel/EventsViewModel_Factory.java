/*
 * Creates EventsViewModel instances for Dagger from two stored providers, one for the events
 * repository and one for shared-preferences storage. Each get() asks both providers, repository
 * first, and passes the results to newInstance, which calls the view model constructor. The
 * factory holds no other state.
 */
package qualaza.lamborghini.features.news.viewmodel;

import qualaza.lamborghini.core.domain.repository.events.EventsRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsViewModel_Factory implements Factory<EventsViewModel> {
  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesProvider;

  public EventsViewModel_Factory(Provider<EventsRepository> eventsRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesProvider) {
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public EventsViewModel get() {
    return newInstance(eventsRepositoryProvider.get(), sharedPreferencesProvider.get());
  }

  public static EventsViewModel_Factory create(
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesProvider) {
    return new EventsViewModel_Factory(eventsRepositoryProvider, sharedPreferencesProvider);
  }

  /**
   * Argument order must match EventsViewModel's constructor: repository first, then storage.
   * Callers that already hold both can use this directly.
   */
  public static EventsViewModel newInstance(EventsRepository eventsRepository,
      SharedPreferencesStorage sharedPreferences) {
    return new EventsViewModel(eventsRepository, sharedPreferences);
  }
}
