/*
 * Binds the activity_warning_landscape layout, exposing its warnings list and toolbar as typed,
 * non-null fields. Inflating goes through bind, which requires both children and throws on the
 * first one missing, naming its ID.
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
import qualaza.lamborghini.widgets.LamboToolbar;

public final class ActivityWarningLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvWarnings;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Only bind calls this, after confirming both views exist.
   */
  private ActivityWarningLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvWarnings, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.rvWarnings = rvWarnings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below, not by the inflater. The parent therefore
    // has to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_warning_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningLandscapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // rvWarnings is checked before toolbar, so if both are absent the error names rvWarnings.
      id = R.id.rvWarnings;
      RecyclerView rvWarnings = ViewBindings.findChildViewById(rootView, id);
      if (rvWarnings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivityWarningLandscapeBinding((ConstraintLayout) rootView, rvWarnings, toolbar);
    }
    // id still holds whichever lookup failed, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
