/*
 * Binds the widget_forced_enrollment layout, whose ConstraintLayout root is exposed both as
 * mainLayout and through getRoot, together with its single RecyclerView. bind throws a
 * NullPointerException naming the list's ID when that list is absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetForcedEnrollmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView rvForcedEnrollment;

  private WidgetForcedEnrollmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView rvForcedEnrollment) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rvForcedEnrollment = rvForcedEnrollment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetForcedEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetForcedEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added below when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_forced_enrollment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetForcedEnrollmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mainLayout is the root view cast, not a lookup, so it is the same object getRoot returns;
      // a root of another type throws ClassCastException before any ID is stored in id.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.rv_forced_enrollment;
      RecyclerView rvForcedEnrollment = ViewBindings.findChildViewById(rootView, id);
      if (rvForcedEnrollment == null) {
        break missingId;
      }

      return new WidgetForcedEnrollmentBinding((ConstraintLayout) rootView, mainLayout,
          rvForcedEnrollment);
    }
    // Only the RecyclerView lookup can break out of the block, so id is always
    // R.id.rv_forced_enrollment at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
