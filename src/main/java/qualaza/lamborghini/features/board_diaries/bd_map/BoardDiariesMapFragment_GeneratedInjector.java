/*
 * Declares the method through which the map fragment receives injected dependencies.
 */
package qualaza.lamborghini.features.board_diaries.bd_map;

public interface BoardDiariesMapFragment_GeneratedInjector {
  void injectBoardDiariesMapFragment(BoardDiariesMapFragment boardDiariesMapFragment);
}
