/*
 * Declares the hook through which the component injects the members of BoardDiariesListFragment.
 */
package qualaza.lamborghini.features.board_diaries.bd_list;

public interface BoardDiariesListFragment_GeneratedInjector {
  void injectBoardDiariesListFragment(BoardDiariesListFragment boardDiariesListFragment);
}
