/*
 * Declares the method through which the trip detail activity receives injected dependencies.
 */
package qualaza.lamborghini.features.board_diaries.trip_detail;

public interface BDTripDetailActivity_GeneratedInjector {
  void injectBDTripDetailActivity(BDTripDetailActivity bDTripDetailActivity);
}
