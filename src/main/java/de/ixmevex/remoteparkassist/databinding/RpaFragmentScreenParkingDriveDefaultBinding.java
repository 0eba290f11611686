/*
 * Binds the parking-drive screen's layout to typed view references: a custom drive-control view, a
 * frame container, and status and toolbar sub-layouts, each wrapped in its own binding. The
 * inflate variants create the layout and pass its root to bind, and bind can also be called on an
 * existing root. bind checks the four required children in a fixed order and constructs the
 * instance only when all four are present. Otherwise it throws with the id of the first one it
 * could not find.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;
import de.ixmevex.remoteparkassist.screen.parkingdrive.DefaultDriveControlView;

public final class RpaFragmentScreenParkingDriveDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view is typed as the custom drive-control class, so the view found under its id must be of
   * that class.
   */
  @NonNull
  public final DefaultDriveControlView defaultDriveControlViewParkingDriveDefault;

  @NonNull
  public final FrameLayout frameLayoutContainerParkingDriveDefault;

  @NonNull
  public final LayoutStatusDefaultBinding layoutStatusParkingDriveDefault;

  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarParkingDriveDefault;

  private RpaFragmentScreenParkingDriveDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultDriveControlView defaultDriveControlViewParkingDriveDefault,
      @NonNull FrameLayout frameLayoutContainerParkingDriveDefault,
      @NonNull LayoutStatusDefaultBinding layoutStatusParkingDriveDefault,
      @NonNull RpaLayoutToolbarDefaultBinding layoutToolbarParkingDriveDefault) {
    this.rootView = rootView;
    this.defaultDriveControlViewParkingDriveDefault = defaultDriveControlViewParkingDriveDefault;
    this.frameLayoutContainerParkingDriveDefault = frameLayoutContainerParkingDriveDefault;
    this.layoutStatusParkingDriveDefault = layoutStatusParkingDriveDefault;
    this.layoutToolbarParkingDriveDefault = layoutToolbarParkingDriveDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaFragmentScreenParkingDriveDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays unattached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaFragmentScreenParkingDriveDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back instead of parent. Parent is used only
    // for layout params.
    View root = inflater.inflate(R.layout.rpa_fragment_screen_parking_drive_default, parent, false);
    if (attachToParent) {
      // Attachment is done after inflation, which keeps root as the view passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaFragmentScreenParkingDriveDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this block with id still set to the view that was missing.
    missingId: {
      // Checked first, so if this view and any later one are both missing, this id is the one
      // reported.
      id = R.id.defaultDriveControlView_parking_drive_default;
      DefaultDriveControlView defaultDriveControlViewParkingDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (defaultDriveControlViewParkingDriveDefault == null) {
        break missingId;
      }

      id = R.id.frameLayout_container_parking_drive_default;
      FrameLayout frameLayoutContainerParkingDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContainerParkingDriveDefault == null) {
        break missingId;
      }

      id = R.id.layout_status_parking_drive_default;
      View layoutStatusParkingDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusParkingDriveDefault == null) {
        break missingId;
      }
      // The status binding runs its own checks on the included root, and its failures propagate
      // from here.
      LayoutStatusDefaultBinding binding_layoutStatusParkingDriveDefault = LayoutStatusDefaultBinding.bind(layoutStatusParkingDriveDefault);

      id = R.id.layout_toolbar_parking_drive_default;
      View layoutToolbarParkingDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarParkingDriveDefault == null) {
        break missingId;
      }
      RpaLayoutToolbarDefaultBinding binding_layoutToolbarParkingDriveDefault = RpaLayoutToolbarDefaultBinding.bind(layoutToolbarParkingDriveDefault);

      // Reached only after all four lookups succeed. The root must be a ConstraintLayout for this
      // cast to work.
      return new RpaFragmentScreenParkingDriveDefaultBinding((ConstraintLayout) rootView,
          defaultDriveControlViewParkingDriveDefault, frameLayoutContainerParkingDriveDefault,
          binding_layoutStatusParkingDriveDefault, binding_layoutToolbarParkingDriveDefault);
    }
    // Maps the missing id to its resource name for the exception message. This runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
