/*
 * Declares the method through which the trip list activity receives injected dependencies.
 */
package qualaza.lamborghini.features.board_diaries.trip_list;

public interface BDTripListActivity_GeneratedInjector {
  void injectBDTripListActivity(BDTripListActivity bDTripListActivity);
}
