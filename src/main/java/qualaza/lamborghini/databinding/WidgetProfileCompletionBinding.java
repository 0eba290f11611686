/*
 * Turns the widget_profile_completion layout into typed fields. inflate builds the view tree and
 * passes its root to bind. bind finds a nested ConstraintLayout, two LamboImageViews and two
 * LamboTextViews by id, in field order, and throws on the first one missing. The root is stored
 * twice: once as rootView for getRoot and once as mainLayout.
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

public final class WidgetProfileCompletionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested layout found by id under the root. It is a different object from mainLayout.
   */
  @NonNull
  public final ConstraintLayout clCompletion;

  @NonNull
  public final LamboImageView ivGoldExagon;

  @NonNull
  public final LamboImageView ivPencil;

  /**
   * The same object as rootView, because bind casts the root for both.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LamboTextView tvCompletionDescription;

  @NonNull
  public final LamboTextView tvCompletionTitle;

  /**
   * Called only from bind, once all five lookups have succeeded, so no argument is null.
   */
  private WidgetProfileCompletionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCompletion, @NonNull LamboImageView ivGoldExagon,
      @NonNull LamboImageView ivPencil, @NonNull ConstraintLayout mainLayout,
      @NonNull LamboTextView tvCompletionDescription, @NonNull LamboTextView tvCompletionTitle) {
    this.rootView = rootView;
    this.clCompletion = clCompletion;
    this.ivGoldExagon = ivGoldExagon;
    this.ivPencil = ivPencil;
    this.mainLayout = mainLayout;
    this.tvCompletionDescription = tvCompletionDescription;
    this.tvCompletionTitle = tvCompletionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built and nothing is attached, so the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root that bind needs rather than
    // the parent. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.widget_profile_completion, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileCompletionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which the thrown error names.
    int id;
    missingId: {
      id = R.id.clCompletion;
      ConstraintLayout clCompletion = ViewBindings.findChildViewById(rootView, id);
      if (clCompletion == null) {
        break missingId;
      }

      id = R.id.ivGoldExagon;
      // The generic lookup is cast to LamboImageView at this assignment, so a view of another type
      // with this id throws ClassCastException.
      LamboImageView ivGoldExagon = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldExagon == null) {
        break missingId;
      }

      id = R.id.ivPencil;
      LamboImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      // Not looked up: this is the root, cast here and again in the constructor call. A root of
      // another type throws ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.tvCompletionDescription;
      LamboTextView tvCompletionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletionDescription == null) {
        break missingId;
      }

      id = R.id.tvCompletionTitle;
      LamboTextView tvCompletionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletionTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups have succeeded.
      return new WidgetProfileCompletionBinding((ConstraintLayout) rootView, clCompletion,
          ivGoldExagon, ivPencil, mainLayout, tvCompletionDescription, tvCompletionTitle);
    }
    // For example, if ivPencil is absent but clCompletion and ivGoldExagon were found, id holds
    // R.id.ivPencil and the message ends with "qualaza.lamborghini:id/ivPencil".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
