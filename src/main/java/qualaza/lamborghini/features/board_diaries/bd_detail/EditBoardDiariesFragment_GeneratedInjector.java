/*
 * Declares the hook through which the component injects the members of EditBoardDiariesFragment.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail;

public interface EditBoardDiariesFragment_GeneratedInjector {
  void injectEditBoardDiariesFragment(EditBoardDiariesFragment editBoardDiariesFragment);
}
