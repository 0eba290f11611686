/*
 * Binds the item_virtual_manual layout: a plain View, three LamboImageViews and a LamboTextView
 * are found by id under a root ConstraintLayout and held in one immutable object. Both inflate
 * overloads build the tree and call bind, which throws at the first id with no match, naming it.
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

public final class ItemVirtualManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View divider6;

  @NonNull
  public final LamboImageView imvArrow;

  @NonNull
  public final LamboImageView imvIcon;

  @NonNull
  public final LamboImageView imvRight;

  @NonNull
  public final LamboTextView txtDescription;

  private ItemVirtualManualBinding(@NonNull ConstraintLayout rootView, @NonNull View divider6,
      @NonNull LamboImageView imvArrow, @NonNull LamboImageView imvIcon,
      @NonNull LamboImageView imvRight, @NonNull LamboTextView txtDescription) {
    this.rootView = rootView;
    this.divider6 = divider6;
    this.imvArrow = imvArrow;
    this.imvIcon = imvIcon;
    this.imvRight = imvRight;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is done below only
    // when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_virtual_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualManualBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break hands the first missing id to the error below. For
    // example, with imvRight absent, divider6, imvArrow and imvIcon are found and the message
    // names imvRight.
    missingId: {
      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.imvArrow;
      LamboImageView imvArrow = ViewBindings.findChildViewById(rootView, id);
      if (imvArrow == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      LamboImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.imvRight;
      LamboImageView imvRight = ViewBindings.findChildViewById(rootView, id);
      if (imvRight == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      LamboTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise a ClassCastException is
      // thrown here, after every lookup has succeeded.
      return new ItemVirtualManualBinding((ConstraintLayout) rootView, divider6, imvArrow, imvIcon,
          imvRight, txtDescription);
    }
    // Builds a readable message from the missing view's full resource name and raises it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
