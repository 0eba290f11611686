package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideEmissionDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideEmissionDaoFactory {
  private DatabaseModule_ProvideEmissionDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.EmissionDao provideEmissionDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEmissionDao(arg0));
  }
}
