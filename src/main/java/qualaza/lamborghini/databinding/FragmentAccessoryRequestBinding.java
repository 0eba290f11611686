/*
 * Gives typed access to the root and sixteen child views of the fragment_accessory_request layout,
 * including six CaringFillableWidget rows, a NestedScrollView and a ProgressBar. Calls run through
 * one path: inflate(inflater) delegates to the three-argument inflate, which inflates the layout,
 * optionally attaches it, and then calls bind. bind is also public for roots inflated by other
 * means. It resolves each child in a fixed order and fails with a NullPointerException that names
 * the first missing id, so a returned binding never holds a null view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.caring.create_ticket.widgets.CaringFillableWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentAccessoryRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CaringFillableWidget accessoriesFillableView;

  @NonNull
  public final CaringFillableWidget accessoryNote;

  @NonNull
  public final LamboTextView accessoryRequestDesc;

  @NonNull
  public final LamboTextView accessoryRequestTitle;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final CaringFillableWidget chooseLamboFillableView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CaringFillableWidget contactFillableView;

  @NonNull
  public final CaringFillableWidget dealerFillableView;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final NestedScrollView nestedScrollViewMain;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CaringFillableWidget salesPersonFillableView;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView tvToolbarTitle;

  /**
   * Private, and only called from bind after every argument has passed its null check; all fields
   * are final and set exactly once here.
   */
  private FragmentAccessoryRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull CaringFillableWidget accessoriesFillableView,
      @NonNull CaringFillableWidget accessoryNote,
      @NonNull LamboTextView accessoryRequestDesc, @NonNull LamboTextView accessoryRequestTitle,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboMaterialButton btnConfirm,
      @NonNull CaringFillableWidget chooseLamboFillableView,
      @NonNull ConstraintLayout clToolbar, @NonNull CaringFillableWidget contactFillableView,
      @NonNull CaringFillableWidget dealerFillableView, @NonNull LamboImageView ivToolbarIcon,
      @NonNull NestedScrollView nestedScrollViewMain, @NonNull ProgressBar progressBar,
      @NonNull CaringFillableWidget salesPersonFillableView, @NonNull View separator,
      @NonNull LamboTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.accessoriesFillableView = accessoriesFillableView;
    this.accessoryNote = accessoryNote;
    this.accessoryRequestDesc = accessoryRequestDesc;
    this.accessoryRequestTitle = accessoryRequestTitle;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.chooseLamboFillableView = chooseLamboFillableView;
    this.clToolbar = clToolbar;
    this.contactFillableView = contactFillableView;
    this.dealerFillableView = dealerFillableView;
    this.ivToolbarIcon = ivToolbarIcon;
    this.nestedScrollViewMain = nestedScrollViewMain;
    this.progressBar = progressBar;
    this.salesPersonFillableView = salesPersonFillableView;
    this.separator = separator;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching, so the root's
   * layout_ attributes produce no layout params and the caller must add the view itself.
   */
  @NonNull
  public static FragmentAccessoryRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccessoryRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the return value is the layout
    // root rather than parent. parent still supplies the root's layout params, and addView below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_accessory_request, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccessoryRequestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, with id
    // still set to the view that was missing.
    missingId: {
      id = R.id.accessoriesFillableView;
      // findChildViewById searches below rootView and returns null when no descendant has the id.
      // Lookups run in this order, so if both accessoryNote and dealerFillableView were absent,
      // only accessoryNote would be reported.
      CaringFillableWidget accessoriesFillableView = ViewBindings.findChildViewById(rootView, id);
      if (accessoriesFillableView == null) {
        break missingId;
      }

      id = R.id.accessoryNote;
      CaringFillableWidget accessoryNote = ViewBindings.findChildViewById(rootView, id);
      if (accessoryNote == null) {
        break missingId;
      }

      id = R.id.accessoryRequestDesc;
      LamboTextView accessoryRequestDesc = ViewBindings.findChildViewById(rootView, id);
      if (accessoryRequestDesc == null) {
        break missingId;
      }

      id = R.id.accessoryRequestTitle;
      LamboTextView accessoryRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessoryRequestTitle == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.chooseLamboFillableView;
      CaringFillableWidget chooseLamboFillableView = ViewBindings.findChildViewById(rootView, id);
      if (chooseLamboFillableView == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.contactFillableView;
      CaringFillableWidget contactFillableView = ViewBindings.findChildViewById(rootView, id);
      if (contactFillableView == null) {
        break missingId;
      }

      id = R.id.dealerFillableView;
      CaringFillableWidget dealerFillableView = ViewBindings.findChildViewById(rootView, id);
      if (dealerFillableView == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewMain;
      NestedScrollView nestedScrollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewMain == null) {
        break missingId;
      }

      // The field is progressBar but the id is progress_bar, so an error here would name
      // progress_bar, not the field.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.salesPersonFillableView;
      CaringFillableWidget salesPersonFillableView = ViewBindings.findChildViewById(rootView, id);
      if (salesPersonFillableView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      LamboTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Runs only when all sixteen lookups found a view. Casting rootView requires the layout's
      // root element to be a ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentAccessoryRequestBinding((ConstraintLayout) rootView,
          accessoriesFillableView, accessoryNote, accessoryRequestDesc, accessoryRequestTitle,
          bottomLayout, btnConfirm, chooseLamboFillableView, clToolbar, contactFillableView,
          dealerFillableView, ivToolbarIcon, nestedScrollViewMain, progressBar,
          salesPersonFillableView, separator, tvToolbarTitle);
    }
    // Turns the failing numeric id into its resource name, of the form package:id/entry, so the
    // message says which view the layout lacks rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
