/*
 * Builds DriveServiceHelper objects around a Google Drive API client. The Drive provider is stored
 * at construction. Each get() fetches a Drive instance from it and passes that instance to
 * newInstance(), which wraps it in a new helper.
 */
package qualaza.lamborghini.core.utils.gdrive;

import com.google.api.services.drive.Drive;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriveServiceHelper_Factory implements Factory<DriveServiceHelper> {
  private final Provider<Drive> mDriveServiceProvider;

  public DriveServiceHelper_Factory(Provider<Drive> mDriveServiceProvider) {
    this.mDriveServiceProvider = mDriveServiceProvider;
  }

  @Override
  public DriveServiceHelper get() {
    // Whether each helper gets its own Drive client or shares one depends on how the provider is
    // scoped, because this class caches nothing.
    return newInstance(mDriveServiceProvider.get());
  }

  public static DriveServiceHelper_Factory create(Provider<Drive> mDriveServiceProvider) {
    return new DriveServiceHelper_Factory(mDriveServiceProvider);
  }

  public static DriveServiceHelper newInstance(Drive mDriveService) {
    return new DriveServiceHelper(mDriveService);
  }
}
