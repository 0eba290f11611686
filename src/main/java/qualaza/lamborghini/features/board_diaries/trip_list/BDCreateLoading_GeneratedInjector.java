/*
 * Declares the method through which BDCreateLoading receives injected dependencies.
 */
package qualaza.lamborghini.features.board_diaries.trip_list;

public interface BDCreateLoading_GeneratedInjector {
  void injectBDCreateLoading(BDCreateLoading bDCreateLoading);
}
