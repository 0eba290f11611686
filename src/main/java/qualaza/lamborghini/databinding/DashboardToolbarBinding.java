/*
 * Holds typed references to the seven child views of the dashboard_toolbar layout and to its
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each child ID in order and either builds the binding or throws naming the first ID it
 * could not find. The fields are final and set once, so a binding always refers to the same views.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.OwnershipLogoWidget;
import qualaza.lamborghini.widgets.mmin18.RealtimeBlurView;

public final class DashboardToolbarBinding implements ViewBinding {
  /**
   * Exposed through getRoot; because of the cast in bind, the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RealtimeBlurView blurEffect;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ImageView imvNotifications;

  @NonNull
  public final ImageView imvSettings;

  @NonNull
  public final OwnershipLogoWidget layoutCarLogo;

  @NonNull
  public final TextView txtNotificationNumber;

  @NonNull
  public final LamboTextView txtTitle;

  private DashboardToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RealtimeBlurView blurEffect, @NonNull ImageView imvBack,
      @NonNull ImageView imvNotifications, @NonNull ImageView imvSettings,
      @NonNull OwnershipLogoWidget layoutCarLogo, @NonNull TextView txtNotificationNumber,
      @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.blurEffect = blurEffect;
    this.imvBack = imvBack;
    this.imvNotifications = imvNotifications;
    this.imvSettings = imvSettings;
    this.layoutCarLogo = layoutCarLogo;
    this.txtNotificationNumber = txtNotificationNumber;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not applied until the view is
    // added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_toolbar, parent, false);
    // Attaching here, rather than through the inflater, keeps root as the inflated view that bind
    // expects. When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.blurEffect;
      RealtimeBlurView blurEffect = ViewBindings.findChildViewById(rootView, id);
      if (blurEffect == null) {
        break missingId;
      }

      id = R.id.imvBack;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.imvNotifications;
      ImageView imvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (imvNotifications == null) {
        break missingId;
      }

      id = R.id.imvSettings;
      ImageView imvSettings = ViewBindings.findChildViewById(rootView, id);
      if (imvSettings == null) {
        break missingId;
      }

      // Example: if only layoutCarLogo is absent, the four lookups above succeed, and the thrown
      // message ends with id/layoutCarLogo.
      id = R.id.layoutCarLogo;
      OwnershipLogoWidget layoutCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarLogo == null) {
        break missingId;
      }

      id = R.id.txtNotificationNumber;
      TextView txtNotificationNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNotificationNumber == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DashboardToolbarBinding((ConstraintLayout) rootView, blurEffect, imvBack,
          imvNotifications, imvSettings, layoutCarLogo, txtNotificationNumber, txtTitle);
    }
    // Only a failed lookup reaches this point. The resource name makes the message readable
    // instead of showing a raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
