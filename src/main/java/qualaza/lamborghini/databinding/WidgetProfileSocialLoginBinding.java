/*
 * Binds the social-login layout. Its root ConstraintLayout holds a bar ConstraintLayout, a title
 * label, and for each of Facebook, Google and Twitter a LamboTextView button, a divider view, an
 * icon and a text label. bind resolves fourteen children by id in field order and wraps them
 * together with the root, which also serves as layoutMain. Any absent child makes bind throw
 * before a binding exists, so callers never see a partly filled instance.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetProfileSocialLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three btn fields are typed as LamboTextView, not as a button widget.
   */
  @NonNull
  public final LamboTextView btnFacebook;

  @NonNull
  public final LamboTextView btnGoogle;

  @NonNull
  public final LamboTextView btnTwitter;

  @NonNull
  public final View divFacebook;

  @NonNull
  public final View divGoogle;

  @NonNull
  public final View divTwitter;

  @NonNull
  public final ImageView imgFacebook;

  @NonNull
  public final ImageView imgGoogle;

  @NonNull
  public final ImageView imgTwitter;

  @NonNull
  public final ConstraintLayout layoutBar;

  /**
   * The same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final LamboTextView txtFacebook;

  @NonNull
  public final LamboTextView txtGoogle;

  @NonNull
  public final LamboTextView txtSocialTitle;

  @NonNull
  public final LamboTextView txtTwitter;

  /**
   * Takes sixteen references: the root plus fifteen fields, with layoutMain receiving the same
   * object as rootView.
   */
  private WidgetProfileSocialLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView btnFacebook, @NonNull LamboTextView btnGoogle,
      @NonNull LamboTextView btnTwitter, @NonNull View divFacebook, @NonNull View divGoogle,
      @NonNull View divTwitter, @NonNull ImageView imgFacebook, @NonNull ImageView imgGoogle,
      @NonNull ImageView imgTwitter, @NonNull ConstraintLayout layoutBar,
      @NonNull ConstraintLayout layoutMain, @NonNull LamboTextView txtFacebook,
      @NonNull LamboTextView txtGoogle, @NonNull LamboTextView txtSocialTitle,
      @NonNull LamboTextView txtTwitter) {
    this.rootView = rootView;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnTwitter = btnTwitter;
    this.divFacebook = divFacebook;
    this.divGoogle = divGoogle;
    this.divTwitter = divTwitter;
    this.imgFacebook = imgFacebook;
    this.imgGoogle = imgGoogle;
    this.imgTwitter = imgTwitter;
    this.layoutBar = layoutBar;
    this.layoutMain = layoutMain;
    this.txtFacebook = txtFacebook;
    this.txtGoogle = txtGoogle;
    this.txtSocialTitle = txtSocialTitle;
    this.txtTwitter = txtTwitter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileSocialLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, so its layout_ attributes produce no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileSocialLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs, while a
    // non-null parent still lets the inflater build layout params. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_profile_social_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileSocialLoginBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several are absent: a layout
      // lacking both btnTwitter and txtTwitter reports btnTwitter.
      id = R.id.btnFacebook;
      LamboTextView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      LamboTextView btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnTwitter;
      LamboTextView btnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnTwitter == null) {
        break missingId;
      }

      id = R.id.divFacebook;
      View divFacebook = ViewBindings.findChildViewById(rootView, id);
      if (divFacebook == null) {
        break missingId;
      }

      id = R.id.divGoogle;
      View divGoogle = ViewBindings.findChildViewById(rootView, id);
      if (divGoogle == null) {
        break missingId;
      }

      id = R.id.divTwitter;
      View divTwitter = ViewBindings.findChildViewById(rootView, id);
      if (divTwitter == null) {
        break missingId;
      }

      id = R.id.imgFacebook;
      ImageView imgFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imgFacebook == null) {
        break missingId;
      }

      id = R.id.imgGoogle;
      ImageView imgGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imgGoogle == null) {
        break missingId;
      }

      id = R.id.imgTwitter;
      ImageView imgTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imgTwitter == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      ConstraintLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below the
      // root. Because this cast sits between lookups, a root that is not a ConstraintLayout throws
      // ClassCastException here, before the four txt views are checked.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.txtFacebook;
      LamboTextView txtFacebook = ViewBindings.findChildViewById(rootView, id);
      if (txtFacebook == null) {
        break missingId;
      }

      id = R.id.txtGoogle;
      LamboTextView txtGoogle = ViewBindings.findChildViewById(rootView, id);
      if (txtGoogle == null) {
        break missingId;
      }

      id = R.id.txtSocialTitle;
      LamboTextView txtSocialTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSocialTitle == null) {
        break missingId;
      }

      id = R.id.txtTwitter;
      LamboTextView txtTwitter = ViewBindings.findChildViewById(rootView, id);
      if (txtTwitter == null) {
        break missingId;
      }

      return new WidgetProfileSocialLoginBinding((ConstraintLayout) rootView, btnFacebook, btnGoogle,
          btnTwitter, divFacebook, divGoogle, divTwitter, imgFacebook, imgGoogle, imgTwitter,
          layoutBar, layoutMain, txtFacebook, txtGoogle, txtSocialTitle, txtTwitter);
    }
    // Example: if all three buttons and dividers are found but imgGoogle is not, id holds
    // R.id.imgGoogle. getResourceName then yields a package:id/imgGoogle style name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
