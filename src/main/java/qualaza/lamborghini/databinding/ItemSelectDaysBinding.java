/*
 * Builds a typed holder for the item_select_days layout: a ConstraintLayout root with one image
 * child and one text child. inflate creates the tree and passes it to bind, which looks up both
 * children in order. bind throws a NullPointerException naming the first missing id; otherwise it
 * returns a binding with both fields set.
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

public final class ItemSelectDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivTag;

  @NonNull
  public final LamboTextView tvTag;

  private ItemSelectDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivTag, @NonNull LamboTextView tvTag) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach; the explicit addView below does that and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectDaysBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivTag;
      // Only descendants of the root are searched; ivTag is checked first, so it is the id
      // reported when both children are absent.
      LamboImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvTag;
      LamboTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ItemSelectDaysBinding((ConstraintLayout) rootView, ivTag, tvTag);
    }
    // id holds whichever child id was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
