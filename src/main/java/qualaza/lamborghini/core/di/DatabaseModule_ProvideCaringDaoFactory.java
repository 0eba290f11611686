package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideCaringDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideCaringDaoFactory {
  private DatabaseModule_ProvideCaringDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.CaringDao provideCaringDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCaringDao(arg0));
  }
}
