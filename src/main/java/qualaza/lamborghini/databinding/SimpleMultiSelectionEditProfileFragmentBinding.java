/*
 * Holds typed references to the views of the simple_multi_selection_edit_profile_fragment layout,
 * so a screen can reach them without repeated lookups. The static inflate methods build the layout
 * and pass its root to bind, and bind can also be called on a root that was inflated elsewhere.
 * bind resolves twelve child views by id in a fixed order and takes the root itself as layoutMain.
 * It then returns an instance with every field set, or throws naming the first id it could not
 * find. Every field is final and set once, so an instance does not change after construction.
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

public final class SimpleMultiSelectionEditProfileFragmentBinding implements ViewBinding {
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
   * Not looked up by id: bind casts the root to ConstraintLayout and stores it here, so it is
   * identical to getRoot().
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
  public final View vTopDivider;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private SimpleMultiSelectionEditProfileFragmentBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottomBar,
      @NonNull LamboMaterialButton btnConfirm, @NonNull ImageView imgBack,
      @NonNull ImageView imgBackground, @NonNull ConstraintLayout layoutHeader,
      @NonNull ConstraintLayout layoutMain, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerItems, @NonNull ConstraintLayout toolbar,
      @NonNull TextView txtSectionTitle, @NonNull TextView txtSelectionNum,
      @NonNull View vBottomDivider, @NonNull View vTopDivider) {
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
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleMultiSelectionEditProfileFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleMultiSelectionEditProfileFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching is requested, so parent only supplies
    // layout params and the returned view is the layout root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.simple_multi_selection_edit_profile_fragment, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; passing true with a null parent makes this call
      // throw a NullPointerException.
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent whenever attachToParent was
    // true.
    return bind(root);
  }

  @NonNull
  public static SimpleMultiSelectionEditProfileFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById searches the views below rootView for the id and yields null when none
      // matches, which sends control to the error path.
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        // Example: if bottomBar exists but btnConfirm does not, id still holds R.id.btnConfirm
        // when this break runs, so the message names btnConfirm and none of the later views are
        // looked up.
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

      // Needs no null check because it is the root itself; if rootView is not a ConstraintLayout
      // this cast throws ClassCastException rather than the missing-view error.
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

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so every argument is non-null as the
      // constructor's annotations require.
      return new SimpleMultiSelectionEditProfileFragmentBinding((ConstraintLayout) rootView,
          bottomBar, btnConfirm, imgBack, imgBackground, layoutHeader, layoutMain, progressBar,
          recyclerItems, toolbar, txtSectionTitle, txtSelectionNum, vBottomDivider, vTopDivider);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required view fails here, at bind or inflate time, instead of later
    // when one of the fields would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
