/*
 * Binds the toolbar layout that carries a navigation icon, a page indicator and a title, all under
 * a ConstraintLayout root. Inflation and binding form one path: inflate creates the views without
 * attaching, optionally adds them to the parent, then bind resolves the three children and builds
 * the immutable binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamborghiniPageIndicator;

public final class ToolbarWithPageIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvNavigationIcon;

  @NonNull
  public final LamborghiniPageIndicator pageIndicator;

  @NonNull
  public final LamboTextView toobarTitle;

  private ToolbarWithPageIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvNavigationIcon, @NonNull LamborghiniPageIndicator pageIndicator,
      @NonNull LamboTextView toobarTitle) {
    this.rootView = rootView;
    this.imvNavigationIcon = imvNavigationIcon;
    this.pageIndicator = pageIndicator;
    this.toobarTitle = toobarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarWithPageIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarWithPageIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root by hand keeps the returned root
    // equal to the layout's own root, which bind needs. A null parent with attachToParent true
    // throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.toolbar_with_page_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarWithPageIndicatorBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block on the first one missing.
    int id;
    missingId: {
      // If both the icon and the indicator are absent, only the icon's ID is reported, since the
      // block exits on the first null.
      id = R.id.imvNavigationIcon;
      ImageView imvNavigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvNavigationIcon == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      LamborghiniPageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.toobarTitle;
      LamboTextView toobarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toobarTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new ToolbarWithPageIndicatorBinding((ConstraintLayout) rootView, imvNavigationIcon,
          pageIndicator, toobarTitle);
    }
    // Converts the integer ID into its package-qualified resource name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
