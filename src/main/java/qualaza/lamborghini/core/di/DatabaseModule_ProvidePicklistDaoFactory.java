package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.providePicklistDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvidePicklistDaoFactory {
  private DatabaseModule_ProvidePicklistDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.PicklistDao providePicklistDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePicklistDao(arg0));
  }
}
