/*
 * Gives typed access to the views of widget_telemetry_profile: a card, the imvGo and
 * ivEntryPointWidget images, and the number and title texts. inflate builds the view tree and
 * passes it to bind. bind checks five children by id in order and stops at the first one missing,
 * throwing with its resource name. The root ConstraintLayout is stored as rootView and again as
 * layoutWidgetEntryPoint, so both names refer to one object and a returned binding holds no nulls.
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

public final class WidgetTelemetryProfileBinding implements ViewBinding {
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

  private WidgetTelemetryProfileBinding(@NonNull ConstraintLayout rootView,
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
  public static WidgetTelemetryProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTelemetryProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the return value; the attach,
    // if asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_telemetry_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTelemetryProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves the failing id for the message
      // below.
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

      // layoutWidgetEntryPoint is the root cast rather than a lookup, so it needs no null check. A
      // root that is not a ConstraintLayout throws ClassCastException here, and only after card,
      // imvGo and ivEntryPointWidget have been found.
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

      // Every looked-up view is non-null at this point, and the root is passed both as rootView
      // and as layoutWidgetEntryPoint.
      return new WidgetTelemetryProfileBinding((ConstraintLayout) rootView, card, imvGo,
          ivEntryPointWidget, layoutWidgetEntryPoint, txtNumber, txtTitle);
    }
    // For example, a layout lacking txtTitle throws "Missing required view with ID:
    // qualaza.lamborghini:id/txtTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
