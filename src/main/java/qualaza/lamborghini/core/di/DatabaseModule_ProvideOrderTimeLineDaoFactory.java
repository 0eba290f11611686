package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideOrderTimeLineDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideOrderTimeLineDaoFactory {
  private DatabaseModule_ProvideOrderTimeLineDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.OrderTimeLineDao provideOrderTimeLineDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideOrderTimeLineDao(arg0));
  }
}
