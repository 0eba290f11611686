/*
 * Binds the widget_board_diaries_profile layout. Its ConstraintLayout root also serves as the
 * layoutWidgetEntryPoint field and contains a MaterialCardView, two image views and two
 * LamboTextViews. inflate builds the tree and passes it to bind, which resolves the five children
 * in field order and throws on the first absent one.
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

public final class WidgetBoardDiariesProfileBinding implements ViewBinding {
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

  /**
   * bind supplies the same object for rootView and layoutWidgetEntryPoint, so that field and
   * getRoot refer to one view.
   */
  private WidgetBoardDiariesProfileBinding(@NonNull ConstraintLayout rootView,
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
  public static WidgetBoardDiariesProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBoardDiariesProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; attaching is left to the attachToParent check, which
    // calls addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.widget_board_diaries_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBoardDiariesProfileBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it identifies exactly the view that
    // was not found.
    int id;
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

      // This field is not searched for: it is the root cast, since findChildViewById looks only
      // below the root. Because the cast sits among the lookups, a root that is not a
      // ConstraintLayout throws ClassCastException only after card, imvGo and ivEntryPointWidget
      // were found. If any of those is missing, the NullPointerException comes first.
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

      return new WidgetBoardDiariesProfileBinding((ConstraintLayout) rootView, card, imvGo,
          ivEntryPointWidget, layoutWidgetEntryPoint, txtNumber, txtTitle);
    }
    // For example, if txtNumber is found but txtTitle is not, id still holds R.id.txtTitle, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
