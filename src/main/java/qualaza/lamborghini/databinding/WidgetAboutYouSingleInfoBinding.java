/*
 * Binds the widget_about_you_single_info layout. Its ConstraintLayout root holds a nested
 * ConstraintLayout value container, an image, label and value texts, and two plain Views. bind
 * resolves all six by id before the private constructor runs, so every public field is non-null in
 * any instance. The nested container is found by id like any other child, while the outer root is
 * only cast; callers reach the outer one through getRoot.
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

public final class WidgetAboutYouSingleInfoBinding implements ViewBinding {
  /**
   * The outer layout view, separate from clAboutYouInfoValueContainer, which bind finds by id
   * under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAboutYouInfoValueContainer;

  @NonNull
  public final LamboImageView ivAboutYouInfoValue;

  @NonNull
  public final LamboTextView tvAboutYouInfoLabel;

  @NonNull
  public final LamboTextView tvAboutYouInfoValue;

  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vBottomSpacer;

  /**
   * Called only from bind, after all six lookups have succeeded; it stores the references as
   * given.
   */
  private WidgetAboutYouSingleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAboutYouInfoValueContainer,
      @NonNull LamboImageView ivAboutYouInfoValue, @NonNull LamboTextView tvAboutYouInfoLabel,
      @NonNull LamboTextView tvAboutYouInfoValue, @NonNull View vBottomDivider,
      @NonNull View vBottomSpacer) {
    this.rootView = rootView;
    this.clAboutYouInfoValueContainer = clAboutYouInfoValueContainer;
    this.ivAboutYouInfoValue = ivAboutYouInfoValue;
    this.tvAboutYouInfoLabel = tvAboutYouInfoLabel;
    this.tvAboutYouInfoValue = tvAboutYouInfoValue;
    this.vBottomDivider = vBottomDivider;
    this.vBottomSpacer = vBottomSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAboutYouSingleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes have no parent to produce
    // layout params from until the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAboutYouSingleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; with true the inflater would
    // return the parent, and bind would then work on the wrong view.
    View root = inflater.inflate(R.layout.widget_about_you_single_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAboutYouSingleInfoBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // This order fixes which id the error names: with both vBottomDivider and vBottomSpacer
      // absent, the message names vBottomDivider.
      id = R.id.clAboutYouInfoValueContainer;
      ConstraintLayout clAboutYouInfoValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (clAboutYouInfoValueContainer == null) {
        break missingId;
      }

      id = R.id.ivAboutYouInfoValue;
      LamboImageView ivAboutYouInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutYouInfoValue == null) {
        break missingId;
      }

      id = R.id.tvAboutYouInfoLabel;
      LamboTextView tvAboutYouInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutYouInfoLabel == null) {
        break missingId;
      }

      id = R.id.tvAboutYouInfoValue;
      LamboTextView tvAboutYouInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutYouInfoValue == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      id = R.id.vBottomSpacer;
      View vBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (vBottomSpacer == null) {
        break missingId;
      }

      // Reached only when all six children are non-null. The outer root is cast here, so a layout
      // whose root is not a ConstraintLayout throws ClassCastException at this point.
      return new WidgetAboutYouSingleInfoBinding((ConstraintLayout) rootView,
          clAboutYouInfoValueContainer, ivAboutYouInfoValue, tvAboutYouInfoLabel,
          tvAboutYouInfoValue, vBottomDivider, vBottomSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
