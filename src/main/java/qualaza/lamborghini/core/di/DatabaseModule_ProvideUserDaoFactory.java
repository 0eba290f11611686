package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideUserDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideUserDaoFactory {
  private DatabaseModule_ProvideUserDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.UserDao provideUserDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserDao(arg0));
  }
}
