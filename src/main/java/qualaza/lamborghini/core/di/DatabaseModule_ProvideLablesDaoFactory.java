package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideLablesDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideLablesDaoFactory {
  private DatabaseModule_ProvideLablesDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.LabelsDao provideLablesDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLablesDao(arg0));
  }
}
