/*
 * Supplies BoardDiariesViewModel instances built from five dependencies: a board diaries
 * repository, a user-preferences use case, current and past ownership repositories, and an Android
 * Context. The constructor keeps one Provider per dependency. get() resolves all five on each call
 * and hands them to newInstance, which forwards them to the view model constructor in the same
 * order. create() is the static wiring entry point.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail;

import android.content.Context;

import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.repository.ownership.PastOwnershipRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardDiariesViewModel_Factory implements Factory<BoardDiariesViewModel> {
  private final Provider<BoardDiariesRepository> boardDiariesRepositoryProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider;

  public BoardDiariesViewModel_Factory(
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider) {
    this.boardDiariesRepositoryProvider = boardDiariesRepositoryProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.contextProvider = contextProvider;
    this.pastOwnershipRepositoryProvider = pastOwnershipRepositoryProvider;
  }

  @Override
  public BoardDiariesViewModel get() {
    // Every call yields a new view model. The providers are read in field order, which matches
    // newInstance's parameter order. All five parameter types differ, so a swapped argument would
    // fail to compile rather than pass silently.
    return newInstance(boardDiariesRepositoryProvider.get(), useCaseGetUserPreferencesProvider.get(), ownershipRepositoryProvider.get(), contextProvider.get(), pastOwnershipRepositoryProvider.get());
  }

  public static BoardDiariesViewModel_Factory create(
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<PastOwnershipRepository> pastOwnershipRepositoryProvider) {
    // Only stores the providers. Nothing is resolved until get() runs, so a missing dependency
    // surfaces at view model creation, not here.
    return new BoardDiariesViewModel_Factory(boardDiariesRepositoryProvider, useCaseGetUserPreferencesProvider, ownershipRepositoryProvider, contextProvider, pastOwnershipRepositoryProvider);
  }

  /**
   * Calls the constructor directly with already resolved dependencies. It performs no null checks
   * of its own, so any null argument reaches the view model unchanged.
   */
  public static BoardDiariesViewModel newInstance(BoardDiariesRepository boardDiariesRepository,
      UseCaseGetUserPreferences useCaseGetUserPreferences, OwnershipRepository ownershipRepository,
      Context context, PastOwnershipRepository pastOwnershipRepository) {
    return new BoardDiariesViewModel(boardDiariesRepository, useCaseGetUserPreferences, ownershipRepository, context, pastOwnershipRepository);
  }
}
