/*
 * Declares the hook through which the component injects the members of BoardDiariesActivity.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail;

public interface BoardDiariesActivity_GeneratedInjector {
  void injectBoardDiariesActivity(BoardDiariesActivity boardDiariesActivity);
}
