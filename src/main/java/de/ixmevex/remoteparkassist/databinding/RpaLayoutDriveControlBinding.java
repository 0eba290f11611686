/*
 * Binds the drive control panel: three buttons and two nested RelativeLayout containers found by
 * ID, plus a field that refers to the root RelativeLayout itself. inflate reads the layout and
 * hands its root to bind. bind performs five lookups in declaration order, throws a
 * NullPointerException naming the first missing ID, and fills the remaining field from the root
 * without a lookup.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;

public final class RpaLayoutDriveControlBinding implements ViewBinding {
  /**
   * The same object as rpaDriveControlLayoutDriveControlFusiControls; bind assigns the root to
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button rpaDriveControlButtonDrive;

  @NonNull
  public final Button rpaDriveControlButtonReverse;

  @NonNull
  public final Button rpaDriveControlButtonScenarioSelection;

  @NonNull
  public final RelativeLayout rpaDriveControlLayoutControlsContainer;

  @NonNull
  public final RelativeLayout rpaDriveControlLayoutDriveButtonContainer;

  /**
   * Refers to the root itself, not to a child; bind assigns rootView here, so this field and
   * getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout rpaDriveControlLayoutDriveControlFusiControls;

  private RpaLayoutDriveControlBinding(@NonNull RelativeLayout rootView,
      @NonNull Button rpaDriveControlButtonDrive, @NonNull Button rpaDriveControlButtonReverse,
      @NonNull Button rpaDriveControlButtonScenarioSelection,
      @NonNull RelativeLayout rpaDriveControlLayoutControlsContainer,
      @NonNull RelativeLayout rpaDriveControlLayoutDriveButtonContainer,
      @NonNull RelativeLayout rpaDriveControlLayoutDriveControlFusiControls) {
    this.rootView = rootView;
    this.rpaDriveControlButtonDrive = rpaDriveControlButtonDrive;
    this.rpaDriveControlButtonReverse = rpaDriveControlButtonReverse;
    this.rpaDriveControlButtonScenarioSelection = rpaDriveControlButtonScenarioSelection;
    this.rpaDriveControlLayoutControlsContainer = rpaDriveControlLayoutControlsContainer;
    this.rpaDriveControlLayoutDriveButtonContainer = rpaDriveControlLayoutDriveButtonContainer;
    this.rpaDriveControlLayoutDriveControlFusiControls = rpaDriveControlLayoutDriveControlFusiControls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaLayoutDriveControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaLayoutDriveControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; the returned root is attached by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rpa_layout_drive_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaLayoutDriveControlBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any of the five lookups breaks out to the error path; the return inside
    // is reached only when all were found.
    missingId: {
      id = R.id.rpa_drive_control_button_drive;
      Button rpaDriveControlButtonDrive = ViewBindings.findChildViewById(rootView, id);
      if (rpaDriveControlButtonDrive == null) {
        break missingId;
      }

      id = R.id.rpa_drive_control_button_reverse;
      Button rpaDriveControlButtonReverse = ViewBindings.findChildViewById(rootView, id);
      if (rpaDriveControlButtonReverse == null) {
        break missingId;
      }

      id = R.id.rpa_drive_control_button_scenario_selection;
      Button rpaDriveControlButtonScenarioSelection = ViewBindings.findChildViewById(rootView, id);
      if (rpaDriveControlButtonScenarioSelection == null) {
        break missingId;
      }

      // The two container layouts are looked up like the buttons; a missing container stops
      // binding just as a missing button does.
      id = R.id.rpa_drive_control_layout_controls_container;
      RelativeLayout rpaDriveControlLayoutControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rpaDriveControlLayoutControlsContainer == null) {
        break missingId;
      }

      id = R.id.rpa_drive_control_layout_drive_button_container;
      RelativeLayout rpaDriveControlLayoutDriveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rpaDriveControlLayoutDriveButtonContainer == null) {
        break missingId;
      }

      // No lookup here: the root is reused for this field instead of searched for, so it cannot be
      // missing and adds no ID check.
      RelativeLayout rpaDriveControlLayoutDriveControlFusiControls = (RelativeLayout) rootView;

      // Both the root and the field above come from the same cast, so the root element must be a
      // RelativeLayout.
      return new RpaLayoutDriveControlBinding((RelativeLayout) rootView,
          rpaDriveControlButtonDrive, rpaDriveControlButtonReverse,
          rpaDriveControlButtonScenarioSelection, rpaDriveControlLayoutControlsContainer,
          rpaDriveControlLayoutDriveButtonContainer, rpaDriveControlLayoutDriveControlFusiControls);
    }
    // Only the five looked-up IDs can reach this message; the field taken from the root never
    // does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
