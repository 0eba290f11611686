/*
 * Binds the notification switch row: a root ConstraintLayout holding a divider, an icon, a
 * LamboSwitch and two LamboTextView labels. bind takes the root as clNotificationBackground and
 * then resolves the five children by id. It returns a binding only when all five are present, and
 * otherwise throws with the first missing id.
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
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetProfileSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clNotificationBackground;

  @NonNull
  public final View divNotification;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final LamboSwitch switchNotification;

  @NonNull
  public final LamboTextView txtDesc;

  @NonNull
  public final LamboTextView txtTitle;

  private WidgetProfileSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNotificationBackground, @NonNull View divNotification,
      @NonNull ImageView imgNotification, @NonNull LamboSwitch switchNotification,
      @NonNull LamboTextView txtDesc, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.clNotificationBackground = clNotificationBackground;
    this.divNotification = divNotification;
    this.imgNotification = imgNotification;
    this.switchNotification = switchNotification;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind expects, while a
    // non-null parent still supplies layout params. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.widget_profile_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileSwitchBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view not found.
    int id;
    missingId: {
      // The root is cast first, before any lookup, so a root of another type fails with
      // ClassCastException even when every child exists. It is not searched for by id, because
      // findChildViewById looks only below the root.
      ConstraintLayout clNotificationBackground = (ConstraintLayout) rootView;

      id = R.id.divNotification;
      View divNotification = ViewBindings.findChildViewById(rootView, id);
      if (divNotification == null) {
        break missingId;
      }

      id = R.id.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.switchNotification;
      LamboSwitch switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      LamboTextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new WidgetProfileSwitchBinding((ConstraintLayout) rootView, clNotificationBackground,
          divNotification, imgNotification, switchNotification, txtDesc, txtTitle);
    }
    // Example: with divNotification and imgNotification found but switchNotification absent, id
    // holds R.id.switchNotification, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
