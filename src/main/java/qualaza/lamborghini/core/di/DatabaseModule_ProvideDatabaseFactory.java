package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideDatabase: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideDatabaseFactory {
  private DatabaseModule_ProvideDatabaseFactory() {
  }

  public static qualaza.lamborghini.core.db.CoreDatabase provideDatabase(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(arg0));
  }
}
