/*
 * Holds typed references to the fragment_warning layout's list and toolbar under a
 * ConstraintLayout root. The inflate methods hand the inflated root to bind. bind looks up the two
 * views and either builds the binding or throws with the id of the first view it could not find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentWarningBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final RecyclerView rvWarnings;

  @NonNull public final LamboToolbar toolbar;

  /**
   * Private; only bind creates instances, after both views are found.
   */
  private FragmentWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWarnings, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.rvWarnings = rvWarnings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned. Any parent given only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_warning, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // rvWarnings is checked first, so if both views are missing, the message names rvWarnings.
    missingId: {
      id = R.id.rvWarnings;
      RecyclerView rvWarnings = ViewBindings.findChildViewById(rootView, id);
      if (rvWarnings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once both lookups succeed.
      return new FragmentWarningBinding((ConstraintLayout) rootView, rvWarnings, toolbar);
    }
    // Builds a name such as "qualaza.lamborghini:id/rvWarnings" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
