/*
 * Holds typed references to the views of the simple_selection_edit_profile_fragment layout, so a
 * screen can use them without repeated lookups. The static inflate methods build the layout and
 * pass its root to bind, and bind can also take a root inflated elsewhere. bind resolves thirteen
 * child views by id in a fixed order and uses the root itself as layoutMain. It then returns an
 * instance with every field set, or throws a NullPointerException naming the first id it could not
 * find. All fields are final, so the references stay fixed for the life of the instance.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;

public final class SimpleSelectionEditProfileFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; the same object is also exposed as
   * layoutMain.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * Not found by id: bind casts the root and stores it here, so this and getRoot() are one view.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtSectionTitle;

  @NonNull
  public final TextView txtSelectionNum;

  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vBottomHelpingDivider;

  @NonNull
  public final View vTopDivider;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after all
   * lookups returned non-null views.
   */
  private SimpleSelectionEditProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull LamboMaterialButton btnConfirm,
      @NonNull ImageView imgBack, @NonNull ImageView imgBackground,
      @NonNull ConstraintLayout layoutHeader, @NonNull ConstraintLayout layoutMain,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerItems,
      @NonNull ConstraintLayout toolbar, @NonNull TextView txtSectionTitle,
      @NonNull TextView txtSelectionNum, @NonNull View vBottomDivider,
      @NonNull View vBottomHelpingDivider, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnConfirm = btnConfirm;
    this.imgBack = imgBack;
    this.imgBackground = imgBackground;
    this.layoutHeader = layoutHeader;
    this.layoutMain = layoutMain;
    this.progressBar = progressBar;
    this.recyclerItems = recyclerItems;
    this.toolbar = toolbar;
    this.txtSectionTitle = txtSectionTitle;
    this.txtSelectionNum = txtSelectionNum;
    this.vBottomDivider = vBottomDivider;
    this.vBottomHelpingDivider = vBottomHelpingDivider;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSelectionEditProfileFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params; the
    // caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSelectionEditProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that inflate returns the layout root, not the parent;
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.simple_selection_edit_profile_fragment, parent, false);
    // Attachment happens by hand after inflation; a null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root is already a child of parent whenever attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static SimpleSelectionEditProfileFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById searches below rootView and yields null when no view has this id, which
      // jumps to the error path.
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // No null check is needed because this is the root; a root that is not a ConstraintLayout
      // makes this cast throw ClassCastException instead of the missing-view error.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtSectionTitle;
      TextView txtSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSectionTitle == null) {
        break missingId;
      }

      id = R.id.txtSelectionNum;
      TextView txtSelectionNum = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectionNum == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      id = R.id.vBottomHelpingDivider;
      View vBottomHelpingDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomHelpingDivider == null) {
        // Example: if every view up to vBottomDivider is found but vBottomHelpingDivider is not,
        // id holds R.id.vBottomHelpingDivider at this break, so the message names it and
        // vTopDivider is never looked up.
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed, so each argument meets the constructor's
      // non-null annotations.
      return new SimpleSelectionEditProfileFragmentBinding((ConstraintLayout) rootView, bottomBar,
          btnConfirm, imgBack, imgBackground, layoutHeader, layoutMain, progressBar, recyclerItems,
          toolbar, txtSectionTitle, txtSelectionNum, vBottomDivider, vBottomHelpingDivider,
          vTopDivider);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/name, for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, at bind or inflate time, rather than when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
