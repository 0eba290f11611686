/*
 * Binds the lock-screen layout's views to typed, final fields so callers reach them without
 * repeated lookups. Either inflate overload reads the layout resource and hands the resulting root
 * to bind. bind resolves seven required children in a fixed order and, only when all are present,
 * passes them to the private constructor. The single included entry is found as a plain view and
 * wrapped by its own binding class before construction. A missing child aborts binding with a
 * NullPointerException naming the first ID not found, so a partly filled instance is never
 * returned.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentLockscreenBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; it is held privately and exposed only through getRoot, which
   * returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutContainerUnlockButtonRpaLockscreen;

  /**
   * Holds the included vehicle-image layout as its own binding object rather than a raw view, so
   * its children are reached through that object.
   */
  @NonNull
  public final PilopaLayoutScreensVehicleBinding layoutVehicleImageRpaFragmentLockscreen;

  @NonNull
  public final ProgressBar progressBarRpaFragmentLockscreen;

  @NonNull
  public final LamboTextView textViewInfoRpaFragmentLockscreen;

  @NonNull
  public final LamboTextView textviewConnectionStatus;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboMaterialButton unlockButtonFragmentLockscreen;

  /**
   * Only bind calls this, and only after every lookup has succeeded, which is what backs the
   * non-null annotation on each field.
   */
  private PilopaFragmentLockscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainerUnlockButtonRpaLockscreen,
      @NonNull PilopaLayoutScreensVehicleBinding layoutVehicleImageRpaFragmentLockscreen,
      @NonNull ProgressBar progressBarRpaFragmentLockscreen,
      @NonNull LamboTextView textViewInfoRpaFragmentLockscreen,
      @NonNull LamboTextView textviewConnectionStatus, @NonNull LamboToolbar toolbar,
      @NonNull LamboMaterialButton unlockButtonFragmentLockscreen) {
    this.rootView = rootView;
    this.constraintLayoutContainerUnlockButtonRpaLockscreen = constraintLayoutContainerUnlockButtonRpaLockscreen;
    this.layoutVehicleImageRpaFragmentLockscreen = layoutVehicleImageRpaFragmentLockscreen;
    this.progressBarRpaFragmentLockscreen = progressBarRpaFragmentLockscreen;
    this.textViewInfoRpaFragmentLockscreen = textViewInfoRpaFragmentLockscreen;
    this.textviewConnectionStatus = textviewConnectionStatus;
    this.toolbar = toolbar;
    this.unlockButtonFragmentLockscreen = unlockButtonFragmentLockscreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaFragmentLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to derive layout parameters from and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only lets the inflater build layout parameters
    // suited to it, and attaching is done by hand below, so bind always receives the layout's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.pilopa_fragment_lockscreen, parent, false);
    // A true flag needs a non-null parent; otherwise addView is invoked on null and a
    // NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentLockscreenBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // A failed check breaks out of this labeled block, skipping the return and falling through to
    // the throw. If the progress bar is absent, for example, the first two lookups have succeeded,
    // id holds R.id.progressBar_rpa_fragment_lockscreen, and that resource is what the message
    // names.
    missingId: {
      id = R.id.constraintLayout_container_unlock_button_rpa_lockscreen;
      ConstraintLayout constraintLayoutContainerUnlockButtonRpaLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainerUnlockButtonRpaLockscreen == null) {
        break missingId;
      }

      id = R.id.layout_vehicle_image_rpa_fragment_lockscreen;
      View layoutVehicleImageRpaFragmentLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleImageRpaFragmentLockscreen == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found, so the constructor receives a
      // binding object rather than the bare included root.
      PilopaLayoutScreensVehicleBinding binding_layoutVehicleImageRpaFragmentLockscreen = PilopaLayoutScreensVehicleBinding.bind(layoutVehicleImageRpaFragmentLockscreen);

      id = R.id.progressBar_rpa_fragment_lockscreen;
      ProgressBar progressBarRpaFragmentLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRpaFragmentLockscreen == null) {
        break missingId;
      }

      id = R.id.textView_info_rpa_fragment_lockscreen;
      LamboTextView textViewInfoRpaFragmentLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoRpaFragmentLockscreen == null) {
        break missingId;
      }

      id = R.id.textview_connection_status;
      LamboTextView textviewConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewConnectionStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unlock_button_fragment_lockscreen;
      LamboMaterialButton unlockButtonFragmentLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (unlockButtonFragmentLockscreen == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with a ClassCastException, after all children were found.
      return new PilopaFragmentLockscreenBinding((ConstraintLayout) rootView,
          constraintLayoutContainerUnlockButtonRpaLockscreen,
          binding_layoutVehicleImageRpaFragmentLockscreen, progressBarRpaFragmentLockscreen,
          textViewInfoRpaFragmentLockscreen, textviewConnectionStatus, toolbar,
          unlockButtonFragmentLockscreen);
    }
    // Reached only through a break, so id always holds the ID whose lookup returned null;
    // getResourceName turns that integer into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
