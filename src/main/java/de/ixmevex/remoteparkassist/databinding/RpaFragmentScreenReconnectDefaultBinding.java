/*
 * Binds the reconnect screen layout, exposing the reconnect button, a progress bar and the
 * included status and toolbar layouts as typed fields. inflate reads the layout and hands its root
 * to bind. bind resolves the children by ID in declaration order, wraps the two includes in their
 * own binding classes, and throws NullPointerException naming the first ID it does not find.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;

public final class RpaFragmentScreenReconnectDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonReconnectDefault;

  /**
   * The status area's views are reached through this nested binding, not by searching rootView
   * directly.
   */
  @NonNull
  public final LayoutStatusDefaultBinding layoutStatusReconnectDefault;

  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarReconnectDefault;

  @NonNull
  public final ProgressBar progressbarReconnectDefault;

  private RpaFragmentScreenReconnectDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonReconnectDefault,
      @NonNull LayoutStatusDefaultBinding layoutStatusReconnectDefault,
      @NonNull RpaLayoutToolbarDefaultBinding layoutToolbarReconnectDefault,
      @NonNull ProgressBar progressbarReconnectDefault) {
    this.rootView = rootView;
    this.buttonReconnectDefault = buttonReconnectDefault;
    this.layoutStatusReconnectDefault = layoutStatusReconnectDefault;
    this.layoutToolbarReconnectDefault = layoutToolbarReconnectDefault;
    this.progressbarReconnectDefault = progressbarReconnectDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaFragmentScreenReconnectDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaFragmentScreenReconnectDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here; the returned view is the layout root,
    // which is attached on request just below.
    View root = inflater.inflate(R.layout.rpa_fragment_screen_reconnect_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaFragmentScreenReconnectDefaultBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the error path after this block; reaching the return means all
    // four lookups succeeded.
    missingId: {
      id = R.id.button_reconnect_default;
      Button buttonReconnectDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonReconnectDefault == null) {
        break missingId;
      }

      id = R.id.layout_status_reconnect_default;
      View layoutStatusReconnectDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusReconnectDefault == null) {
        break missingId;
      }
      // Binding the include right after its null check keeps the nested binding tied to the view
      // just found under this root.
      LayoutStatusDefaultBinding binding_layoutStatusReconnectDefault = LayoutStatusDefaultBinding.bind(layoutStatusReconnectDefault);

      id = R.id.layout_toolbar_reconnect_default;
      View layoutToolbarReconnectDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarReconnectDefault == null) {
        break missingId;
      }
      RpaLayoutToolbarDefaultBinding binding_layoutToolbarReconnectDefault = RpaLayoutToolbarDefaultBinding.bind(layoutToolbarReconnectDefault);

      id = R.id.progressbar_reconnect_default;
      ProgressBar progressbarReconnectDefault = ViewBindings.findChildViewById(rootView, id);
      if (progressbarReconnectDefault == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new RpaFragmentScreenReconnectDefaultBinding((ConstraintLayout) rootView,
          buttonReconnectDefault, binding_layoutStatusReconnectDefault,
          binding_layoutToolbarReconnectDefault, progressbarReconnectDefault);
    }
    // Reports the ID left in id by the failed lookup; for example, with the toolbar include
    // absent, id is R.id.layout_toolbar_reconnect_default and the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
