/*
 * Constructs DriveRecorderRepositoryImpl objects from VideoDriveRecorderServices, a
 * DriveRecorderDao and a QuartettRepository. Providers passed to create or the constructor are
 * stored unchanged and resolved only inside get. get forwards the three resolved values to
 * newInstance.
 */
package qualaza.lamborghini.core.data.board_diaries;

import qualaza.lamborghini.core.db.DriveRecorderDao;
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository;
import qualaza.lamborghini.core.networking.services.VideoDriveRecorderServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriveRecorderRepositoryImpl_Factory implements Factory<DriveRecorderRepositoryImpl> {
  /**
   * The field name drops the Video prefix of its type, and the repository parameter uses the same
   * shorter name.
   */
  private final Provider<VideoDriveRecorderServices> driveRecorderServicesProvider;

  private final Provider<DriveRecorderDao> driveRecorderDaoProvider;

  private final Provider<QuartettRepository> quartettRepositoryProvider;

  public DriveRecorderRepositoryImpl_Factory(
      Provider<VideoDriveRecorderServices> driveRecorderServicesProvider,
      Provider<DriveRecorderDao> driveRecorderDaoProvider,
      Provider<QuartettRepository> quartettRepositoryProvider) {
    this.driveRecorderServicesProvider = driveRecorderServicesProvider;
    this.driveRecorderDaoProvider = driveRecorderDaoProvider;
    this.quartettRepositoryProvider = quartettRepositoryProvider;
  }

  /**
   * Builds a new repository on each call, fetching the services, the DAO and the
   * QuartettRepository in that order. An exception from any provider stops construction.
   */
  @Override
  public DriveRecorderRepositoryImpl get() {
    return newInstance(driveRecorderServicesProvider.get(), driveRecorderDaoProvider.get(), quartettRepositoryProvider.get());
  }

  public static DriveRecorderRepositoryImpl_Factory create(
      Provider<VideoDriveRecorderServices> driveRecorderServicesProvider,
      Provider<DriveRecorderDao> driveRecorderDaoProvider,
      Provider<QuartettRepository> quartettRepositoryProvider) {
    return new DriveRecorderRepositoryImpl_Factory(driveRecorderServicesProvider, driveRecorderDaoProvider, quartettRepositoryProvider);
  }

  /**
   * Lets a caller construct the repository directly from the three values without providers, in
   * the same order get uses.
   */
  public static DriveRecorderRepositoryImpl newInstance(
      VideoDriveRecorderServices driveRecorderServices, DriveRecorderDao driveRecorderDao,
      QuartettRepository quartettRepository) {
    return new DriveRecorderRepositoryImpl(driveRecorderServices, driveRecorderDao, quartettRepository);
  }
}
