/*
 * Assembles UserRepositoryImpl for Dagger from seven providers: the user and picklist DAOs, the
 * user network services, the core database, the user mapper, the access-token repository and
 * shared-preferences storage. get() resolves every provider in that fixed order and forwards the
 * values to newInstance, which passes them in the same order to the repository constructor. The
 * providers sit in final fields and are only read, so one factory can serve repeated get() calls,
 * and each call produces a new repository.
 */
package qualaza.lamborghini.core.data.user;

import qualaza.lamborghini.core.db.CoreDatabase;
import qualaza.lamborghini.core.db.PicklistDao;
import qualaza.lamborghini.core.db.UserDao;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.networking.services.UserServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<PicklistDao> picklistDaoProvider;

  private final Provider<UserServices> userApiServicesProvider;

  private final Provider<CoreDatabase> coreDatabaseProvider;

  private final Provider<UserMapper> userMapperProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  /**
   * Only stores the providers; no DAO, database or network service is obtained while the factory
   * is being built.
   */
  public UserRepositoryImpl_Factory(Provider<UserDao> userDaoProvider,
      Provider<PicklistDao> picklistDaoProvider, Provider<UserServices> userApiServicesProvider,
      Provider<CoreDatabase> coreDatabaseProvider, Provider<UserMapper> userMapperProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    this.userDaoProvider = userDaoProvider;
    this.picklistDaoProvider = picklistDaoProvider;
    this.userApiServicesProvider = userApiServicesProvider;
    this.coreDatabaseProvider = coreDatabaseProvider;
    this.userMapperProvider = userMapperProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // The order of the arguments follows the UserRepositoryImpl constructor; because all seven
    // parameter types differ, any mismatch is a compile error rather than a silent swap.
    return newInstance(userDaoProvider.get(), picklistDaoProvider.get(), userApiServicesProvider.get(), coreDatabaseProvider.get(), userMapperProvider.get(), accessTokenRepositoryProvider.get(), sharedPreferencesStorageProvider.get());
  }

  public static UserRepositoryImpl_Factory create(Provider<UserDao> userDaoProvider,
      Provider<PicklistDao> picklistDaoProvider, Provider<UserServices> userApiServicesProvider,
      Provider<CoreDatabase> coreDatabaseProvider, Provider<UserMapper> userMapperProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    return new UserRepositoryImpl_Factory(userDaoProvider, picklistDaoProvider, userApiServicesProvider, coreDatabaseProvider, userMapperProvider, accessTokenRepositoryProvider, sharedPreferencesStorageProvider);
  }

  /**
   * Lets callers build the repository from values they already hold, without going through any
   * provider.
   */
  public static UserRepositoryImpl newInstance(UserDao userDao, PicklistDao picklistDao,
      UserServices userApiServices, CoreDatabase coreDatabase, UserMapper userMapper,
      AccessTokenRepository accessTokenRepository,
      SharedPreferencesStorage sharedPreferencesStorage) {
    return new UserRepositoryImpl(userDao, picklistDao, userApiServices, coreDatabase, userMapper, accessTokenRepository, sharedPreferencesStorage);
  }
}
