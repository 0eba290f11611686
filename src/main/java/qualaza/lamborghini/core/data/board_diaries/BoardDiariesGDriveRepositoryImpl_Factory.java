/*
 * Supplies BoardDiariesGDriveRepositoryImpl objects built from a DriveServiceHelper and an Android
 * Context. The constructor stores both providers and get resolves them on each call. newInstance
 * performs the construction, with the helper passed first and the context second.
 */
package qualaza.lamborghini.core.data.board_diaries;

import android.content.Context;

import qualaza.lamborghini.core.utils.gdrive.DriveServiceHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardDiariesGDriveRepositoryImpl_Factory implements Factory<BoardDiariesGDriveRepositoryImpl> {
  private final Provider<DriveServiceHelper> mDriveServiceHelperProvider;

  private final Provider<Context> contextProvider;

  public BoardDiariesGDriveRepositoryImpl_Factory(
      Provider<DriveServiceHelper> mDriveServiceHelperProvider, Provider<Context> contextProvider) {
    this.mDriveServiceHelperProvider = mDriveServiceHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * A new repository is built on every call and both providers are queried every time, so whether
   * helper or context instances are shared is decided by the providers, not here.
   */
  @Override
  public BoardDiariesGDriveRepositoryImpl get() {
    return newInstance(mDriveServiceHelperProvider.get(), contextProvider.get());
  }

  public static BoardDiariesGDriveRepositoryImpl_Factory create(
      Provider<DriveServiceHelper> mDriveServiceHelperProvider, Provider<Context> contextProvider) {
    return new BoardDiariesGDriveRepositoryImpl_Factory(mDriveServiceHelperProvider, contextProvider);
  }

  public static BoardDiariesGDriveRepositoryImpl newInstance(
      DriveServiceHelper mDriveServiceHelper, Context context) {
    return new BoardDiariesGDriveRepositoryImpl(mDriveServiceHelper, context);
  }
}
