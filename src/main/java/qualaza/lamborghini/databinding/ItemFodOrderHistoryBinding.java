/*
 * Keeps the item_fod_order_history layout, with a ConstraintLayout root, and direct references to
 * four of its views: a plain View, two image views and a text view of the app's own text view
 * type. The inflate overloads create the views and pass the root to bind. bind looks up the
 * children by id in the order the fields are declared and builds the instance only when all four
 * exist; otherwise it throws with the resource name of the first one missing.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemFodOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fodSeparatorOrders;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgBtnBackground;

  @NonNull
  public final LamboTextView txtButtonTitle;

  private ItemFodOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fodSeparatorOrders, @NonNull ImageView imgArrow,
      @NonNull ImageView imgBtnBackground, @NonNull LamboTextView txtButtonTitle) {
    this.rootView = rootView;
    this.fodSeparatorOrders = fodSeparatorOrders;
    this.imgArrow = imgArrow;
    this.imgBtnBackground = imgBtnBackground;
    this.txtButtonTitle = txtButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFodOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFodOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout params from parent and
    // still returns the new root itself. Because addView is then called on parent directly, parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_fod_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFodOrderHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss. For example, if fod_separator_orders and imgArrow are found
    // but imgBtnBackground is not, id stays at imgBtnBackground and txtButtonTitle is never
    // searched.
    missingId: {
      id = R.id.fod_separator_orders;
      View fodSeparatorOrders = ViewBindings.findChildViewById(rootView, id);
      if (fodSeparatorOrders == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgBtnBackground;
      ImageView imgBtnBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnBackground == null) {
        break missingId;
      }

      id = R.id.txtButtonTitle;
      LamboTextView txtButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtButtonTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type ends in ClassCastException
      // before an instance exists.
      return new ItemFodOrderHistoryBinding((ConstraintLayout) rootView, fodSeparatorOrders,
          imgArrow, imgBtnBackground, txtButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
