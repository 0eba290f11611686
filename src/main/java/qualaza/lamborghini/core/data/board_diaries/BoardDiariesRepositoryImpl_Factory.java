/*
 * Builds BoardDiariesRepositoryImpl objects, which need twelve collaborators. They are ownership,
 * past ownership and Quartett repositories, BoardDiariesServicers, a BoardDiariesGDriveRepository,
 * trips and board diaries DAOs, an Android Context, access token storage, a user preferences use
 * case, a memory statistics service and shared preferences storage. The factory holds one provider
 * per collaborator. get resolves all twelve in a fixed order and hands them to newInstance, which
 * calls the repository constructor.
 */
package qualaza.lamborghini.core.data.board_diaries;

import android.content.Context;

import qualaza.lamborghini.core.db.BoardDiariesDao;
import qualaza.lamborghini.core.db.BoardDiariesTripsDao;
import qualaza.lamborghini.core.domain.repository.connected_car.QuartettRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.repository.storage.AccessTokenRepository;
import qualaza.lamborghini.core.domain.repository.storage.SharedPreferencesStorage;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;
import qualaza.lamborghini.core.networking.services.BoardDiariesServicers;
import qualaza.lamborghini.core.networking.services.MemoryStatisticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardDiariesRepositoryImpl_Factory implements Factory<BoardDiariesRepositoryImpl> {
  /**
   * All provider fields are final and set once in the constructor, and none of them is read until
   * get is called.
   */
  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  private final Provider<QuartettRepository> quartettRepositoryProvider;

  private final Provider<BoardDiariesServicers> boardDiariesServicersProvider;

  /**
   * Typed as the BoardDiariesGDriveRepository interface rather than the Impl that the sibling
   * factory builds, so the object that arrives here depends on how this provider was set up.
   */
  private final Provider<BoardDiariesGDriveRepository> boardDiariesGDriveRepositoryProvider;

  /**
   * The field is named tripsDaoProvider although its type is BoardDiariesTripsDao, and the
   * repository parameter follows that shorter name.
   */
  private final Provider<BoardDiariesTripsDao> tripsDaoProvider;

  private final Provider<BoardDiariesDao> boardDiariesDaoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<MemoryStatisticsService> memoryStatisticsServiceProvider;

  private final Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  /**
   * Parameters come in the same order as the fields. Because each Provider has a different type
   * argument, two providers passed in swapped positions are rejected at compile time.
   */
  public BoardDiariesRepositoryImpl_Factory(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<QuartettRepository> quartettRepositoryProvider,
      Provider<BoardDiariesServicers> boardDiariesServicersProvider,
      Provider<BoardDiariesGDriveRepository> boardDiariesGDriveRepositoryProvider,
      Provider<BoardDiariesTripsDao> tripsDaoProvider,
      Provider<BoardDiariesDao> boardDiariesDaoProvider, Provider<Context> contextProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<MemoryStatisticsService> memoryStatisticsServiceProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
    this.quartettRepositoryProvider = quartettRepositoryProvider;
    this.boardDiariesServicersProvider = boardDiariesServicersProvider;
    this.boardDiariesGDriveRepositoryProvider = boardDiariesGDriveRepositoryProvider;
    this.tripsDaoProvider = tripsDaoProvider;
    this.boardDiariesDaoProvider = boardDiariesDaoProvider;
    this.contextProvider = contextProvider;
    this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.memoryStatisticsServiceProvider = memoryStatisticsServiceProvider;
    this.sharedPreferencesStorageProvider = sharedPreferencesStorageProvider;
  }

  /**
   * Each call fetches all twelve values in field order and returns a new repository, so every
   * provider is invoked once per get. If any provider throws, the exception propagates and no
   * repository is created.
   */
  @Override
  public BoardDiariesRepositoryImpl get() {
    return newInstance(ownershipRepositoryProvider.get(), pastOwnershipRepositoryProvider.get(), quartettRepositoryProvider.get(), boardDiariesServicersProvider.get(), boardDiariesGDriveRepositoryProvider.get(), tripsDaoProvider.get(), boardDiariesDaoProvider.get(), contextProvider.get(), accessTokenRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get(), memoryStatisticsServiceProvider.get(), sharedPreferencesStorageProvider.get());
  }

  /**
   * Equivalent to the constructor; it lets callers obtain the factory through a static method with
   * the same twelve providers in the same order.
   */
  public static BoardDiariesRepositoryImpl_Factory create(
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider,
      Provider<QuartettRepository> quartettRepositoryProvider,
      Provider<BoardDiariesServicers> boardDiariesServicersProvider,
      Provider<BoardDiariesGDriveRepository> boardDiariesGDriveRepositoryProvider,
      Provider<BoardDiariesTripsDao> tripsDaoProvider,
      Provider<BoardDiariesDao> boardDiariesDaoProvider, Provider<Context> contextProvider,
      Provider<AccessTokenRepository> accessTokenRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<MemoryStatisticsService> memoryStatisticsServiceProvider,
      Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider) {
    return new BoardDiariesRepositoryImpl_Factory(ownershipRepositoryProvider, pastOwnershipRepositoryProvider, quartettRepositoryProvider, boardDiariesServicersProvider, boardDiariesGDriveRepositoryProvider, tripsDaoProvider, boardDiariesDaoProvider, contextProvider, accessTokenRepositoryProvider, useCaseGetUserPreferencesProvider, memoryStatisticsServiceProvider, sharedPreferencesStorageProvider);
  }

  /**
   * Builds the repository from twelve ready values without any provider. The argument order
   * matches the fields and the repository constructor, from ownershipRepository through
   * sharedPreferencesStorage.
   */
  public static BoardDiariesRepositoryImpl newInstance(OwnershipRepository ownershipRepository,
      PastOwnershipRepository pastOwnershipRepository, QuartettRepository quartettRepository,
      BoardDiariesServicers boardDiariesServicers,
      BoardDiariesGDriveRepository boardDiariesGDriveRepository, BoardDiariesTripsDao tripsDao,
      BoardDiariesDao boardDiariesDao, Context context,
      AccessTokenRepository accessTokenRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences,
      MemoryStatisticsService memoryStatisticsService,
      SharedPreferencesStorage sharedPreferencesStorage) {
    return new BoardDiariesRepositoryImpl(ownershipRepository, pastOwnershipRepository, quartettRepository, boardDiariesServicers, boardDiariesGDriveRepository, tripsDao, boardDiariesDao, context, accessTokenRepository, useCaseGetUserPreferences, memoryStatisticsService, sharedPreferencesStorage);
  }
}
