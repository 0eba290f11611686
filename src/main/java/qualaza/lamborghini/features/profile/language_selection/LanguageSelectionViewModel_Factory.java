/*
 * Creates LanguageSelectionViewModel objects on demand from eleven held providers covering
 * languages, users, translations, news, events, the car catalogue, appointments, the virtual
 * manual, ownership, emissions and changelogs. Each get() call pulls one value from every provider
 * and passes them, in constructor order, to newInstance, which calls the view model constructor.
 * The static create method wraps the constructor, and newInstance also serves callers that already
 * hold resolved dependencies. The only state is the final provider references, so the factory can
 * be reused for any number of get() calls, each yielding a new view model.
 */
package qualaza.lamborghini.features.profile.language_selection;

import qualaza.lamborghini.core.data.carcatalogue.EmissionRepository;
import qualaza.lamborghini.core.domain.repository.ChangelogsRepository;
import qualaza.lamborghini.core.domain.repository.carcatalogue.CarCatalogueRepository;
import qualaza.lamborghini.core.domain.repository.events.EventsRepository;
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository;
import qualaza.lamborghini.core.domain.repository.news.NewsRepository;
import qualaza.lamborghini.core.domain.repository.opportunity.AppointmentRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.translations.TranslationsRepository;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences warnings for unchecked and raw generic use, casts and access to Kotlin internal members
 * inside this class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LanguageSelectionViewModel_Factory implements Factory<LanguageSelectionViewModel> {
  // Each provider field is assigned once in the constructor and read only in get(); whether it
  // returns a fresh or a shared repository depends on how that type is bound.
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TranslationsRepository> translationsRepositoryProvider;

  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<CarCatalogueRepository> carCatalogueRepositoryProvider;

  private final Provider<AppointmentRepository> appointmentRepositoryProvider;

  private final Provider<VirtualManualRepository> virtualManualRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  // The emission repository type is imported from the data-layer carcatalogue package rather than
  // a domain repository package, so moving or renaming it there means updating this import.
  private final Provider<EmissionRepository> emissionRepositoryProvider;

  private final Provider<ChangelogsRepository> changelogsRepositoryProvider;

  // Stores the eleven providers exactly as passed, without null checks; a null provider only fails
  // with a NullPointerException when get() dereferences it.
  public LanguageSelectionViewModel_Factory(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<ChangelogsRepository> changelogsRepositoryProvider) {
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.translationsRepositoryProvider = translationsRepositoryProvider;
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.carCatalogueRepositoryProvider = carCatalogueRepositoryProvider;
    this.appointmentRepositoryProvider = appointmentRepositoryProvider;
    this.virtualManualRepositoryProvider = virtualManualRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.emissionRepositoryProvider = emissionRepositoryProvider;
    this.changelogsRepositoryProvider = changelogsRepositoryProvider;
  }

  // Resolves all eleven providers once per call, in field order, so each returned view model gets
  // whatever the providers yield at that moment; a provider that throws aborts construction before
  // the view model exists.
  @Override
  public LanguageSelectionViewModel get() {
    return newInstance(languageRepositoryProvider.get(), userRepositoryProvider.get(), translationsRepositoryProvider.get(), newsRepositoryProvider.get(), eventsRepositoryProvider.get(), carCatalogueRepositoryProvider.get(), appointmentRepositoryProvider.get(), virtualManualRepositoryProvider.get(), ownershipRepositoryProvider.get(), emissionRepositoryProvider.get(), changelogsRepositoryProvider.get());
  }

  // Static wrapper that passes the eleven providers through to the constructor unchanged.
  public static LanguageSelectionViewModel_Factory create(
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TranslationsRepository> translationsRepositoryProvider,
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<CarCatalogueRepository> carCatalogueRepositoryProvider,
      Provider<AppointmentRepository> appointmentRepositoryProvider,
      Provider<VirtualManualRepository> virtualManualRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<EmissionRepository> emissionRepositoryProvider,
      Provider<ChangelogsRepository> changelogsRepositoryProvider) {
    return new LanguageSelectionViewModel_Factory(languageRepositoryProvider, userRepositoryProvider, translationsRepositoryProvider, newsRepositoryProvider, eventsRepositoryProvider, carCatalogueRepositoryProvider, appointmentRepositoryProvider, virtualManualRepositoryProvider, ownershipRepositoryProvider, emissionRepositoryProvider, changelogsRepositoryProvider);
  }

  // Builds the view model from already resolved dependencies; get() delegates here, so a change to
  // the constructor's parameters must be mirrored in this signature, in get(), in create() and in
  // the fields.
  public static LanguageSelectionViewModel newInstance(LanguageRepository languageRepository,
      UserRepository userRepository, TranslationsRepository translationsRepository,
      NewsRepository newsRepository, EventsRepository eventsRepository,
      CarCatalogueRepository carCatalogueRepository,
      AppointmentRepository appointmentRepository,
      VirtualManualRepository virtualManualRepository,
      OwnershipRepository ownershipRepository, EmissionRepository emissionRepository,
      ChangelogsRepository changelogsRepository) {
    return new LanguageSelectionViewModel(languageRepository, userRepository, translationsRepository, newsRepository, eventsRepository, carCatalogueRepository, appointmentRepository, virtualManualRepository, ownershipRepository, emissionRepository, changelogsRepository);
  }
}
