/*
 * Builds SharedUpdateViewModel instances for Dagger from four providers: a user repository, a
 * changelogs repository, an Android Context and shared preferences storage. The constructor stores
 * the providers. Each get call resolves all four in parameter order and hands them to newInstance,
 * which calls the view model constructor, so all signatures must keep the same order.
 */
package qualaza.lamborghini.ui.splash;

import android.content.Context;

import qualaza.lamborghini.core.domain.repository.ChangelogsRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.repository.user.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedUpdateViewModel_Factory implements Factory<SharedUpdateViewModel> {
  /**
   * Only providers are held, so building this factory resolves nothing.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ChangelogsRepository> changelogsRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  public SharedUpdateViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ChangelogsRepository> changelogsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.changelogsRepositoryProvider = changelogsRepositoryProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
  }

  /**
   * A new view model is built on every call. If a provider throws, the remaining providers are
   * skipped and nothing is returned.
   */
  @Override
  public SharedUpdateViewModel get() {
    return newInstance(userRepositoryProvider.get(), changelogsRepositoryProvider.get(), contextProvider.get(), sharedPreferencesStorageProvider.get());
  }

  public static SharedUpdateViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<ChangelogsRepository> changelogsRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    return new SharedUpdateViewModel_Factory(userRepositoryProvider, changelogsRepositoryProvider, contextProvider, sharedPreferencesStorageProvider);
  }

  /**
   * Builds the view model directly from resolved values. The order of the Context and storage
   * arguments must match the SharedUpdateViewModel constructor.
   */
  public static SharedUpdateViewModel newInstance(UserRepository userRepository,
      ChangelogsRepository changelogsRepository, Context context,
      SharedPreferencesStorage sharedPreferencesStorage) {
    return new SharedUpdateViewModel(userRepository, changelogsRepository, context, sharedPreferencesStorage);
  }
}
