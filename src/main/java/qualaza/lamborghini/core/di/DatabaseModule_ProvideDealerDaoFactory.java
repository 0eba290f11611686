package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideDealerDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideDealerDaoFactory {
  private DatabaseModule_ProvideDealerDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.DealerDao provideDealerDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDealerDao(arg0));
  }
}
