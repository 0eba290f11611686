/*
 * Declares the method through which the trip list fragment receives injected dependencies.
 */
package qualaza.lamborghini.features.board_diaries.trip_list;

public interface BDTripListFragment_GeneratedInjector {
  void injectBDTripListFragment(BDTripListFragment bDTripListFragment);
}
