/*
 * Supplies BoardDiariesListViewModel instances from four dependencies: a board diaries repository,
 * an ownership repository, an Android Context and a user-preferences use case. The constructor
 * keeps one Provider for each. get() resolves all four on every call and passes them to
 * newInstance, which calls the view model constructor. Unlike the detail view model, the Context
 * here comes third and the preferences use case last.
 */
package qualaza.lamborghini.features.board_diaries.bd_list;

import android.content.Context;

import qualaza.lamborghini.core.data.board_diaries.BoardDiariesRepository;
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository;
import qualaza.lamborghini.core.domain.use_case.user.UseCaseGetUserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardDiariesListViewModel_Factory implements Factory<BoardDiariesListViewModel> {
  private final Provider<BoardDiariesRepository> boardDiariesRepositoryProvider;

  private final Provider<OwnershipRepository> ownershipRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider;

  public BoardDiariesListViewModel_Factory(
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    this.boardDiariesRepositoryProvider = boardDiariesRepositoryProvider;
    this.ownershipRepositoryProvider = ownershipRepositoryProvider;
    this.contextProvider = contextProvider;
    this.useCaseGetUserPreferencesProvider = useCaseGetUserPreferencesProvider;
  }

  @Override
  public BoardDiariesListViewModel get() {
    // Every call produces a new view model. The argument order follows newInstance's parameter
    // list, and because the four types differ, a misordered argument would not compile.
    return newInstance(boardDiariesRepositoryProvider.get(), ownershipRepositoryProvider.get(), contextProvider.get(), useCaseGetUserPreferencesProvider.get());
  }

  public static BoardDiariesListViewModel_Factory create(
      Provider<BoardDiariesRepository> boardDiariesRepositoryProvider,
      Provider<OwnershipRepository> ownershipRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<UseCaseGetUserPreferences> useCaseGetUserPreferencesProvider) {
    // Only stores the providers. Dependency resolution is deferred to get(), so failures appear
    // when a view model is requested.
    return new BoardDiariesListViewModel_Factory(boardDiariesRepositoryProvider, ownershipRepositoryProvider, contextProvider, useCaseGetUserPreferencesProvider);
  }

  public static BoardDiariesListViewModel newInstance(
      BoardDiariesRepository boardDiariesRepository, OwnershipRepository ownershipRepository,
      Context context, UseCaseGetUserPreferences useCaseGetUserPreferences) {
    // Direct constructor call with no checks of its own, so null arguments pass straight through
    // to the view model.
    return new BoardDiariesListViewModel(boardDiariesRepository, ownershipRepository, context, useCaseGetUserPreferences);
  }
}
