/*
 * Binds the widget_events_profile layout to a holder for a card, two image views and two text
 * views, plus the root ConstraintLayout, which is also exposed as layoutWidgetEntryPoint. Both
 * inflate overloads build the root and call bind, and bind can also wrap a root inflated
 * elsewhere. It searches for the five children in order and throws before any holder exists,
 * naming the first one absent.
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

public final class WidgetEventsProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LamboImageView imvGo;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  /**
   * Same object as the private root, so this field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout layoutWidgetEntryPoint;

  @NonNull
  public final LamboTextView txtNumber;

  @NonNull
  public final LamboTextView txtTitle;

  private WidgetEventsProfileBinding(@NonNull ConstraintLayout rootView,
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
  public static WidgetEventsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEventsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater; a true flag with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.widget_events_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEventsProfileBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched whenever a break happens; a layout with the card present but
    // imvGo absent stops at the second lookup and reports imvGo.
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

      // Not searched, since it is the root; the cast throws ClassCastException if the root is some
      // other view type, before the text views are looked up.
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

      return new WidgetEventsProfileBinding((ConstraintLayout) rootView, card, imvGo,
          ivEntryPointWidget, layoutWidgetEntryPoint, txtNumber, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
