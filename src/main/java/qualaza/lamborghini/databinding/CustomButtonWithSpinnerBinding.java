/*
 * Gives typed access to a button layout that pairs a button with a circular progress indicator, a
 * frame layout and a separator. Both inflate overloads end in bind, which needs all four views
 * under a ConstraintLayout root and otherwise throws naming the first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;

public final class CustomButtonWithSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btn;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final View separator;

  private CustomButtonWithSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btn, @NonNull CircularProgressIndicator circularProgress,
      @NonNull FrameLayout frameLayout2, @NonNull View separator) {
    this.rootView = rootView;
    this.btn = btn;
    this.circularProgress = circularProgress;
    this.frameLayout2 = frameLayout2;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomButtonWithSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no parent-based layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomButtonWithSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because attaching here as well would make the addView below fail,
    // since the view would already have a parent.
    View root = inflater.inflate(R.layout.custom_button_with_spinner, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomButtonWithSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order btn, circularProgress, frameLayout2, separator decides which id is reported; a
    // layout missing both the indicator and the separator names circularProgress.
    missingId: {
      id = R.id.btn;
      LamboMaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new CustomButtonWithSpinnerBinding((ConstraintLayout) rootView, btn, circularProgress,
          frameLayout2, separator);
    }
    // The id kept from the failed step is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
