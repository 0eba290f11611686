/*
 * Binds the fillable caring row to final fields: a ConstraintLayout root with a container layout,
 * three LamboImageViews for the arrow and the left and right drawables, label and value
 * LamboTextViews, and two divider Views. Callers inflate through either inflate overload, which
 * delegates to bind, or call bind on an existing view. bind looks up eight children by ID in a
 * fixed order and throws a NullPointerException naming the first absent one, so every field of a
 * returned instance is non-null.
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

public final class WidgetCaringFillableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCaringFillableContainer;

  @NonNull
  public final LamboImageView ivArrow;

  @NonNull
  public final LamboImageView ivLeftDrawable;

  @NonNull
  public final LamboImageView ivRightDrawable;

  @NonNull
  public final LamboTextView tvFillableLabel;

  @NonNull
  public final LamboTextView tvFillableValue;

  /**
   * Typed as plain View, so a view of any class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vLeftDrawableDivider;

  private WidgetCaringFillableBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCaringFillableContainer, @NonNull LamboImageView ivArrow,
      @NonNull LamboImageView ivLeftDrawable, @NonNull LamboImageView ivRightDrawable,
      @NonNull LamboTextView tvFillableLabel, @NonNull LamboTextView tvFillableValue,
      @NonNull View vBottomDivider, @NonNull View vLeftDrawableDivider) {
    this.rootView = rootView;
    this.clCaringFillableContainer = clCaringFillableContainer;
    this.ivArrow = ivArrow;
    this.ivLeftDrawable = ivLeftDrawable;
    this.ivRightDrawable = ivRightDrawable;
    this.tvFillableLabel = tvFillableLabel;
    this.tvFillableValue = tvFillableValue;
    this.vBottomDivider = vBottomDivider;
    this.vLeftDrawableDivider = vLeftDrawableDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCaringFillableBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCaringFillableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation, so the parent only shapes layout parameters;
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.widget_caring_fillable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCaringFillableBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break exits with id on the failing view; with the
    // label present but tvFillableValue absent, the message names tvFillableValue and the two
    // dividers are never checked.
    missingId: {
      id = R.id.clCaringFillableContainer;
      ConstraintLayout clCaringFillableContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCaringFillableContainer == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      LamboImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivLeftDrawable;
      LamboImageView ivLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftDrawable == null) {
        break missingId;
      }

      id = R.id.ivRightDrawable;
      LamboImageView ivRightDrawable = ViewBindings.findChildViewById(rootView, id);
      if (ivRightDrawable == null) {
        break missingId;
      }

      id = R.id.tvFillableLabel;
      LamboTextView tvFillableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFillableLabel == null) {
        break missingId;
      }

      id = R.id.tvFillableValue;
      LamboTextView tvFillableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFillableValue == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      id = R.id.vLeftDrawableDivider;
      View vLeftDrawableDivider = ViewBindings.findChildViewById(rootView, id);
      if (vLeftDrawableDivider == null) {
        break missingId;
      }

      // The root cast happens only after all eight lookups, so a root that is not a
      // ConstraintLayout but has every child throws ClassCastException here instead.
      return new WidgetCaringFillableBinding((ConstraintLayout) rootView,
          clCaringFillableContainer, ivArrow, ivLeftDrawable, ivRightDrawable, tvFillableLabel,
          tvFillableValue, vBottomDivider, vLeftDrawableDivider);
    }
    // getResourceName maps the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
