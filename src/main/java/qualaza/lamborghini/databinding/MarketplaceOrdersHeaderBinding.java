/*
 * Binds a marketplace orders header layout with a single title text view under a ConstraintLayout
 * root. inflate builds the tree and bind looks up the title by ID; if it is missing, bind throws
 * with its resource name instead of returning.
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

public final class MarketplaceOrdersHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.txtTitle as a LamboTextView and set once by the constructor.
   */
  @NonNull
  public final LamboTextView txtTitle;

  private MarketplaceOrdersHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketplaceOrdersHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind gets the layout's own root, then attaches with addView only when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static MarketplaceOrdersHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.marketplace_orders_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketplaceOrdersHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block if the child view is missing; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Cast only after the lookup succeeds; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MarketplaceOrdersHeaderBinding((ConstraintLayout) rootView, txtTitle);
    }
    // Converts the ID to a name ending in id/txtTitle, so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
