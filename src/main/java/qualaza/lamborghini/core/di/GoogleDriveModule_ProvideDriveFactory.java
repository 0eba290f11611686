package qualaza.lamborghini.core.di;

import dagger.internal.Preconditions;

/**
 * The component's static entry to GoogleDriveModule.provideDrive: throws if the module hands back null.
 */
public final class GoogleDriveModule_ProvideDriveFactory {
  private GoogleDriveModule_ProvideDriveFactory() {
  }

  public static com.google.api.services.drive.Drive provideDrive(android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(GoogleDriveModule.INSTANCE.provideDrive(context));
  }
}
