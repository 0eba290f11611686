/*
 * Binds the fragment_tech_support layout, which holds a RecyclerView and a LamboToolbar. The
 * inflate methods build the tree and pass it to bind. bind looks up both children by ID and
 * constructs the binding only when both are found; otherwise it throws a NullPointerException
 * naming the missing ID.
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

public final class FragmentTechSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItems;

  /**
   * Bound as a LamboToolbar, so a layout view with this ID of any other type throws
   * ClassCastException during bind.
   */
  @NonNull
  public final LamboToolbar toolbar;

  private FragmentTechSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItems, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerItems = recyclerItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTechSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTechSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false during inflation; the root is added below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_tech_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTechSupportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // If recyclerItems is missing, the toolbar lookup is never tried and id stays
      // R.id.recyclerItems.
      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the top view to be a ConstraintLayout, or ClassCastException is thrown.
      return new FragmentTechSupportBinding((ConstraintLayout) rootView, recyclerItems, toolbar);
    }
    // Reached only through a break; the message carries the resource name of whichever ID was set
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
