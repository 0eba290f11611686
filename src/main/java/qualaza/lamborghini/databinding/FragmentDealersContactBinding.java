/*
 * Wraps the inflated fragment_dealers_contact layout in one object that holds typed references to
 * its ConstraintLayout root and the child views the caller works with: material cards, divider
 * views, images, nested ConstraintLayouts, a HorizontalScrollView, a LamboFavouriteDealerWidget
 * and many LamboTextViews. inflate builds the view tree and passes it to bind, and bind can also
 * be called on its own with a tree that already exists. bind looks up each child by id in a fixed
 * order and stops at the first one that is missing, so an instance is either complete or never
 * built. parentLayout is not looked up by id: it is the root itself.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.dealers.widget.LamboFavouriteDealerWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Immutable holder: every field is final and set once in the private constructor, so a binding
 * reflects the view tree as it was when bind ran.
 */
public final class FragmentDealersContactBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same object as parentLayout, because bind passes the cast root view
   * for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cvCollision;

  @NonNull
  public final MaterialCardView cvSales;

  @NonNull
  public final MaterialCardView cvService;

  @NonNull
  public final MaterialCardView cvYour;

  /**
   * The three divider fields are typed as plain View, so any view class with these ids is accepted
   * by the lookups in bind.
   */
  @NonNull
  public final View divCustomerCare;

  @NonNull
  public final View divSearch;

  @NonNull
  public final View divTechSupport;

  @NonNull
  public final ImageView imgCareGo;

  @NonNull
  public final ImageView imgCustomerCare;

  @NonNull
  public final ImageView imgFlag;

  /**
   * Unlike the other image fields, this one needs the custom LamboImageView class, so a plain
   * ImageView under this id makes bind fail with a cast error instead of a missing-view error.
   */
  @NonNull
  public final LamboImageView imgPhone;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgSquadraCorse;

  @NonNull
  public final ImageView imgSquadraCorseGo;

  @NonNull
  public final ImageView imgTechSupport;

  @NonNull
  public final ImageView imgTechSupportGo;

  /**
   * Typed as the custom favourite-dealer widget; the widget's own behaviour lives in its own
   * class, and this binding only holds the reference.
   */
  @NonNull
  public final LamboFavouriteDealerWidget lamboFavourites;

  @NonNull
  public final ConstraintLayout layoutAssistance;

  @NonNull
  public final ConstraintLayout layoutCustomerCare;

  @NonNull
  public final ConstraintLayout layoutFilters;

  @NonNull
  public final ConstraintLayout layoutFiltersSearch;

  @NonNull
  public final ConstraintLayout layoutSquadraCorse;

  @NonNull
  public final ConstraintLayout layoutTechSupport;

  /**
   * Holds the root view itself rather than a child, so code that uses parentLayout and code that
   * uses getRoot act on the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final HorizontalScrollView scroll;

  @NonNull
  public final LamboTextView tvDealerName;

  @NonNull
  public final LamboTextView tvDealerType;

  @NonNull
  public final LamboTextView tvSub;

  @NonNull
  public final LamboTextView txtCollision;

  @NonNull
  public final LamboTextView txtContactHeader;

  @NonNull
  public final LamboTextView txtContactSub;

  @NonNull
  public final LamboTextView txtCustomerCare;

  @NonNull
  public final LamboTextView txtDealerHeader;

  @NonNull
  public final LamboTextView txtInfo;

  @NonNull
  public final LamboTextView txtSales;

  @NonNull
  public final LamboTextView txtSearch;

  @NonNull
  public final LamboTextView txtSelectFilter;

  @NonNull
  public final LamboTextView txtService;

  @NonNull
  public final LamboTextView txtSquadraCorse;

  @NonNull
  public final LamboTextView txtTechSupport;

  @NonNull
  public final LamboTextView txtYour;

  /**
   * Takes one argument per field in declaration order, so adding or removing a view means changing
   * the field list, this parameter list, the assignments and the constructor call in bind
   * together.
   */
  private FragmentDealersContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cvCollision, @NonNull MaterialCardView cvSales,
      @NonNull MaterialCardView cvService, @NonNull MaterialCardView cvYour,
      @NonNull View divCustomerCare, @NonNull View divSearch, @NonNull View divTechSupport,
      @NonNull ImageView imgCareGo, @NonNull ImageView imgCustomerCare, @NonNull ImageView imgFlag,
      @NonNull LamboImageView imgPhone, @NonNull ImageView imgSearch,
      @NonNull ImageView imgSquadraCorse, @NonNull ImageView imgSquadraCorseGo,
      @NonNull ImageView imgTechSupport, @NonNull ImageView imgTechSupportGo,
      @NonNull LamboFavouriteDealerWidget lamboFavourites,
      @NonNull ConstraintLayout layoutAssistance, @NonNull ConstraintLayout layoutCustomerCare,
      @NonNull ConstraintLayout layoutFilters, @NonNull ConstraintLayout layoutFiltersSearch,
      @NonNull ConstraintLayout layoutSquadraCorse, @NonNull ConstraintLayout layoutTechSupport,
      @NonNull ConstraintLayout parentLayout, @NonNull HorizontalScrollView scroll,
      @NonNull LamboTextView tvDealerName, @NonNull LamboTextView tvDealerType,
      @NonNull LamboTextView tvSub, @NonNull LamboTextView txtCollision,
      @NonNull LamboTextView txtContactHeader, @NonNull LamboTextView txtContactSub,
      @NonNull LamboTextView txtCustomerCare, @NonNull LamboTextView txtDealerHeader,
      @NonNull LamboTextView txtInfo, @NonNull LamboTextView txtSales,
      @NonNull LamboTextView txtSearch, @NonNull LamboTextView txtSelectFilter,
      @NonNull LamboTextView txtService, @NonNull LamboTextView txtSquadraCorse,
      @NonNull LamboTextView txtTechSupport, @NonNull LamboTextView txtYour) {
    this.rootView = rootView;
    this.cvCollision = cvCollision;
    this.cvSales = cvSales;
    this.cvService = cvService;
    this.cvYour = cvYour;
    this.divCustomerCare = divCustomerCare;
    this.divSearch = divSearch;
    this.divTechSupport = divTechSupport;
    this.imgCareGo = imgCareGo;
    this.imgCustomerCare = imgCustomerCare;
    this.imgFlag = imgFlag;
    this.imgPhone = imgPhone;
    this.imgSearch = imgSearch;
    this.imgSquadraCorse = imgSquadraCorse;
    this.imgSquadraCorseGo = imgSquadraCorseGo;
    this.imgTechSupport = imgTechSupport;
    this.imgTechSupportGo = imgTechSupportGo;
    this.lamboFavourites = lamboFavourites;
    this.layoutAssistance = layoutAssistance;
    this.layoutCustomerCare = layoutCustomerCare;
    this.layoutFilters = layoutFilters;
    this.layoutFiltersSearch = layoutFiltersSearch;
    this.layoutSquadraCorse = layoutSquadraCorse;
    this.layoutTechSupport = layoutTechSupport;
    this.parentLayout = parentLayout;
    this.scroll = scroll;
    this.tvDealerName = tvDealerName;
    this.tvDealerType = tvDealerType;
    this.tvSub = tvSub;
    this.txtCollision = txtCollision;
    this.txtContactHeader = txtContactHeader;
    this.txtContactSub = txtContactSub;
    this.txtCustomerCare = txtCustomerCare;
    this.txtDealerHeader = txtDealerHeader;
    this.txtInfo = txtInfo;
    this.txtSales = txtSales;
    this.txtSearch = txtSearch;
    this.txtSelectFilter = txtSelectFilter;
    this.txtService = txtService;
    this.txtSquadraCorse = txtSquadraCorse;
    this.txtTechSupport = txtTechSupport;
    this.txtYour = txtYour;
  }

  /**
   * Returns the root typed as ConstraintLayout instead of View, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealersContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller has to add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealersContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this point, so parent only supplies layout params, and adding to
    // parent is left to the check below.
    View root = inflater.inflate(R.layout.fragment_dealers_contact, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null, or this line
      // throws before bind is ever reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealersContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Every lookup sits inside this labeled block. A failed lookup breaks out to the throw after
    // the block, and only a full run through the block reaches the return, so the order of the
    // lookups decides which missing id gets reported first.
    missingId: {
      id = R.id.cvCollision;
      // findChildViewById is generic, so the checked cast to MaterialCardView happens on
      // assignment. A view with this id but of another class throws a ClassCastException here, not
      // the NullPointerException below.
      MaterialCardView cvCollision = ViewBindings.findChildViewById(rootView, id);
      if (cvCollision == null) {
        break missingId;
      }

      id = R.id.cvSales;
      MaterialCardView cvSales = ViewBindings.findChildViewById(rootView, id);
      if (cvSales == null) {
        break missingId;
      }

      id = R.id.cvService;
      MaterialCardView cvService = ViewBindings.findChildViewById(rootView, id);
      if (cvService == null) {
        break missingId;
      }

      id = R.id.cvYour;
      MaterialCardView cvYour = ViewBindings.findChildViewById(rootView, id);
      if (cvYour == null) {
        break missingId;
      }

      id = R.id.divCustomerCare;
      // Because the target type is View, this lookup can only fail by finding nothing under the
      // id, never by a type mismatch.
      View divCustomerCare = ViewBindings.findChildViewById(rootView, id);
      if (divCustomerCare == null) {
        break missingId;
      }

      id = R.id.divSearch;
      View divSearch = ViewBindings.findChildViewById(rootView, id);
      if (divSearch == null) {
        break missingId;
      }

      id = R.id.divTechSupport;
      View divTechSupport = ViewBindings.findChildViewById(rootView, id);
      if (divTechSupport == null) {
        break missingId;
      }

      id = R.id.imgCareGo;
      ImageView imgCareGo = ViewBindings.findChildViewById(rootView, id);
      if (imgCareGo == null) {
        break missingId;
      }

      id = R.id.imgCustomerCare;
      ImageView imgCustomerCare = ViewBindings.findChildViewById(rootView, id);
      if (imgCustomerCare == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      // This is the only lookup that asks for LamboImageView; the other image lookups accept any
      // ImageView.
      LamboImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.imgSquadraCorse;
      ImageView imgSquadraCorse = ViewBindings.findChildViewById(rootView, id);
      if (imgSquadraCorse == null) {
        break missingId;
      }

      id = R.id.imgSquadraCorseGo;
      ImageView imgSquadraCorseGo = ViewBindings.findChildViewById(rootView, id);
      if (imgSquadraCorseGo == null) {
        break missingId;
      }

      id = R.id.imgTechSupport;
      ImageView imgTechSupport = ViewBindings.findChildViewById(rootView, id);
      if (imgTechSupport == null) {
        break missingId;
      }

      id = R.id.imgTechSupportGo;
      ImageView imgTechSupportGo = ViewBindings.findChildViewById(rootView, id);
      if (imgTechSupportGo == null) {
        break missingId;
      }

      id = R.id.lamboFavourites;
      // Needs the widget class itself, so the layout must declare this id with that exact view
      // type or a subclass.
      LamboFavouriteDealerWidget lamboFavourites = ViewBindings.findChildViewById(rootView, id);
      if (lamboFavourites == null) {
        break missingId;
      }

      id = R.id.layoutAssistance;
      ConstraintLayout layoutAssistance = ViewBindings.findChildViewById(rootView, id);
      if (layoutAssistance == null) {
        break missingId;
      }

      id = R.id.layoutCustomerCare;
      ConstraintLayout layoutCustomerCare = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerCare == null) {
        break missingId;
      }

      id = R.id.layoutFilters;
      ConstraintLayout layoutFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilters == null) {
        break missingId;
      }

      id = R.id.layoutFiltersSearch;
      ConstraintLayout layoutFiltersSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutFiltersSearch == null) {
        break missingId;
      }

      id = R.id.layoutSquadraCorse;
      ConstraintLayout layoutSquadraCorse = ViewBindings.findChildViewById(rootView, id);
      if (layoutSquadraCorse == null) {
        break missingId;
      }

      id = R.id.layoutTechSupport;
      ConstraintLayout layoutTechSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutTechSupport == null) {
        break missingId;
      }

      // No id lookup and no assignment to id here: the root is reused as parentLayout, and a
      // failed cast throws a ClassCastException rather than going through the missing-view path.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      // id is set again before the next break can happen, so a failure here reports scroll and not
      // the earlier layoutTechSupport.
      id = R.id.scroll;
      HorizontalScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvDealerName;
      LamboTextView tvDealerName = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerName == null) {
        break missingId;
      }

      id = R.id.tvDealerType;
      LamboTextView tvDealerType = ViewBindings.findChildViewById(rootView, id);
      if (tvDealerType == null) {
        break missingId;
      }

      id = R.id.tvSub;
      LamboTextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.txtCollision;
      LamboTextView txtCollision = ViewBindings.findChildViewById(rootView, id);
      if (txtCollision == null) {
        break missingId;
      }

      id = R.id.txtContactHeader;
      LamboTextView txtContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtContactHeader == null) {
        break missingId;
      }

      id = R.id.txtContactSub;
      LamboTextView txtContactSub = ViewBindings.findChildViewById(rootView, id);
      if (txtContactSub == null) {
        break missingId;
      }

      id = R.id.txtCustomerCare;
      LamboTextView txtCustomerCare = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerCare == null) {
        break missingId;
      }

      id = R.id.txtDealerHeader;
      LamboTextView txtDealerHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtDealerHeader == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      LamboTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      id = R.id.txtSales;
      LamboTextView txtSales = ViewBindings.findChildViewById(rootView, id);
      if (txtSales == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      LamboTextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.txtSelectFilter;
      LamboTextView txtSelectFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectFilter == null) {
        break missingId;
      }

      id = R.id.txtService;
      LamboTextView txtService = ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.txtSquadraCorse;
      LamboTextView txtSquadraCorse = ViewBindings.findChildViewById(rootView, id);
      if (txtSquadraCorse == null) {
        break missingId;
      }

      id = R.id.txtTechSupport;
      LamboTextView txtTechSupport = ViewBindings.findChildViewById(rootView, id);
      if (txtTechSupport == null) {
        break missingId;
      }

      // This is the last check; passing it means every field except parentLayout has been found
      // non-null.
      id = R.id.txtYour;
      LamboTextView txtYour = ViewBindings.findChildViewById(rootView, id);
      if (txtYour == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and parentLayout end
      // up as the same object.
      return new FragmentDealersContactBinding((ConstraintLayout) rootView, cvCollision, cvSales,
          cvService, cvYour, divCustomerCare, divSearch, divTechSupport, imgCareGo, imgCustomerCare,
          imgFlag, imgPhone, imgSearch, imgSquadraCorse, imgSquadraCorseGo, imgTechSupport,
          imgTechSupportGo, lamboFavourites, layoutAssistance, layoutCustomerCare, layoutFilters,
          layoutFiltersSearch, layoutSquadraCorse, layoutTechSupport, parentLayout, scroll,
          tvDealerName, tvDealerType, tvSub, txtCollision, txtContactHeader, txtContactSub,
          txtCustomerCare, txtDealerHeader, txtInfo, txtSales, txtSearch, txtSelectFilter,
          txtService, txtSquadraCorse, txtTechSupport, txtYour);
    }
    // Only a break reaches this line. For example, if txtCustomerCare is absent, id holds
    // R.id.txtCustomerCare and getResourceName returns package:type/entry, so the message ends
    // with qualaza.lamborghini:id/txtCustomerCare. Views later in the order are never checked in
    // that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
