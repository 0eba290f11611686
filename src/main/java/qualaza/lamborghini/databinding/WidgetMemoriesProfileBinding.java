/*
 * Binds the widget_memories_profile layout: inflate builds it under an optional parent, and bind
 * resolves five named children plus the root into final fields. bind checks the views in field
 * order and stops at the first absent one, throwing a NullPointerException that carries that
 * view's resource name. layoutWidgetEntryPoint is not looked up; it is the root itself, so it can
 * never be reported missing.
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

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetMemoriesProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LamboImageView imvGo;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final ConstraintLayout layoutWidgetEntryPoint;

  @NonNull
  public final LamboTextView txtNumber;

  @NonNull
  public final LamboTextView txtTitle;

  private WidgetMemoriesProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView card, @NonNull LamboImageView imvGo,
      @NonNull AppCompatImageView ivEntryPointWidget,
      @NonNull ConstraintLayout layoutWidgetEntryPoint, @NonNull LamboTextView txtNumber,
      @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.card = card;
    this.imvGo = imvGo;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.layoutWidgetEntryPoint = layoutWidgetEntryPoint;
    this.txtNumber = txtNumber;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMemoriesProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMemoriesProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when parent is given; parent only
    // supplies layout parameters for it.
    View root = inflater.inflate(R.layout.widget_memories_profile, parent, false);
    // Because adding happens here rather than inside the inflater, a true flag with a null parent
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMemoriesProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first so the throw below reports the failed lookup; if both imvGo and
    // txtTitle are absent, only imvGo is named, because the block exits at the first null.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.imvGo;
      LamboImageView imvGo = ViewBindings.findChildViewById(rootView, id);
      if (imvGo == null) {
        break missingId;
      }

      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      // The root doubles as layoutWidgetEntryPoint, so no id is checked; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      ConstraintLayout layoutWidgetEntryPoint = (ConstraintLayout) rootView;

      id = R.id.txtNumber;
      LamboTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new WidgetMemoriesProfileBinding((ConstraintLayout) rootView, card, imvGo,
          ivEntryPointWidget, layoutWidgetEntryPoint, txtNumber, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
