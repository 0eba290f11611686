/*
 * Declares the hook through which the component injects the members of BoardDiaryDetailFragment.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail;

public interface BoardDiaryDetailFragment_GeneratedInjector {
  void injectBoardDiaryDetailFragment(BoardDiaryDetailFragment boardDiaryDetailFragment);
}
