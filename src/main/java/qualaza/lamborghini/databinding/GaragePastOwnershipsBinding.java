/*
 * Wraps a layout whose root is the past-ownerships widget itself, exposing that one view both as
 * the root and as pastOwnershipRecyclerView. No child lookups take place, so bind only checks for
 * null and casts.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;
import qualaza.lamborghini.ui.garage.pastownerships.GaragePastOwnershipsWidget;

public final class GaragePastOwnershipsBinding implements ViewBinding {
  @NonNull
  private final GaragePastOwnershipsWidget rootView;

  @NonNull
  public final GaragePastOwnershipsWidget pastOwnershipRecyclerView;

  private GaragePastOwnershipsBinding(@NonNull GaragePastOwnershipsWidget rootView,
      @NonNull GaragePastOwnershipsWidget pastOwnershipRecyclerView) {
    this.rootView = rootView;
    this.pastOwnershipRecyclerView = pastOwnershipRecyclerView;
  }

  @Override
  @NonNull
  public GaragePastOwnershipsWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static GaragePastOwnershipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaragePastOwnershipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment inside inflate is always false, and parent only supplies layout params. addView
    // attaches the root when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.garage_past_ownerships, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaragePastOwnershipsBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check bind could return a holder with null
    // fields despite the @NonNull annotations.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the root is a GaragePastOwnershipsWidget. Both
    // fields then refer to this single object.
    GaragePastOwnershipsWidget pastOwnershipRecyclerView = (GaragePastOwnershipsWidget) rootView;

    return new GaragePastOwnershipsBinding((GaragePastOwnershipsWidget) rootView,
        pastOwnershipRecyclerView);
  }
}
