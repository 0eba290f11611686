package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideOwnershipDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideOwnershipDaoFactory {
  private DatabaseModule_ProvideOwnershipDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.OwnershipDao provideOwnershipDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideOwnershipDao(arg0));
  }
}
