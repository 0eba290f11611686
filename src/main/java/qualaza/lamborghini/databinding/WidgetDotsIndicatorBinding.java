/*
 * Wraps the widget_dots_indicator layout, which exposes only its LinearLayout root and no child
 * views. inflate builds the tree and bind turns it into the binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;

public final class WidgetDotsIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetDotsIndicatorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDotsIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDotsIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only when requested, and then a non-null parent is required.
    View root = inflater.inflate(R.layout.widget_dots_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDotsIndicatorBinding bind(@NonNull View rootView) {
    // bind has no descendants to look up, so this null check is its only validation before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout. Any other view type throws ClassCastException here.
    return new WidgetDotsIndicatorBinding((LinearLayout) rootView);
  }
}
