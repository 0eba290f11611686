/*
 * Turns the item_telemetry_track layout into a holder of typed view references. Both inflate
 * overloads build the view tree and pass it to bind, so every path uses the same lookup. bind
 * finds an image view and a text view by id under the root, and fails with the name of the first
 * one it cannot find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class ItemTelemetryTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTrack;

  @NonNull
  public final AppCompatTextView tvTrack;

  private ItemTelemetryTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTrack, @NonNull AppCompatTextView tvTrack) {
    this.rootView = rootView;
    this.ivTrack = ivTrack;
    this.tvTrack = tvTrack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTelemetryTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTelemetryTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a non-null parent still supplies
    // layout params. Attaching happens just below, only on request, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_telemetry_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTelemetryTrackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view for the error message.
    missingId: {
      id = R.id.iv_track;
      ImageView ivTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivTrack == null) {
        break missingId;
      }

      id = R.id.tv_track;
      AppCompatTextView tvTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTrack == null) {
        break missingId;
      }

      return new ItemTelemetryTrackBinding((ConstraintLayout) rootView, ivTrack, tvTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
