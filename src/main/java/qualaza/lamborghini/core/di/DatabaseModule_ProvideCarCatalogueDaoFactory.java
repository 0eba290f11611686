package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideCarCatalogueDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideCarCatalogueDaoFactory {
  private DatabaseModule_ProvideCarCatalogueDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.CarCatalogueDao provideCarCatalogueDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCarCatalogueDao(arg0));
  }
}
