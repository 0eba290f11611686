/*
 * Binds the lock-screen layout to typed view references: a button, a frame container, a progress
 * bar, a disclaimer text view and an included toolbar wrapped in its own binding. inflate creates
 * the layout and hands its root to bind, and bind can also be called on a root inflated elsewhere.
 * bind resolves the five required children in sequence and constructs the instance only when every
 * one exists. A missing view ends in an exception naming its id. Unlike the other screens here,
 * this layout has no status sub-layout.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;

public final class RpaFragmentScreenLockscreenDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLockscreenDefault;

  @NonNull
  public final FrameLayout frameLayoutFunctionalSafetyContainerLockscreenDefault;

  /**
   * The only nested binding in this class. It is created from the include root by that binding's
   * own bind.
   */
  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarLockscreenDefault;

  @NonNull
  public final ProgressBar progressBarLockscreenDefault;

  @NonNull
  public final TextView textViewDisclaimerLockscreenDefault;

  private RpaFragmentScreenLockscreenDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonLockscreenDefault,
      @NonNull FrameLayout frameLayoutFunctionalSafetyContainerLockscreenDefault,
      @NonNull RpaLayoutToolbarDefaultBinding layoutToolbarLockscreenDefault,
      @NonNull ProgressBar progressBarLockscreenDefault,
      @NonNull TextView textViewDisclaimerLockscreenDefault) {
    this.rootView = rootView;
    this.buttonLockscreenDefault = buttonLockscreenDefault;
    this.frameLayoutFunctionalSafetyContainerLockscreenDefault = frameLayoutFunctionalSafetyContainerLockscreenDefault;
    this.layoutToolbarLockscreenDefault = layoutToolbarLockscreenDefault;
    this.progressBarLockscreenDefault = progressBarLockscreenDefault;
    this.textViewDisclaimerLockscreenDefault = textViewDisclaimerLockscreenDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaFragmentScreenLockscreenDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the returned root is detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaFragmentScreenLockscreenDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent, while parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.rpa_fragment_screen_lockscreen_default, parent, false);
    if (attachToParent) {
      // Attaching is a separate step so that bind always receives the inflated root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaFragmentScreenLockscreenDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks to the code below this block. At that point id names the view that
    // was not found.
    missingId: {
      // The order of these checks sets which id is reported when more than one view is absent. For
      // example, if the button and the disclaimer are both missing, the button's id is reported.
      id = R.id.button_lockscreen_default;
      Button buttonLockscreenDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonLockscreenDefault == null) {
        break missingId;
      }

      id = R.id.frameLayout_functional_safety_container_lockscreen_default;
      FrameLayout frameLayoutFunctionalSafetyContainerLockscreenDefault = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFunctionalSafetyContainerLockscreenDefault == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_lockscreen_default;
      // The include is located as a generic View, and a null here means the include itself is
      // missing.
      View layoutToolbarLockscreenDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarLockscreenDefault == null) {
        break missingId;
      }
      // The toolbar binding checks its own children and may throw from inside this call.
      RpaLayoutToolbarDefaultBinding binding_layoutToolbarLockscreenDefault = RpaLayoutToolbarDefaultBinding.bind(layoutToolbarLockscreenDefault);

      id = R.id.progressBar_lockscreen_default;
      ProgressBar progressBarLockscreenDefault = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLockscreenDefault == null) {
        break missingId;
      }

      id = R.id.textView_disclaimer_lockscreen_default;
      TextView textViewDisclaimerLockscreenDefault = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimerLockscreenDefault == null) {
        break missingId;
      }

      // Every lookup has succeeded. The cast requires the layout root to be a ConstraintLayout.
      return new RpaFragmentScreenLockscreenDefaultBinding((ConstraintLayout) rootView,
          buttonLockscreenDefault, frameLayoutFunctionalSafetyContainerLockscreenDefault,
          binding_layoutToolbarLockscreenDefault, progressBarLockscreenDefault,
          textViewDisclaimerLockscreenDefault);
    }
    // The id is converted to its resource name only on failure, to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
