package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to DatabaseModule.appDynamicImagesDao: throws if the module hands back null.
 */
public final class DatabaseModule_AppDynamicImagesDaoFactory {
  private DatabaseModule_AppDynamicImagesDaoFactory() {
  }

  public static qualaza.lamborghini.core.db.AppDynamicImageDao appDynamicImagesDao(android.content.Context arg0) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.appDynamicImagesDao(arg0));
  }
}
