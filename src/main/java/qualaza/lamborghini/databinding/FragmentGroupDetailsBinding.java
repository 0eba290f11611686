/*
 * Holds the views of the fragment_group_details layout: its ConstraintLayout root, a RecyclerView,
 * a toolbar and a text view. inflate creates the layout and hands it to bind, which fetches the
 * three children by id and stops at the first one missing.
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
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentGroupDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtPeriod;

  private FragmentGroupDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvNotifications, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtPeriod) {
    this.rootView = rootView;
    this.rvNotifications = rvNotifications;
    this.toolbar = toolbar;
    this.txtPeriod = txtPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so root is always the layout's own root view
    // and bind can cast it.
    View root = inflater.inflate(R.layout.fragment_group_details, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to a single error path that reports the missing view id.
    int id;
    missingId: {
      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      // If rvNotifications resolved but this lookup fails, id is R.id.toolbar when the error path
      // runs, and the message names qualaza.lamborghini:id/toolbar.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtPeriod;
      LamboTextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPeriod == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentGroupDetailsBinding((ConstraintLayout) rootView, rvNotifications, toolbar,
          txtPeriod);
    }
    // For example, a missing period text reports "Missing required view with ID:
    // qualaza.lamborghini:id/txtPeriod".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
