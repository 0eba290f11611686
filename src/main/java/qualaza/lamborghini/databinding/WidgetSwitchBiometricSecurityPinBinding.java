/*
 * Binds the views of the widget_switch_biometric_security_pin layout to typed fields, so callers
 * can use the title, subtitle, switch, pencil image, forgot-PIN label and bottom divider without
 * doing their own lookups. Both inflate overloads end in bind. bind resolves each child by id in a
 * fixed order, then either builds the holder through the private constructor or throws, naming the
 * first id it could not find. The root ConstraintLayout is held twice: as rootView for getRoot and
 * as the public background field.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetSwitchBiometricSecurityPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final LamboTextView forgotPinLabel;

  @NonNull
  public final LamboImageView ivPencil;

  @NonNull
  public final LamboSwitch securityPinSwitch;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final View vBottomDivider;

  private WidgetSwitchBiometricSecurityPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull LamboTextView forgotPinLabel,
      @NonNull LamboImageView ivPencil, @NonNull LamboSwitch securityPinSwitch,
      @NonNull LamboTextView subtitle, @NonNull LamboTextView title, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.background = background;
    this.forgotPinLabel = forgotPinLabel;
    this.ivPencil = ivPencil;
    this.securityPinSwitch = securityPinSwitch;
    this.subtitle = subtitle;
    this.title = title;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSwitchBiometricSecurityPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root's layout_* attributes are not turned into layout
    // params and the view is not attached; the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSwitchBiometricSecurityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here.
    // Attaching is left to addView below, which keeps the returned view the inflated root rather
    // than parent.
    View root = inflater.inflate(R.layout.widget_switch_biometric_security_pin, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSwitchBiometricSecurityPinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // background is the root itself, taken by cast rather than by lookup, so it cannot be
      // missing. A root that is not a ConstraintLayout fails here with a ClassCastException before
      // any id is checked.
      ConstraintLayout background = (ConstraintLayout) rootView;
      // id is assigned before each lookup, so after a break it holds the id that failed and the
      // message below names it.
      id = R.id.forgotPinLabel;
      LamboTextView forgotPinLabel = ViewBindings.findChildViewById(rootView, id);
      if (forgotPinLabel == null) {
        break missingId;
      }

      id = R.id.ivPencil;
      LamboImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      id = R.id.securityPinSwitch;
      LamboSwitch securityPinSwitch = ViewBindings.findChildViewById(rootView, id);
      if (securityPinSwitch == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; rootView and background are the same
      // object.
      return new WidgetSwitchBiometricSecurityPinBinding((ConstraintLayout) rootView, background,
          forgotPinLabel, ivPencil, securityPinSwitch, subtitle, title, vBottomDivider);
    }
    // getResourceName gives "package:type/entry", e.g. "qualaza.lamborghini:id/title" when
    // title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partly filled binding keeps every public field of a returned
    // instance non-null. If several views are absent, only the first in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
