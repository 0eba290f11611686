package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideNewsDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideNewsDaoFactory {
  private DatabaseModule_ProvideNewsDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.NewsDao provideNewsDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideNewsDao(arg0));
  }
}
