/*
 * Binds the correction-drive screen's layout to typed view references: two long-press buttons, a
 * container and three included sub-layouts, each wrapped in its own binding. Callers either use
 * inflate, which creates the layout and passes its root on to bind, or call bind directly on a
 * root that was already inflated. bind looks up every required child by id in a fixed order and
 * builds an instance only when all of them are found. Otherwise it throws an exception that names
 * the first id it could not resolve. All fields are final and set once in the private constructor,
 * so an instance keeps the views it was bound to.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;
import technology.cariad.cat.remoteparkassist.views.LongPressButton;

public final class RpaFragmentScreenCorrectionDriveDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LongPressButton buttonDriveCorrectionDriveDefault;

  @NonNull
  public final LongPressButton buttonReverseCorrectionDriveDefault;

  @NonNull
  public final ConstraintLayout constraintLayoutContainerCorrectionDriveDefault;

  /**
   * Holds a binding rather than a view, because the included layout is wrapped through that
   * binding's own bind and its children are checked there.
   */
  @NonNull
  public final RpaLayoutCorrectionDriveRequestDefaultBinding layoutRequestCorrectionDriveDefault;

  @NonNull
  public final LayoutStatusDefaultBinding layoutStatusCorrectionDriveDefault;

  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarCorrectionDriveDefault;

  private RpaFragmentScreenCorrectionDriveDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LongPressButton buttonDriveCorrectionDriveDefault,
      @NonNull LongPressButton buttonReverseCorrectionDriveDefault,
      @NonNull ConstraintLayout constraintLayoutContainerCorrectionDriveDefault,
      @NonNull RpaLayoutCorrectionDriveRequestDefaultBinding layoutRequestCorrectionDriveDefault,
      @NonNull LayoutStatusDefaultBinding layoutStatusCorrectionDriveDefault,
      @NonNull RpaLayoutToolbarDefaultBinding layoutToolbarCorrectionDriveDefault) {
    this.rootView = rootView;
    this.buttonDriveCorrectionDriveDefault = buttonDriveCorrectionDriveDefault;
    this.buttonReverseCorrectionDriveDefault = buttonReverseCorrectionDriveDefault;
    this.constraintLayoutContainerCorrectionDriveDefault = constraintLayoutContainerCorrectionDriveDefault;
    this.layoutRequestCorrectionDriveDefault = layoutRequestCorrectionDriveDefault;
    this.layoutStatusCorrectionDriveDefault = layoutStatusCorrectionDriveDefault;
    this.layoutToolbarCorrectionDriveDefault = layoutToolbarCorrectionDriveDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaFragmentScreenCorrectionDriveDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaFragmentScreenCorrectionDriveDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout params for that
    // parent, yet return the inflated root itself, which is the view bind needs. Attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.rpa_fragment_screen_correction_drive_default, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, still leaves root, not parent, as the view handed to
      // bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaFragmentScreenCorrectionDriveDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id being searched for. Reaching the return inside the block means every view was
    // found.
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest is
      // reported. For example, if both buttons are absent, the break happens at this first check
      // and the drive button's id goes into the message.
      id = R.id.button_drive_correction_drive_default;
      // Searches the descendants of rootView for this id and yields null when no view has it.
      LongPressButton buttonDriveCorrectionDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonDriveCorrectionDriveDefault == null) {
        break missingId;
      }

      id = R.id.button_reverse_correction_drive_default;
      LongPressButton buttonReverseCorrectionDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonReverseCorrectionDriveDefault == null) {
        break missingId;
      }

      id = R.id.constraintLayout_container_correction_drive_default;
      ConstraintLayout constraintLayoutContainerCorrectionDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainerCorrectionDriveDefault == null) {
        break missingId;
      }

      id = R.id.layout_request_correction_drive_default;
      // Include roots are fetched as a plain View and then wrapped, because the child binding's
      // bind takes the included layout's root rather than a typed widget.
      View layoutRequestCorrectionDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequestCorrectionDriveDefault == null) {
        break missingId;
      }
      // If a view required inside the included layout is missing, this call can throw by itself,
      // and that exception passes out of this bind unchanged.
      RpaLayoutCorrectionDriveRequestDefaultBinding binding_layoutRequestCorrectionDriveDefault = RpaLayoutCorrectionDriveRequestDefaultBinding.bind(layoutRequestCorrectionDriveDefault);

      id = R.id.layout_status_correction_drive_default;
      View layoutStatusCorrectionDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusCorrectionDriveDefault == null) {
        break missingId;
      }
      LayoutStatusDefaultBinding binding_layoutStatusCorrectionDriveDefault = LayoutStatusDefaultBinding.bind(layoutStatusCorrectionDriveDefault);

      id = R.id.layout_toolbar_correction_drive_default;
      View layoutToolbarCorrectionDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarCorrectionDriveDefault == null) {
        break missingId;
      }
      RpaLayoutToolbarDefaultBinding binding_layoutToolbarCorrectionDriveDefault = RpaLayoutToolbarDefaultBinding.bind(layoutToolbarCorrectionDriveDefault);

      return new RpaFragmentScreenCorrectionDriveDefaultBinding((ConstraintLayout) rootView,
          buttonDriveCorrectionDriveDefault, buttonReverseCorrectionDriveDefault,
          constraintLayoutContainerCorrectionDriveDefault, binding_layoutRequestCorrectionDriveDefault,
          binding_layoutStatusCorrectionDriveDefault, binding_layoutToolbarCorrectionDriveDefault);
    }
    // Turns the numeric id back into its package:type/entry name so the message is readable. This
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
