/*
 * Binds the item_lambo_simple_selection layout: a ConstraintLayout root with three required child
 * views. The inflate overloads create the view tree, and bind resolves the children by id into the
 * final fields, throwing on the first one it cannot find. Once built, the binding only hands out
 * the views it holds.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemLamboSimpleSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivItemCheck;

  @NonNull
  public final LamboTextView tvItemValue;

  @NonNull
  public final View vDivider;

  /**
   * Private and free of checks; each parameter has already been proven non-null by bind.
   */
  private ItemLamboSimpleSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivItemCheck, @NonNull LamboTextView tvItemValue,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivItemCheck = ivItemCheck;
    this.tvItemValue = tvItemValue;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLamboSimpleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLamboSimpleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root stays the inflated layout itself, and
    // a later failure in bind cannot report the parent instead.
    View root = inflater.inflate(R.layout.item_lambo_simple_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLamboSimpleSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view, keeping its id for the error message.
    int id;
    // Checked in the order ivItemCheck, tvItemValue, vDivider. If only vDivider is absent, the
    // first two lookups succeed and the message names vDivider.
    missingId: {
      id = R.id.ivItemCheck;
      LamboImageView ivItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCheck == null) {
        break missingId;
      }

      id = R.id.tvItemValue;
      LamboTextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The rootView cast requires a ConstraintLayout root and is evaluated only after all three
      // children have been found.
      return new ItemLamboSimpleSelectionBinding((ConstraintLayout) rootView, ivItemCheck,
          tvItemValue, vDivider);
    }
    // Rebuilds a readable resource name from the id left by the break, so the error names the view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
