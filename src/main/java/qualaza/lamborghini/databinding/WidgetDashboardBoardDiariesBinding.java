/*
 * Wraps the widget_dashboard_board_diaries layout in a holder of eight required views, all found
 * under a ConstraintLayout root: three LamboTextViews, two ConstraintLayouts, a RecyclerView and
 * two image views. The inflate overloads produce the view tree and hand it to bind. bind is also
 * usable on its own for a tree inflated elsewhere. bind checks the views one at a time in
 * declaration order, and either returns a fully populated binding or throws naming the first view
 * that is absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetDashboardBoardDiariesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ConstraintLayout type rather than
   * plain View, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView activateTrackingMsg;

  @NonNull
  public final AppCompatImageView bdIconSearch;

  @NonNull
  public final LamboTextView bdTripsTitle;

  @NonNull
  public final ConstraintLayout layoutActivateTracking;

  @NonNull
  public final ConstraintLayout layoutAllTrip;

  @NonNull
  public final RecyclerView rvTripsDashboard;

  @NonNull
  public final ImageView trackingImage;

  @NonNull
  public final LamboTextView tripsDescTxt;

  /**
   * Each argument has passed bind's null check, so the public fields can be read without null
   * handling.
   */
  private WidgetDashboardBoardDiariesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView activateTrackingMsg, @NonNull AppCompatImageView bdIconSearch,
      @NonNull LamboTextView bdTripsTitle, @NonNull ConstraintLayout layoutActivateTracking,
      @NonNull ConstraintLayout layoutAllTrip, @NonNull RecyclerView rvTripsDashboard,
      @NonNull ImageView trackingImage, @NonNull LamboTextView tripsDescTxt) {
    this.rootView = rootView;
    this.activateTrackingMsg = activateTrackingMsg;
    this.bdIconSearch = bdIconSearch;
    this.bdTripsTitle = bdTripsTitle;
    this.layoutActivateTracking = layoutActivateTracking;
    this.layoutAllTrip = layoutAllTrip;
    this.rvTripsDashboard = rvTripsDashboard;
    this.trackingImage = trackingImage;
    this.tripsDescTxt = tripsDescTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDashboardBoardDiariesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDashboardBoardDiariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater size the root for that
    // container without adding it. Adding is done just below, and only on request.
    View root = inflater.inflate(R.layout.widget_dashboard_board_diaries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDashboardBoardDiariesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Eight lookups each follow the same pattern: set id, find the view, break on null. Adding a
    // view to the layout means adding one such step here, plus a field and a constructor
    // parameter.
    missingId: {
      id = R.id.activateTrackingMsg;
      LamboTextView activateTrackingMsg = ViewBindings.findChildViewById(rootView, id);
      if (activateTrackingMsg == null) {
        break missingId;
      }

      id = R.id.bdIconSearch;
      // findChildViewById infers its return type from the variable. If the view found under this
      // id is not an AppCompatImageView, the assignment throws ClassCastException rather than
      // breaking to the error path.
      AppCompatImageView bdIconSearch = ViewBindings.findChildViewById(rootView, id);
      if (bdIconSearch == null) {
        break missingId;
      }

      id = R.id.bdTripsTitle;
      LamboTextView bdTripsTitle = ViewBindings.findChildViewById(rootView, id);
      if (bdTripsTitle == null) {
        break missingId;
      }

      id = R.id.layoutActivateTracking;
      ConstraintLayout layoutActivateTracking = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivateTracking == null) {
        break missingId;
      }

      id = R.id.layoutAllTrip;
      ConstraintLayout layoutAllTrip = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllTrip == null) {
        break missingId;
      }

      id = R.id.rv_trips_dashboard;
      RecyclerView rvTripsDashboard = ViewBindings.findChildViewById(rootView, id);
      if (rvTripsDashboard == null) {
        break missingId;
      }

      id = R.id.trackingImage;
      ImageView trackingImage = ViewBindings.findChildViewById(rootView, id);
      if (trackingImage == null) {
        break missingId;
      }

      id = R.id.tripsDescTxt;
      LamboTextView tripsDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (tripsDescTxt == null) {
        break missingId;
      }

      // All eight views exist at this point. The root itself is cast, so a non-ConstraintLayout
      // root fails here with ClassCastException.
      return new WidgetDashboardBoardDiariesBinding((ConstraintLayout) rootView, activateTrackingMsg,
          bdIconSearch, bdTripsTitle, layoutActivateTracking, layoutAllTrip, rvTripsDashboard,
          trackingImage, tripsDescTxt);
    }
    // Only the first absent view is named, e.g. "qualaza.lamborghini:id/bdIconSearch" when
    // that is the earliest one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
