/*
 * Supplies UserMapper objects to Dagger by pairing an AddressMapper provider with a
 * LanguageRepository provider. Each get() takes one value from each provider and hands both to
 * newInstance, which calls the UserMapper constructor, so every call yields a fresh mapper.
 */
package qualaza.lamborghini.core.data.user;

import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMapper_Factory implements Factory<UserMapper> {
  private final Provider<AddressMapper> addressMapperProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  public UserMapper_Factory(Provider<AddressMapper> addressMapperProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.addressMapperProvider = addressMapperProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public UserMapper get() {
    return newInstance(addressMapperProvider.get(), languageRepositoryProvider.get());
  }

  /**
   * Only stores the two providers; nothing is resolved until get() runs.
   */
  public static UserMapper_Factory create(Provider<AddressMapper> addressMapperProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new UserMapper_Factory(addressMapperProvider, languageRepositoryProvider);
  }

  public static UserMapper newInstance(AddressMapper addressMapper,
      LanguageRepository languageRepository) {
    return new UserMapper(addressMapper, languageRepository);
  }
}
