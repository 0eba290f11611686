/*
 * Binds the views of the fragment_add_car_insert_vin layout into typed final fields, so callers
 * reach them without repeated lookups. Callers either use an inflate overload, which inflates the
 * layout and hands the result to bind, or call bind directly on a view inflated elsewhere. bind
 * fetches each required view by id and wraps the dealerFav view in its own nested binding. It
 * stops with a NullPointerException naming the first id it cannot find. An instance keeps nothing
 * beyond the references it is built with, and getRoot returns the layout's top ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Instances come only from bind, because the constructor is private, and every field is set once
 * there and is non-null from then on.
 */
public final class FragmentAddCarInsertVinBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; it is the same object as mainLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnProceed;

  /**
   * Not a View but a nested binding built from the dealerFav child, so the dealer item's own views
   * are reached through it.
   */
  @NonNull
  public final LayoutItemDealerBinding dealerFav;

  @NonNull
  public final View divSearch;

  @NonNull
  public final EditText etInsertVin;

  @NonNull
  public final View frameDiv;

  @NonNull
  public final LamboImageView image;

  @NonNull
  public final LamboImageView imgScanButton;

  @NonNull
  public final LamboImageView imgSearch;

  @NonNull
  public final ConstraintLayout layBtnProceed;

  @NonNull
  public final ProgressBar loaderVinValidation;

  /**
   * Refers to the root itself rather than to a child, because bind casts rootView instead of
   * looking up an id for it.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final NestedScrollView scvContent;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  @NonNull
  public final LamboTextView txtContactDealer;

  @NonNull
  public final LamboTextView txtContactDealerDescription;

  @NonNull
  public final LamboTextView txtDescription;

  @NonNull
  public final LamboTextView txtFindVin;

  @NonNull
  public final LamboTextView txtInsertVinTitle;

  @NonNull
  public final LamboTextView txtSearch;

  @NonNull
  public final LamboTextView txtVin;

  @NonNull
  public final LamboTextView txtVinDescription;

  @NonNull
  public final LamboTextView txtVinHeader;

  @NonNull
  public final View vDiv;

  /**
   * Only stores references; every check happens in bind before this runs.
   */
  private FragmentAddCarInsertVinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnProceed, @NonNull LayoutItemDealerBinding dealerFav,
      @NonNull View divSearch, @NonNull EditText etInsertVin, @NonNull View frameDiv,
      @NonNull LamboImageView image, @NonNull LamboImageView imgScanButton,
      @NonNull LamboImageView imgSearch, @NonNull ConstraintLayout layBtnProceed,
      @NonNull ProgressBar loaderVinValidation, @NonNull ConstraintLayout mainLayout,
      @NonNull NestedScrollView scvContent, @NonNull ConstraintLayout searchLayout,
      @NonNull ToolbarWithPageIndicator toolbar, @NonNull LamboTextView txtContactDealer,
      @NonNull LamboTextView txtContactDealerDescription, @NonNull LamboTextView txtDescription,
      @NonNull LamboTextView txtFindVin, @NonNull LamboTextView txtInsertVinTitle,
      @NonNull LamboTextView txtSearch, @NonNull LamboTextView txtVin,
      @NonNull LamboTextView txtVinDescription, @NonNull LamboTextView txtVinHeader,
      @NonNull View vDiv) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.dealerFav = dealerFav;
    this.divSearch = divSearch;
    this.etInsertVin = etInsertVin;
    this.frameDiv = frameDiv;
    this.image = image;
    this.imgScanButton = imgScanButton;
    this.imgSearch = imgSearch;
    this.layBtnProceed = layBtnProceed;
    this.loaderVinValidation = loaderVinValidation;
    this.mainLayout = mainLayout;
    this.scvContent = scvContent;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.txtContactDealer = txtContactDealer;
    this.txtContactDealerDescription = txtContactDealerDescription;
    this.txtDescription = txtDescription;
    this.txtFindVin = txtFindVin;
    this.txtInsertVinTitle = txtInsertVinTitle;
    this.txtSearch = txtSearch;
    this.txtVin = txtVin;
    this.txtVinDescription = txtVinDescription;
    this.txtVinHeader = txtVinHeader;
    this.vDiv = vDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentAddCarInsertVinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCarInsertVinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested. The parent still supplies the root's layout
    // params, and the root is added by hand below. With true the inflater would return the parent,
    // and bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.fragment_add_car_insert_vin, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout because it is cast for mainLayout and for the constructor;
   * any other root type fails with a ClassCastException once the lookups before that cast have
   * succeeded.
   */
  @NonNull
  public static FragmentAddCarInsertVinBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that was not found.
    // Lookups run in field order, so if both etInsertVin and txtVin are missing, only etInsertVin
    // is reported.
    missingId: {
      id = R.id.btnProceed;
      // findChildViewById searches beneath the root's children, so an id that only the root itself
      // carries is not matched here.
      LamboButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.dealerFav;
      View dealerFav = ViewBindings.findChildViewById(rootView, id);
      if (dealerFav == null) {
        break missingId;
      }
      // The raw dealerFav view is not stored; only the nested binding wrapping it goes to the
      // constructor.
      LayoutItemDealerBinding binding_dealerFav = LayoutItemDealerBinding.bind(dealerFav);

      id = R.id.divSearch;
      View divSearch = ViewBindings.findChildViewById(rootView, id);
      if (divSearch == null) {
        break missingId;
      }

      id = R.id.etInsertVin;
      EditText etInsertVin = ViewBindings.findChildViewById(rootView, id);
      if (etInsertVin == null) {
        break missingId;
      }

      id = R.id.frameDiv;
      View frameDiv = ViewBindings.findChildViewById(rootView, id);
      if (frameDiv == null) {
        break missingId;
      }

      id = R.id.image;
      LamboImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgScanButton;
      LamboImageView imgScanButton = ViewBindings.findChildViewById(rootView, id);
      if (imgScanButton == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      LamboImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.layBtnProceed;
      ConstraintLayout layBtnProceed = ViewBindings.findChildViewById(rootView, id);
      if (layBtnProceed == null) {
        break missingId;
      }

      id = R.id.loaderVinValidation;
      ProgressBar loaderVinValidation = ViewBindings.findChildViewById(rootView, id);
      if (loaderVinValidation == null) {
        break missingId;
      }

      // The root itself serves as mainLayout, so there is no lookup or null check, and id keeps
      // the value from the previous lookup.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.scvContent;
      NestedScrollView scvContent = ViewBindings.findChildViewById(rootView, id);
      if (scvContent == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtContactDealer;
      LamboTextView txtContactDealer = ViewBindings.findChildViewById(rootView, id);
      if (txtContactDealer == null) {
        break missingId;
      }

      id = R.id.txtContactDealerDescription;
      LamboTextView txtContactDealerDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtContactDealerDescription == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      LamboTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtFindVin;
      LamboTextView txtFindVin = ViewBindings.findChildViewById(rootView, id);
      if (txtFindVin == null) {
        break missingId;
      }

      id = R.id.txtInsertVinTitle;
      LamboTextView txtInsertVinTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInsertVinTitle == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      LamboTextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.txtVin;
      LamboTextView txtVin = ViewBindings.findChildViewById(rootView, id);
      if (txtVin == null) {
        break missingId;
      }

      id = R.id.txtVinDescription;
      LamboTextView txtVinDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtVinDescription == null) {
        break missingId;
      }

      id = R.id.txtVinHeader;
      LamboTextView txtVinHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtVinHeader == null) {
        break missingId;
      }

      id = R.id.vDiv;
      View vDiv = ViewBindings.findChildViewById(rootView, id);
      if (vDiv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; this cast of rootView is the one already done
      // for mainLayout, so it cannot fail here.
      return new FragmentAddCarInsertVinBinding((ConstraintLayout) rootView, btnProceed,
          binding_dealerFav, divSearch, etInsertVin, frameDiv, image, imgScanButton, imgSearch,
          layBtnProceed, loaderVinValidation, mainLayout, scvContent, searchLayout, toolbar,
          txtContactDealer, txtContactDealerDescription, txtDescription, txtFindVin,
          txtInsertVinTitle, txtSearch, txtVin, txtVinDescription, txtVinHeader, vDiv);
    }
    // getResourceName turns the saved id into a readable name of the form package:type/entry,
    // ending in id/btnProceed when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need no catch; a layout lacking any of the listed
    // ids fails on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
