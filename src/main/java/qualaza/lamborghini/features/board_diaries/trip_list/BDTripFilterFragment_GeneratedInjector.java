/*
 * Declares the method through which the trip filter fragment receives injected dependencies.
 */
package qualaza.lamborghini.features.board_diaries.trip_list;

public interface BDTripFilterFragment_GeneratedInjector {
  void injectBDTripFilterFragment(BDTripFilterFragment bDTripFilterFragment);
}
