/*
 * Binds the caring layout, a ConstraintLayout root holding a MaterialCardView, two nested
 * ConstraintLayouts and title and description LamboTextViews, to final fields. Both inflate
 * overloads end in bind, which can also be applied to an already inflated view. bind resolves the
 * five children by ID in order and throws on the first missing one, so a constructed instance
 * never has a null field.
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

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetCaringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardCaringContainer;

  @NonNull
  public final ConstraintLayout clCaringContainer;

  @NonNull
  public final ConstraintLayout clCaringTexts;

  @NonNull
  public final LamboTextView tvCaringDescr;

  @NonNull
  public final LamboTextView tvCaringTitle;

  private WidgetCaringBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardCaringContainer,
      @NonNull ConstraintLayout clCaringContainer, @NonNull ConstraintLayout clCaringTexts,
      @NonNull LamboTextView tvCaringDescr, @NonNull LamboTextView tvCaringTitle) {
    this.rootView = rootView;
    this.cardCaringContainer = cardCaringContainer;
    this.clCaringContainer = clCaringContainer;
    this.clCaringTexts = clCaringTexts;
    this.tvCaringDescr = tvCaringDescr;
    this.tvCaringTitle = tvCaringTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCaringBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching happens only through addView below;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_caring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCaringBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it on the missing view: if the card and both
    // layouts resolve but tvCaringDescr does not, the error names tvCaringDescr and tvCaringTitle
    // is never looked up.
    missingId: {
      id = R.id.cardCaringContainer;
      MaterialCardView cardCaringContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardCaringContainer == null) {
        break missingId;
      }

      id = R.id.clCaringContainer;
      ConstraintLayout clCaringContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCaringContainer == null) {
        break missingId;
      }

      id = R.id.clCaringTexts;
      ConstraintLayout clCaringTexts = ViewBindings.findChildViewById(rootView, id);
      if (clCaringTexts == null) {
        break missingId;
      }

      id = R.id.tvCaringDescr;
      LamboTextView tvCaringDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvCaringDescr == null) {
        break missingId;
      }

      id = R.id.tvCaringTitle;
      LamboTextView tvCaringTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaringTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // all lookups succeed.
      return new WidgetCaringBinding((ConstraintLayout) rootView, cardCaringContainer,
          clCaringContainer, clCaringTexts, tvCaringDescr, tvCaringTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
