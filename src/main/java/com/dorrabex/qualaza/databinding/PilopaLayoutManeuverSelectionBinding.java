/*
 * Holds typed references to the six image buttons of the maneuver selection layout, plus its root
 * under two names. inflate turns the layout resource into a view tree, optionally adds it to a
 * parent, and hands the root to bind. Bind first takes the root itself as the ConstraintLayout
 * field, then looks up each button by id in a fixed order and builds the holder only when all six
 * were found. Any missing button ends bind with a NullPointerException naming its resource id, and
 * nothing is partially bound.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;

public final class PilopaLayoutManeuverSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so it
   * is never a separate child view.
   */
  @NonNull
  public final ConstraintLayout constrainLayoutRootLayoutManeuverSelection;

  /**
   * Each of these six buttons is looked up by its own id in bind; if any one is absent, no binding
   * is returned.
   */
  @NonNull
  public final ImageButton imageButtonBackwardPerpendicularStraightScenarioLayoutManeuverSelection;

  @NonNull
  public final ImageButton imageButtonForwardParallelLeftScenarioLayoutManeuverSelection;

  @NonNull
  public final ImageButton imageButtonForwardParallelRightScenarioLayoutManeuverSelection;

  @NonNull
  public final ImageButton imageButtonForwardPerpendicularLeftScenarioLayoutManeuverSelection;

  @NonNull
  public final ImageButton imageButtonForwardPerpendicularRightScenarioLayoutManeuverSelection;

  @NonNull
  public final ImageButton imageButtonForwardPerpendicularStraightScenarioLayoutManeuverSelection;

  /**
   * Private, and its only caller is bind, which passes the root twice: first as rootView and then
   * as the root-layout field.
   */
  private PilopaLayoutManeuverSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainLayoutRootLayoutManeuverSelection,
      @NonNull ImageButton imageButtonBackwardPerpendicularStraightScenarioLayoutManeuverSelection,
      @NonNull ImageButton imageButtonForwardParallelLeftScenarioLayoutManeuverSelection,
      @NonNull ImageButton imageButtonForwardParallelRightScenarioLayoutManeuverSelection,
      @NonNull ImageButton imageButtonForwardPerpendicularLeftScenarioLayoutManeuverSelection,
      @NonNull ImageButton imageButtonForwardPerpendicularRightScenarioLayoutManeuverSelection,
      @NonNull ImageButton imageButtonForwardPerpendicularStraightScenarioLayoutManeuverSelection) {
    this.rootView = rootView;
    this.constrainLayoutRootLayoutManeuverSelection = constrainLayoutRootLayoutManeuverSelection;
    this.imageButtonBackwardPerpendicularStraightScenarioLayoutManeuverSelection = imageButtonBackwardPerpendicularStraightScenarioLayoutManeuverSelection;
    this.imageButtonForwardParallelLeftScenarioLayoutManeuverSelection = imageButtonForwardParallelLeftScenarioLayoutManeuverSelection;
    this.imageButtonForwardParallelRightScenarioLayoutManeuverSelection = imageButtonForwardParallelRightScenarioLayoutManeuverSelection;
    this.imageButtonForwardPerpendicularLeftScenarioLayoutManeuverSelection = imageButtonForwardPerpendicularLeftScenarioLayoutManeuverSelection;
    this.imageButtonForwardPerpendicularRightScenarioLayoutManeuverSelection = imageButtonForwardPerpendicularRightScenarioLayoutManeuverSelection;
    this.imageButtonForwardPerpendicularStraightScenarioLayoutManeuverSelection = imageButtonForwardPerpendicularStraightScenarioLayoutManeuverSelection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static PilopaLayoutManeuverSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaLayoutManeuverSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params against
    // that parent without adding it. The optional addView below does the attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.pilopa_layout_maneuver_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaLayoutManeuverSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup. A layout whose root is not a ConstraintLayout therefore
      // fails with ClassCastException before any missing-button check, never with the
      // NullPointerException below.
      ConstraintLayout constrainLayoutRootLayoutManeuverSelection = (ConstraintLayout) rootView;

      // Lookups run in declaration order, and if several buttons are missing the message names the
      // first absent one in this order. For example, with the backward button present and the
      // parallel-left one gone, id ends at the parallel-left id even if later buttons are missing
      // too.
      id = R.id.imageButton_backward_perpendicular_straight_scenario_layout_maneuver_selection;
      ImageButton imageButtonBackwardPerpendicularStraightScenarioLayoutManeuverSelection = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBackwardPerpendicularStraightScenarioLayoutManeuverSelection == null) {
        break missingId;
      }

      id = R.id.imageButton_forward_parallel_left_scenario_layout_maneuver_selection;
      ImageButton imageButtonForwardParallelLeftScenarioLayoutManeuverSelection = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonForwardParallelLeftScenarioLayoutManeuverSelection == null) {
        break missingId;
      }

      id = R.id.imageButton_forward_parallel_right_scenario_layout_maneuver_selection;
      ImageButton imageButtonForwardParallelRightScenarioLayoutManeuverSelection = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonForwardParallelRightScenarioLayoutManeuverSelection == null) {
        break missingId;
      }

      id = R.id.imageButton_forward_perpendicular_left_scenario_layout_maneuver_selection;
      ImageButton imageButtonForwardPerpendicularLeftScenarioLayoutManeuverSelection = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonForwardPerpendicularLeftScenarioLayoutManeuverSelection == null) {
        break missingId;
      }

      id = R.id.imageButton_forward_perpendicular_right_scenario_layout_maneuver_selection;
      ImageButton imageButtonForwardPerpendicularRightScenarioLayoutManeuverSelection = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonForwardPerpendicularRightScenarioLayoutManeuverSelection == null) {
        break missingId;
      }

      id = R.id.imageButton_forward_perpendicular_straight_scenario_layout_maneuver_selection;
      ImageButton imageButtonForwardPerpendicularStraightScenarioLayoutManeuverSelection = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonForwardPerpendicularStraightScenarioLayoutManeuverSelection == null) {
        break missingId;
      }

      return new PilopaLayoutManeuverSelectionBinding((ConstraintLayout) rootView,
          constrainLayoutRootLayoutManeuverSelection,
          imageButtonBackwardPerpendicularStraightScenarioLayoutManeuverSelection,
          imageButtonForwardParallelLeftScenarioLayoutManeuverSelection,
          imageButtonForwardParallelRightScenarioLayoutManeuverSelection,
          imageButtonForwardPerpendicularLeftScenarioLayoutManeuverSelection,
          imageButtonForwardPerpendicularRightScenarioLayoutManeuverSelection,
          imageButtonForwardPerpendicularStraightScenarioLayoutManeuverSelection);
    }
    // getResourceName turns the numeric id into package:type/entry form. The message therefore
    // ends with the package name, then :id/ and the entry name as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
