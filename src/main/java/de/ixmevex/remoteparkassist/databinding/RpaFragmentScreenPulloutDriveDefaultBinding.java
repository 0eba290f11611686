/*
 * Wraps the inflated pull-out drive screen layout so callers get typed references to its close
 * button, drive control view, container frame, progress bar, scenario list and two nested included
 * layouts. Callers either call inflate, which reads the layout resource and passes its root to
 * bind, or call bind on a view tree they already hold. bind looks up each child by resource ID in
 * a fixed order and wraps the status and toolbar includes in their own binding classes. It throws
 * on the first ID it cannot find, so a returned object holds a found view for every lookup.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;
import de.ixmevex.remoteparkassist.screen.parkingdrive.DefaultDriveControlView;

public final class RpaFragmentScreenPulloutDriveDefaultBinding implements ViewBinding {
  /**
   * Root of the layout tree, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so the layout's outermost element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCloseScenarioSelectionPulloutDriveDefault;

  @NonNull
  public final DefaultDriveControlView defaultDriveControlViewPulloutDriveDefault;

  @NonNull
  public final FrameLayout frameLayoutContainerPulloutDriveDefault;

  /**
   * Held as a nested binding rather than a raw view because the status area is an included layout
   * whose own children are resolved by LayoutStatusDefaultBinding.bind.
   */
  @NonNull
  public final LayoutStatusDefaultBinding layoutStatusPulloutDriveDefault;

  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarPulloutDriveDefault;

  @NonNull
  public final ProgressBar progressViewScenarioSelectionPulloutDriveDefault;

  @NonNull
  public final RecyclerView recyclerViewScenarioListPulloutDriveDefault;

  private RpaFragmentScreenPulloutDriveDefaultBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button buttonCloseScenarioSelectionPulloutDriveDefault,
      @NonNull DefaultDriveControlView defaultDriveControlViewPulloutDriveDefault,
      @NonNull FrameLayout frameLayoutContainerPulloutDriveDefault,
      @NonNull LayoutStatusDefaultBinding layoutStatusPulloutDriveDefault,
      @NonNull RpaLayoutToolbarDefaultBinding layoutToolbarPulloutDriveDefault,
      @NonNull ProgressBar progressViewScenarioSelectionPulloutDriveDefault,
      @NonNull RecyclerView recyclerViewScenarioListPulloutDriveDefault) {
    this.rootView = rootView;
    this.buttonCloseScenarioSelectionPulloutDriveDefault = buttonCloseScenarioSelectionPulloutDriveDefault;
    this.defaultDriveControlViewPulloutDriveDefault = defaultDriveControlViewPulloutDriveDefault;
    this.frameLayoutContainerPulloutDriveDefault = frameLayoutContainerPulloutDriveDefault;
    this.layoutStatusPulloutDriveDefault = layoutStatusPulloutDriveDefault;
    this.layoutToolbarPulloutDriveDefault = layoutToolbarPulloutDriveDefault;
    this.progressViewScenarioSelectionPulloutDriveDefault = progressViewScenarioSelectionPulloutDriveDefault;
    this.recyclerViewScenarioListPulloutDriveDefault = recyclerViewScenarioListPulloutDriveDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent until the caller adds
   * it to one.
   */
  @NonNull
  public static RpaFragmentScreenPulloutDriveDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaFragmentScreenPulloutDriveDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from
    // parent while still returning the layout root itself rather than parent; attaching, when
    // requested, is done by hand below.
    View root = inflater.inflate(R.layout.rpa_fragment_screen_pullout_drive_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaFragmentScreenPulloutDriveDefaultBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the error path after it can report which lookup
    // failed; it holds the ID of the last lookup tried.
    int id;
    // Any null lookup breaks out of this block to the error path below; only a run in which every
    // lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.button_close_scenario_selection_pullout_drive_default;
      Button buttonCloseScenarioSelectionPulloutDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseScenarioSelectionPulloutDriveDefault == null) {
        break missingId;
      }

      id = R.id.defaultDriveControlView_pullout_drive_default;
      DefaultDriveControlView defaultDriveControlViewPulloutDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (defaultDriveControlViewPulloutDriveDefault == null) {
        break missingId;
      }

      id = R.id.frameLayout_container_pullout_drive_default;
      FrameLayout frameLayoutContainerPulloutDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContainerPulloutDriveDefault == null) {
        break missingId;
      }

      // The include is found as a plain View first and only then handed to its own binding class;
      // any exception thrown by that bind passes straight through this method.
      id = R.id.layout_status_pullout_drive_default;
      View layoutStatusPulloutDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusPulloutDriveDefault == null) {
        break missingId;
      }
      LayoutStatusDefaultBinding binding_layoutStatusPulloutDriveDefault = LayoutStatusDefaultBinding.bind(layoutStatusPulloutDriveDefault);

      id = R.id.layout_toolbar_pullout_drive_default;
      View layoutToolbarPulloutDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarPulloutDriveDefault == null) {
        break missingId;
      }
      RpaLayoutToolbarDefaultBinding binding_layoutToolbarPulloutDriveDefault = RpaLayoutToolbarDefaultBinding.bind(layoutToolbarPulloutDriveDefault);

      id = R.id.progressView_scenario_selection_pullout_drive_default;
      ProgressBar progressViewScenarioSelectionPulloutDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (progressViewScenarioSelectionPulloutDriveDefault == null) {
        break missingId;
      }

      id = R.id.recyclerView_scenario_list_pullout_drive_default;
      RecyclerView recyclerViewScenarioListPulloutDriveDefault = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewScenarioListPulloutDriveDefault == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout; a root of another type fails
      // here with ClassCastException even after every child was found.
      return new RpaFragmentScreenPulloutDriveDefaultBinding((ConstraintLayout) rootView,
          buttonCloseScenarioSelectionPulloutDriveDefault,
          defaultDriveControlViewPulloutDriveDefault, frameLayoutContainerPulloutDriveDefault,
          binding_layoutStatusPulloutDriveDefault, binding_layoutToolbarPulloutDriveDefault,
          progressViewScenarioSelectionPulloutDriveDefault, recyclerViewScenarioListPulloutDriveDefault);
    }
    // getResourceName turns the numeric ID into its full resource name, so if the progress bar is
    // absent the message names R.id.progressView_scenario_selection_pullout_drive_default rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
