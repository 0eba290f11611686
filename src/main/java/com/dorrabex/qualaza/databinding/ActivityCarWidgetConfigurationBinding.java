/*
 * Wraps the car-widget configuration layout, whose ConstraintLayout root is the only view it
 * binds. inflate builds the tree and passes its root to bind, which casts it once and stores it as
 * both rootView and main.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorrabex.qualaza.R;

public final class ActivityCarWidgetConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  private ActivityCarWidgetConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarWidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarWidgetConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand, so the returned root is the layout
    // itself rather than the parent, while parent still supplies layout params; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_car_widget_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarWidgetConfigurationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // main and rootView are the same object; a root that is not a ConstraintLayout fails here with
    // ClassCastException.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivityCarWidgetConfigurationBinding((ConstraintLayout) rootView, main);
  }
}
