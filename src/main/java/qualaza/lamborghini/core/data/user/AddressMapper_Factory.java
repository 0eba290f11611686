/*
 * Builds AddressMapper objects for Dagger from two providers, one for the country repository and
 * one for the states repository. Each get() asks both providers for a value at that moment and
 * passes them, country first, through newInstance to the AddressMapper constructor, so every call
 * returns a new mapper.
 */
package qualaza.lamborghini.core.data.user;

import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository;
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressMapper_Factory implements Factory<AddressMapper> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<StatesRepository> statesRepositoryProvider;

  public AddressMapper_Factory(Provider<CountryRepository> countryRepositoryProvider,
      Provider<StatesRepository> statesRepositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.statesRepositoryProvider = statesRepositoryProvider;
  }

  @Override
  public AddressMapper get() {
    // Providers are read here rather than in the constructor, so neither repository is obtained
    // until a mapper is actually requested.
    return newInstance(countryRepositoryProvider.get(), statesRepositoryProvider.get());
  }

  public static AddressMapper_Factory create(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<StatesRepository> statesRepositoryProvider) {
    return new AddressMapper_Factory(countryRepositoryProvider, statesRepositoryProvider);
  }

  public static AddressMapper newInstance(CountryRepository countryRepository,
      StatesRepository statesRepository) {
    return new AddressMapper(countryRepository, statesRepository);
  }
}
