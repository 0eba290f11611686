/*
 * Binds the widget_entry_point_telemetry layout, which has two image views and two text views, to
 * a holder that exposes the root ConstraintLayout twice. bind searches for the four children in
 * order and throws a NullPointerException naming the first one missing. The inflate overloads only
 * create the root and then hand it to bind.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetEntryPointTelemetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final AppCompatImageView ivGoToTelemetry;

  /**
   * Same object as rootView: bind assigns it from the root instead of searching for it, so it is
   * never null and is never checked.
   */
  @NonNull
  public final ConstraintLayout layoutWidgetEntryPoint;

  @NonNull
  public final LamboTextView textEntryPointWidgetSubtitle;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  private WidgetEntryPointTelemetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEntryPointWidget, @NonNull AppCompatImageView ivGoToTelemetry,
      @NonNull ConstraintLayout layoutWidgetEntryPoint,
      @NonNull LamboTextView textEntryPointWidgetSubtitle,
      @NonNull LamboTextView textEntryPointWidgetTitle) {
    this.rootView = rootView;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.ivGoToTelemetry = ivGoToTelemetry;
    this.layoutWidgetEntryPoint = layoutWidgetEntryPoint;
    this.textEntryPointWidgetSubtitle = textEntryPointWidgetSubtitle;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEntryPointTelemetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEntryPointTelemetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the explicit addView does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.widget_entry_point_telemetry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEntryPointTelemetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.ivGoToTelemetry;
      AppCompatImageView ivGoToTelemetry = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToTelemetry == null) {
        break missingId;
      }

      // No lookup and no id assignment, because this is the root itself, cast directly; it cannot
      // be missing, and a wrong root type throws ClassCastException here rather than a
      // NullPointerException.
      ConstraintLayout layoutWidgetEntryPoint = (ConstraintLayout) rootView;

      id = R.id.textEntryPointWidgetSubtitle;
      LamboTextView textEntryPointWidgetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetSubtitle == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      return new WidgetEntryPointTelemetryBinding((ConstraintLayout) rootView, ivEntryPointWidget,
          ivGoToTelemetry, layoutWidgetEntryPoint, textEntryPointWidgetSubtitle,
          textEntryPointWidgetTitle);
    }
    // Only breaks from the block above arrive here; the resource name has the package:type/entry
    // form, ending in id/ivGoToTelemetry when that image view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
