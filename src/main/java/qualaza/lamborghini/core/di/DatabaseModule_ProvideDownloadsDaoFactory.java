package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.provideDownloadsDao: throws if the module hands back null.
 */
public final class DatabaseModule_ProvideDownloadsDaoFactory {
  private DatabaseModule_ProvideDownloadsDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.DownloadsDao provideDownloadsDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDownloadsDao(arg0));
  }
}
