package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideChangelogsDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideChangelogsDaoFactory {
  private DatabaseModule_ProvideChangelogsDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.ChangelogsDao provideChangelogsDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideChangelogsDao(arg0));
  }
}
