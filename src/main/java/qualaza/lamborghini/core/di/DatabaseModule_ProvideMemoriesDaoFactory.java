package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideMemoriesDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideMemoriesDaoFactory {
  private DatabaseModule_ProvideMemoriesDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.memories.MemoriesDao provideMemoriesDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideMemoriesDao(arg0));
  }
}
