/*
 * Binds widget_operation_button, a ConstraintLayout holding a guideline, background and action
 * icon images, an activation light view, and title and subtitle texts. inflate creates the tree,
 * and bind resolves each child once in field order, stopping at the first absent one with a
 * NullPointerException that names it. The root itself is also exposed as the field parent, so only
 * six of the seven views are searched for.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetOperationButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline13;

  @NonNull
  public final ImageView imvBg;

  @NonNull
  public final ImageView ivActionIcon;

  /**
   * This is the same object as rootView; it is not the ViewGroup parameter named parent in
   * inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final View rlActivationLight;

  @NonNull
  public final LamboTextView tvActionSubtitle;

  @NonNull
  public final LamboTextView tvActionTitle;

  private WidgetOperationButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline13, @NonNull ImageView imvBg, @NonNull ImageView ivActionIcon,
      @NonNull ConstraintLayout parent, @NonNull View rlActivationLight,
      @NonNull LamboTextView tvActionSubtitle, @NonNull LamboTextView tvActionTitle) {
    this.rootView = rootView;
    this.guideline13 = guideline13;
    this.imvBg = imvBg;
    this.ivActionIcon = ivActionIcon;
    this.parent = parent;
    this.rlActivationLight = rlActivationLight;
    this.tvActionSubtitle = tvActionSubtitle;
    this.tvActionTitle = tvActionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetOperationButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetOperationButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is the method's ViewGroup argument, not the field of the same name; false keeps
    // the returned view the layout root.
    View root = inflater.inflate(R.layout.widget_operation_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetOperationButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline13;
      // The Guideline must be present like the other children, or binding fails with its ID.
      Guideline guideline13 = ViewBindings.findChildViewById(rootView, id);
      if (guideline13 == null) {
        break missingId;
      }

      id = R.id.imvBg;
      ImageView imvBg = ViewBindings.findChildViewById(rootView, id);
      if (imvBg == null) {
        break missingId;
      }

      id = R.id.ivActionIcon;
      ImageView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      // The local parent is the root cast to ConstraintLayout; it needs no id, so a wrong root
      // type throws ClassCastException here instead of the missing-view error.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.rlActivationLight;
      // rlActivationLight is typed as plain View, so any view class carrying this id satisfies the
      // lookup.
      View rlActivationLight = ViewBindings.findChildViewById(rootView, id);
      if (rlActivationLight == null) {
        break missingId;
      }

      id = R.id.tvActionSubtitle;
      LamboTextView tvActionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionSubtitle == null) {
        break missingId;
      }

      id = R.id.tvActionTitle;
      LamboTextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      return new WidgetOperationButtonBinding((ConstraintLayout) rootView, guideline13, imvBg,
          ivActionIcon, parent, rlActivationLight, tvActionSubtitle, tvActionTitle);
    }
    // If tvActionSubtitle is missing, id still holds its ID because tvActionTitle is never
    // searched, and the message names the subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
