/*
 * Declares the hook through which the component injects the members of BoardDiariesListActivity.
 */
package qualaza.lamborghini.features.board_diaries.bd_list;

public interface BoardDiariesListActivity_GeneratedInjector {
  void injectBoardDiariesListActivity(BoardDiariesListActivity boardDiariesListActivity);
}
