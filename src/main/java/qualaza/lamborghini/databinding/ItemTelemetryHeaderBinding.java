/*
 * Binds the item_telemetry_header layout: a ConstraintLayout root containing a titles container
 * with a title and a subtitle text view. inflate creates the tree and hands its root to bind. bind
 * resolves the three children by id and either builds the binding or throws, naming the first one
 * missing.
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

@SuppressWarnings("ALL")
public final class ItemTelemetryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitlesContainer;

  @NonNull
  public final LamboTextView tvTelemetryHeaderSubtitle;

  @NonNull
  public final LamboTextView tvTelemetryHeaderTitle;

  private ItemTelemetryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitlesContainer,
      @NonNull LamboTextView tvTelemetryHeaderSubtitle,
      @NonNull LamboTextView tvTelemetryHeaderTitle) {
    this.rootView = rootView;
    this.clTitlesContainer = clTitlesContainer;
    this.tvTelemetryHeaderSubtitle = tvTelemetryHeaderSubtitle;
    this.tvTelemetryHeaderTitle = tvTelemetryHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTelemetryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTelemetryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent just provides layout parameters, and the
    // manual addView below needs that parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_telemetry_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTelemetryHeaderBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run container, then subtitle, then title. If the subtitle and title are both absent,
    // only the subtitle is reported.
    missingId: {
      id = R.id.clTitlesContainer;
      ConstraintLayout clTitlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTitlesContainer == null) {
        break missingId;
      }

      id = R.id.tv_telemetry_header_subtitle;
      LamboTextView tvTelemetryHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_telemetry_header_title;
      LamboTextView tvTelemetryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTelemetryHeaderTitle == null) {
        break missingId;
      }

      // Arguments go in constructor order. Both text views are LamboTextView, so swapping them
      // still compiles but binds the title and subtitle the wrong way round.
      return new ItemTelemetryHeaderBinding((ConstraintLayout) rootView, clTitlesContainer,
          tvTelemetryHeaderSubtitle, tvTelemetryHeaderTitle);
    }
    // Reports the id in package:type/entry form, for example a name ending in
    // id/tv_telemetry_header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
