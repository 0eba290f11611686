/*
 * Turns the widget_profile_completion_loader layout into typed fields: nine Guidelines and a
 * ProgressBar under a root ConstraintLayout. inflate builds the view tree and passes its root to
 * bind. bind looks up all ten children by id in field order, throws NullPointerException naming
 * the first one missing, and otherwise builds the binding. No field points to the root here, so
 * getRoot is the only way to reach it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetProfileCompletionLoaderBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the root cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines only position other views, yet bind requires all nine, so removing any one from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final Guideline guideline9;

  /**
   * Looked up last in bind, after all nine guidelines.
   */
  @NonNull
  public final ProgressBar progressProfile;

  /**
   * Called only from bind, once all ten lookups have succeeded, so no argument is null.
   */
  private WidgetProfileCompletionLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8, @NonNull Guideline guideline9,
      @NonNull ProgressBar progressProfile) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.guideline9 = guideline9;
    this.progressProfile = progressProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so no layout params are built and nothing is attached. The caller must add
   * getRoot() to a container itself.
   */
  @NonNull
  public static WidgetProfileCompletionLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileCompletionLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return the parent, not the layout
    // root that bind needs. The parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.widget_profile_completion_loader, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileCompletionLoaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which the thrown error names.
    int id;
    missingId: {
      id = R.id.guideline1;
      // The generic result is cast to Guideline at this assignment, so a view of another type with
      // this id throws ClassCastException.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      // Because this lookup comes last, if both guideline3 and progressProfile are absent, id
      // still holds R.id.guideline3 when the break happens, and only that id is reported.
      id = R.id.progressProfile;
      ProgressBar progressProfile = ViewBindings.findChildViewById(rootView, id);
      if (progressProfile == null) {
        break missingId;
      }

      // Reached only after all ten lookups have succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new WidgetProfileCompletionLoaderBinding((ConstraintLayout) rootView, guideline1,
          guideline2, guideline3, guideline4, guideline5, guideline6, guideline7, guideline8,
          guideline9, progressProfile);
    }
    // getResourceName turns the int id into a readable name for the message, such as
    // "qualaza.lamborghini:id/progressProfile".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, which matches its @NonNull mark.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
