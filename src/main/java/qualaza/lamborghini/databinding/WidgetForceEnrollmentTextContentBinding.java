/*
 * Binds the title and description text views of the widget_force_enrollment_text_content layout to
 * typed fields. inflate inflates the layout detached and, if asked, adds it to the parent before
 * handing the root to bind. bind requires both views and throws a NullPointerException naming the
 * first missing one.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetForceEnrollmentTextContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView tvContentFirstDescription;

  @NonNull
  public final LamboTextView tvContentTitle;

  private WidgetForceEnrollmentTextContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView tvContentFirstDescription, @NonNull LamboTextView tvContentTitle) {
    this.rootView = rootView;
    this.tvContentFirstDescription = tvContentFirstDescription;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetForceEnrollmentTextContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetForceEnrollmentTextContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_force_enrollment_text_content, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetForceEnrollmentTextContentBinding bind(@NonNull View rootView) {
    int id;
    // The description is looked up before the title, so if both are missing the message names the
    // description's ID and the title is never searched.
    missingId: {
      id = R.id.tvContentFirstDescription;
      LamboTextView tvContentFirstDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvContentFirstDescription == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      LamboTextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of any other type throws ClassCastException
      // here.
      return new WidgetForceEnrollmentTextContentBinding((ConstraintLayout) rootView,
          tvContentFirstDescription, tvContentTitle);
    }
    // id still holds the failed lookup's ID, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
