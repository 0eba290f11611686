/*
 * Binds the four required views of the telemetry tracks layout. inflate inflates
 * R.layout.fragment_telemetry_tracks and passes the root to bind, which looks up the search field,
 * progress bar, list and toolbar by id and builds the binding only if all four exist, otherwise
 * throwing with the name of the first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboEditText;

public final class FragmentTelemetryTracksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboEditText edtSearchTrack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewTracks;

  @NonNull
  public final Toolbar toolbar;

  private FragmentTelemetryTracksBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboEditText edtSearchTrack, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewTracks, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.edtSearchTrack = edtSearchTrack;
    this.progressBar = progressBar;
    this.recyclerViewTracks = recyclerViewTracks;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelemetryTracksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelemetryTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_telemetry_tracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelemetryTracksBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edt_search_track;
      LamboEditText edtSearchTrack = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchTrack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_tracks;
      RecyclerView recyclerViewTracks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTracks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The declared type here is the androidx Toolbar, so a view with this id that is not one
      // throws ClassCastException at this assignment instead of breaking out.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTelemetryTracksBinding((ConstraintLayout) rootView, edtSearchTrack,
          progressBar, recyclerViewTracks, toolbar);
    }
    // id still holds the lookup that failed; if only recycler_view_tracks is missing, the first
    // two lookups pass and the message names recycler_view_tracks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
