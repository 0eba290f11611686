/*
 * Holds typed references to the views of the rts_item layout: five labels prefixed tv, five value
 * fields of the same name without the prefix, and a separator line under a ConstraintLayout root.
 * inflate creates the view tree and passes its root to bind. bind resolves all eleven children by
 * id in a fixed order and either returns a complete binding or throws with the name of the first
 * id it could not find. The fields are final, so one instance stays tied to one inflated row for
 * its whole life.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class RtsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The LamboTextView fields receive the result of a generic lookup. If the layout holds a view of
   * another class under one of these ids, bind fails with ClassCastException instead of failing
   * later, when the view is used.
   */
  @NonNull
  public final LamboTextView averageFuelConsumption;

  @NonNull
  public final LamboTextView averageSpeed;

  @NonNull
  public final LamboTextView distance;

  @NonNull
  public final View line;

  @NonNull
  public final LamboTextView timestamp;

  @NonNull
  public final LamboTextView travelTime;

  @NonNull
  public final LamboTextView tvAverageFuelConsumption;

  @NonNull
  public final LamboTextView tvAverageSpeed;

  @NonNull
  public final LamboTextView tvDistance;

  @NonNull
  public final LamboTextView tvTimeStamp;

  @NonNull
  public final LamboTextView tvTravelTime;

  /**
   * Only bind calls this constructor, so each argument has already been checked to be non-null.
   */
  private RtsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView averageFuelConsumption, @NonNull LamboTextView averageSpeed,
      @NonNull LamboTextView distance, @NonNull View line, @NonNull LamboTextView timestamp,
      @NonNull LamboTextView travelTime, @NonNull LamboTextView tvAverageFuelConsumption,
      @NonNull LamboTextView tvAverageSpeed, @NonNull LamboTextView tvDistance,
      @NonNull LamboTextView tvTimeStamp, @NonNull LamboTextView tvTravelTime) {
    this.rootView = rootView;
    this.averageFuelConsumption = averageFuelConsumption;
    this.averageSpeed = averageSpeed;
    this.distance = distance;
    this.line = line;
    this.timestamp = timestamp;
    this.travelTime = travelTime;
    this.tvAverageFuelConsumption = tvAverageFuelConsumption;
    this.tvAverageSpeed = tvAverageSpeed;
    this.tvDistance = tvDistance;
    this.tvTimeStamp = tvTimeStamp;
    this.tvTravelTime = tvTravelTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done with addView after inflation, not by the inflater. Passing true with a null
   * parent therefore throws NullPointerException at addView.
   */
  @NonNull
  public static RtsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: if both averageFuelConsumption and tvTravelTime are missing, the first check breaks
    // out with id set to averageFuelConsumption, and that is the name reported; tvTravelTime is
    // never looked up.
    missingId: {
      id = R.id.averageFuelConsumption;
      LamboTextView averageFuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (averageFuelConsumption == null) {
        break missingId;
      }

      id = R.id.averageSpeed;
      LamboTextView averageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (averageSpeed == null) {
        break missingId;
      }

      id = R.id.distance;
      LamboTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // line is typed as plain View, so any view class carrying this id passes the check.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.timestamp;
      LamboTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.travelTime;
      LamboTextView travelTime = ViewBindings.findChildViewById(rootView, id);
      if (travelTime == null) {
        break missingId;
      }

      id = R.id.tvAverageFuelConsumption;
      LamboTextView tvAverageFuelConsumption = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageFuelConsumption == null) {
        break missingId;
      }

      id = R.id.tvAverageSpeed;
      LamboTextView tvAverageSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageSpeed == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      LamboTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvTimeStamp;
      LamboTextView tvTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStamp == null) {
        break missingId;
      }

      id = R.id.tvTravelTime;
      LamboTextView tvTravelTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelTime == null) {
        break missingId;
      }

      // The cast assumes the root inflated from rts_item is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new RtsItemBinding((ConstraintLayout) rootView, averageFuelConsumption, averageSpeed,
          distance, line, timestamp, travelTime, tvAverageFuelConsumption, tvAverageSpeed,
          tvDistance, tvTimeStamp, tvTravelTime);
    }
    // getResourceName turns the numeric id left over from the failed lookup into its full
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
