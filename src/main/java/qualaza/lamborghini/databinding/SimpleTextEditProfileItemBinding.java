/*
 * Wraps one inflated simple_text_edit_profile_item view tree and keeps direct references to its
 * check image, item text and bottom divider, so callers do not repeat ID lookups. Both inflate
 * overloads build the tree and pass its root to bind. bind finds each required child, throws with
 * the resource name of the first one that is absent, and otherwise calls the private constructor.
 * The root must be a ConstraintLayout, and it is exposed both through getRoot and as layoutMain.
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

public final class SimpleTextEditProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView imgChecked;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LamboTextView txtItem;

  @NonNull
  public final View vBottomDivider;

  private SimpleTextEditProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView imgChecked, @NonNull ConstraintLayout layoutMain,
      @NonNull LamboTextView txtItem, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.imgChecked = imgChecked;
    this.layoutMain = layoutMain;
    this.txtItem = txtItem;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextEditProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextEditProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout parameters resolve against it, and attaching is
    // done separately below. When attachToParent is true, parent must therefore be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.simple_text_edit_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextEditProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID looked up most recently, so breaking out of this block lets the code
    // after it name the exact view that is absent. Lookups run imgChecked, txtItem,
    // vBottomDivider, and only the first absent one is reported.
    missingId: {
      id = R.id.imgChecked;
      LamboImageView imgChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgChecked == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after imgChecked has
      // been found and before txtItem is checked.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.txtItem;
      LamboTextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      return new SimpleTextEditProfileItemBinding((ConstraintLayout) rootView, imgChecked,
          layoutMain, txtItem, vBottomDivider);
    }
    // getResourceName returns a name such as package:id/txtItem, which ends up in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
