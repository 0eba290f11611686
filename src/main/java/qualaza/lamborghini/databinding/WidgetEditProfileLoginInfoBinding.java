/*
 * Binds widget_edit_profile_login_info, giving typed fields for its root and four child views;
 * main is the root itself, not a separate child. The inflate overloads delegate to bind, which
 * finds the children in field order and throws a NullPointerException naming the first missing id,
 * so a returned binding has no null field.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetEditProfileLoginInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView ivPencil;

  /**
   * Holds the root view, the same object getRoot returns; bind assigns it by cast, not by id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LamboTextView tvLoginInfoDescr;

  @NonNull
  public final LamboTextView tvLoginInfoTitle;

  @NonNull
  public final View vBottomDivider;

  private WidgetEditProfileLoginInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView ivPencil, @NonNull ConstraintLayout main,
      @NonNull LamboTextView tvLoginInfoDescr, @NonNull LamboTextView tvLoginInfoTitle,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.ivPencil = ivPencil;
    this.main = main;
    this.tvLoginInfoDescr = tvLoginInfoDescr;
    this.tvLoginInfoTitle = tvLoginInfoTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEditProfileLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEditProfileLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; addView attaches when asked and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_edit_profile_login_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEditProfileLoginInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivPencil;
      LamboImageView ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      // The cast comes after the ivPencil lookup: a missing ivPencil is reported first, while a
      // found ivPencil under a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvLoginInfoDescr;
      LamboTextView tvLoginInfoDescr = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginInfoDescr == null) {
        break missingId;
      }

      id = R.id.tvLoginInfoTitle;
      LamboTextView tvLoginInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginInfoTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      return new WidgetEditProfileLoginInfoBinding((ConstraintLayout) rootView, ivPencil, main,
          tvLoginInfoDescr, tvLoginInfoTitle, vBottomDivider);
    }
    // Example: if tvLoginInfoTitle is absent, id still holds R.id.tvLoginInfoTitle when control
    // lands here, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
