/*
 * Binds the finished screen's layout to typed view references: a long-press close-windows button,
 * a plain pull-out button, an info list, and status and toolbar sub-layouts, each wrapped in its
 * own binding. inflate creates the layout and always delegates to bind, and bind can also be used
 * on an existing root. bind checks the five required children one after another and returns a
 * populated instance only if none is missing. Otherwise it throws and names the missing id.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;
import technology.cariad.cat.remoteparkassist.views.LongPressButton;

public final class RpaFragmentScreenFinishedDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LongPressButton buttonCloseWindowsFinishedDefault;

  /**
   * A plain Button, unlike the long-press button above, so it does not have the LongPressButton
   * type.
   */
  @NonNull
  public final Button buttonStartPulloutFinishedDefault;

  @NonNull
  public final LayoutStatusDefaultBinding layoutStatusFinishedDefault;

  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarFinishedDefault;

  /**
   * Only the view is stored here. bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewInfoFinishedDefault;

  private RpaFragmentScreenFinishedDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LongPressButton buttonCloseWindowsFinishedDefault,
      @NonNull Button buttonStartPulloutFinishedDefault,
      @NonNull LayoutStatusDefaultBinding layoutStatusFinishedDefault,
      @NonNull RpaLayoutToolbarDefaultBinding layoutToolbarFinishedDefault,
      @NonNull RecyclerView recyclerViewInfoFinishedDefault) {
    this.rootView = rootView;
    this.buttonCloseWindowsFinishedDefault = buttonCloseWindowsFinishedDefault;
    this.buttonStartPulloutFinishedDefault = buttonStartPulloutFinishedDefault;
    this.layoutStatusFinishedDefault = layoutStatusFinishedDefault;
    this.layoutToolbarFinishedDefault = layoutToolbarFinishedDefault;
    this.recyclerViewInfoFinishedDefault = recyclerViewInfoFinishedDefault;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaFragmentScreenFinishedDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaFragmentScreenFinishedDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. With attach false, the
    // returned view is the layout root that bind works on.
    View root = inflater.inflate(R.layout.rpa_fragment_screen_finished_default, parent, false);
    if (attachToParent) {
      // Manual attachment keeps the returned root unchanged for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaFragmentScreenFinishedDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this label skips the constructor and leaves id at the lookup that failed.
    missingId: {
      // Checks run top to bottom, so the first missing view in this order is the one named in the
      // exception. For example, if the close-windows button and the list are both missing, the
      // close-windows button's id is reported.
      id = R.id.button_close_windows_finished_default;
      LongPressButton buttonCloseWindowsFinishedDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonCloseWindowsFinishedDefault == null) {
        break missingId;
      }

      id = R.id.button_start_pullout_finished_default;
      Button buttonStartPulloutFinishedDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartPulloutFinishedDefault == null) {
        break missingId;
      }

      id = R.id.layout_status_finished_default;
      View layoutStatusFinishedDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusFinishedDefault == null) {
        break missingId;
      }
      // The nested bind verifies the status layout's own children and may throw before this method
      // finishes.
      LayoutStatusDefaultBinding binding_layoutStatusFinishedDefault = LayoutStatusDefaultBinding.bind(layoutStatusFinishedDefault);

      id = R.id.layout_toolbar_finished_default;
      View layoutToolbarFinishedDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarFinishedDefault == null) {
        break missingId;
      }
      RpaLayoutToolbarDefaultBinding binding_layoutToolbarFinishedDefault = RpaLayoutToolbarDefaultBinding.bind(layoutToolbarFinishedDefault);

      id = R.id.recyclerView_info_finished_default;
      RecyclerView recyclerViewInfoFinishedDefault = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInfoFinishedDefault == null) {
        break missingId;
      }

      // All five views are non-null at this point. A root that is not a ConstraintLayout fails at
      // this cast.
      return new RpaFragmentScreenFinishedDefaultBinding((ConstraintLayout) rootView,
          buttonCloseWindowsFinishedDefault, buttonStartPulloutFinishedDefault,
          binding_layoutStatusFinishedDefault, binding_layoutToolbarFinishedDefault,
          recyclerViewInfoFinishedDefault);
    }
    // Builds a readable resource name for the id that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
