/*
 * Holds typed references to the views of the fragment_marketplace_details layout, so callers avoid
 * repeated id lookups and casts. Callers get an instance from either inflate overload, which
 * inflates the layout and hands its root to bind, or by calling bind on a root they already have.
 * bind looks up each required child id in a fixed order and calls the private constructor only
 * once every lookup succeeds, so every public field is non-null afterwards. The dealerFav entry is
 * wrapped in its own LayoutItemDealerMarketplaceBinding rather than kept as a raw view. A missing
 * view ends binding with a NullPointerException naming the first id not found.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * same view objects for its whole life, even if those views are later removed from the hierarchy.
 */
public final class FragmentMarketplaceDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; it is the view passed to bind and
   * cast to ConstraintLayout there, and it is never itself one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboButton btnRenew;

  @NonNull
  public final LamboMaterialButton btnUnsubscribe;

  @NonNull
  public final AppCompatTextView carModelName;

  @NonNull
  public final AppCompatTextView carVin;

  @NonNull
  public final ConstraintLayout clAvailableAlso;

  @NonNull
  public final ConstraintLayout clExpiringInfo;

  @NonNull
  public final ConstraintLayout clNeedHelp;

  @NonNull
  public final ConstraintLayout clSearchDealer;

  @NonNull
  public final ConstraintLayout clSetupGuide;

  /**
   * Unlike the other fields this is a nested binding built from the dealerFav child view, so the
   * included layout's own views are reached through this object rather than through further
   * lookups in this class.
   */
  @NonNull
  public final LayoutItemDealerMarketplaceBinding dealerFav;

  @NonNull
  public final LamboImageView imgService;

  @NonNull
  public final AppCompatImageView ivNeedHelpArrow;

  @NonNull
  public final LamboImageView ivSearchDealer;

  @NonNull
  public final AppCompatImageView ivSetupGuideArrow;

  @NonNull
  public final ConstraintLayout layoutScroll;

  /**
   * Neither RecyclerView gets an adapter or layout manager in this class; whoever uses the binding
   * must set both before any rows can appear.
   */
  @NonNull
  public final RecyclerView rvAvailableAlso;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final NestedScrollView scrollViewTransaction;

  @NonNull
  public final LamboTextView titleMoreDetails;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvAvailableAlsoHeader;

  @NonNull
  public final LamboTextView tvContactDealer;

  @NonNull
  public final LamboTextView tvDurationDate;

  @NonNull
  public final LamboTextView tvEndDate;

  @NonNull
  public final LamboTextView tvNeedHelpHeader;

  @NonNull
  public final LamboTextView tvPurchasedDate;

  @NonNull
  public final LamboTextView tvSearchDealer;

  @NonNull
  public final LamboTextView tvSetupGuide;

  @NonNull
  public final LamboTextView txtChoosePack;

  @NonNull
  public final LamboTextView txtEndDate;

  @NonNull
  public final LamboTextView txtEndDateService;

  @NonNull
  public final LamboTextView txtMoreDetailDesc;

  @NonNull
  public final LamboTextView txtNoVATPrice;

  @NonNull
  public final LamboTextView txtNoVATSub;

  @NonNull
  public final LamboTextView txtServiceDesc;

  @NonNull
  public final LamboTextView txtServiceName;

  @NonNull
  public final LamboTextView txtWantToUnsubscribe;

  @NonNull
  public final LamboTextView unsubscribeDesc;

  @NonNull
  public final ConstraintLayout unsubscribeLayout;

  /**
   * The five fields from here to the end are typed as plain View, so only the base View API is
   * available on them without a cast.
   */
  @NonNull
  public final View vDiv;

  @NonNull
  public final View vNeedHelpBottomDiv;

  @NonNull
  public final View vSearchDealerDiv;

  @NonNull
  public final View vSetupGuideBottomDiv;

  @NonNull
  public final View vSetupGuideDiv;

  /**
   * Private, so the only way to get an instance is through bind, which passes a non-null reference
   * for every parameter. The argument order in bind must match this list exactly, because many
   * neighbouring parameters share a type and a swap would still compile but bind the wrong views.
   */
  private FragmentMarketplaceDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LamboButton btnRenew,
      @NonNull LamboMaterialButton btnUnsubscribe, @NonNull AppCompatTextView carModelName,
      @NonNull AppCompatTextView carVin, @NonNull ConstraintLayout clAvailableAlso,
      @NonNull ConstraintLayout clExpiringInfo, @NonNull ConstraintLayout clNeedHelp,
      @NonNull ConstraintLayout clSearchDealer, @NonNull ConstraintLayout clSetupGuide,
      @NonNull LayoutItemDealerMarketplaceBinding dealerFav, @NonNull LamboImageView imgService,
      @NonNull AppCompatImageView ivNeedHelpArrow, @NonNull LamboImageView ivSearchDealer,
      @NonNull AppCompatImageView ivSetupGuideArrow, @NonNull ConstraintLayout layoutScroll,
      @NonNull RecyclerView rvAvailableAlso, @NonNull RecyclerView rvTransactions,
      @NonNull NestedScrollView scrollViewTransaction, @NonNull LamboTextView titleMoreDetails,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView tvAvailableAlsoHeader,
      @NonNull LamboTextView tvContactDealer, @NonNull LamboTextView tvDurationDate,
      @NonNull LamboTextView tvEndDate, @NonNull LamboTextView tvNeedHelpHeader,
      @NonNull LamboTextView tvPurchasedDate, @NonNull LamboTextView tvSearchDealer,
      @NonNull LamboTextView tvSetupGuide, @NonNull LamboTextView txtChoosePack,
      @NonNull LamboTextView txtEndDate, @NonNull LamboTextView txtEndDateService,
      @NonNull LamboTextView txtMoreDetailDesc, @NonNull LamboTextView txtNoVATPrice,
      @NonNull LamboTextView txtNoVATSub, @NonNull LamboTextView txtServiceDesc,
      @NonNull LamboTextView txtServiceName, @NonNull LamboTextView txtWantToUnsubscribe,
      @NonNull LamboTextView unsubscribeDesc, @NonNull ConstraintLayout unsubscribeLayout,
      @NonNull View vDiv, @NonNull View vNeedHelpBottomDiv, @NonNull View vSearchDealerDiv,
      @NonNull View vSetupGuideBottomDiv, @NonNull View vSetupGuideDiv) {
    // Plain assignments with no checks; the non-null guarantee comes from the lookups in bind, not
    // from this constructor.
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnRenew = btnRenew;
    this.btnUnsubscribe = btnUnsubscribe;
    this.carModelName = carModelName;
    this.carVin = carVin;
    this.clAvailableAlso = clAvailableAlso;
    this.clExpiringInfo = clExpiringInfo;
    this.clNeedHelp = clNeedHelp;
    this.clSearchDealer = clSearchDealer;
    this.clSetupGuide = clSetupGuide;
    this.dealerFav = dealerFav;
    this.imgService = imgService;
    this.ivNeedHelpArrow = ivNeedHelpArrow;
    this.ivSearchDealer = ivSearchDealer;
    this.ivSetupGuideArrow = ivSetupGuideArrow;
    this.layoutScroll = layoutScroll;
    this.rvAvailableAlso = rvAvailableAlso;
    this.rvTransactions = rvTransactions;
    this.scrollViewTransaction = scrollViewTransaction;
    this.titleMoreDetails = titleMoreDetails;
    this.toolbar = toolbar;
    this.tvAvailableAlsoHeader = tvAvailableAlsoHeader;
    this.tvContactDealer = tvContactDealer;
    this.tvDurationDate = tvDurationDate;
    this.tvEndDate = tvEndDate;
    this.tvNeedHelpHeader = tvNeedHelpHeader;
    this.tvPurchasedDate = tvPurchasedDate;
    this.tvSearchDealer = tvSearchDealer;
    this.tvSetupGuide = tvSetupGuide;
    this.txtChoosePack = txtChoosePack;
    this.txtEndDate = txtEndDate;
    this.txtEndDateService = txtEndDateService;
    this.txtMoreDetailDesc = txtMoreDetailDesc;
    this.txtNoVATPrice = txtNoVATPrice;
    this.txtNoVATSub = txtNoVATSub;
    this.txtServiceDesc = txtServiceDesc;
    this.txtServiceName = txtServiceName;
    this.txtWantToUnsubscribe = txtWantToUnsubscribe;
    this.unsubscribeDesc = unsubscribeDesc;
    this.unsubscribeLayout = unsubscribeLayout;
    this.vDiv = vDiv;
    this.vNeedHelpBottomDiv = vNeedHelpBottomDiv;
    this.vSearchDealerDiv = vSearchDealerDiv;
    this.vSetupGuideBottomDiv = vSetupGuideBottomDiv;
    this.vSetupGuideDiv = vSetupGuideDiv;
  }

  /**
   * Returns the same object on every call, the root that bind received, typed as ConstraintLayout
   * instead of the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params have no container to apply to and the
   * root is attached nowhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentMarketplaceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so parent is used only to build the root's layout
   * params, and the root is added afterwards with addView when attachToParent is true. parent must
   * therefore be non-null whenever attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static FragmentMarketplaceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_marketplace_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException after
   * every lookup has succeeded. ViewBindings.findChildViewById searches the children of rootView,
   * so an id on rootView itself is never matched.
   */
  @NonNull
  public static FragmentMarketplaceDetailsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    // Checks run in this fixed order and stop at the first failure, so when several views are
    // missing only the earliest one in this sequence is reported; with btnRenew and toolbar both
    // absent, for example, the error names btnRenew.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnRenew;
      LamboButton btnRenew = ViewBindings.findChildViewById(rootView, id);
      if (btnRenew == null) {
        break missingId;
      }

      id = R.id.btnUnsubscribe;
      LamboMaterialButton btnUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnUnsubscribe == null) {
        break missingId;
      }

      // Several resource ids are snake_case while their fields are camelCase, so searching the
      // layout for carModelName will not find this view; the same holds for car_vin,
      // txt_want_to_unsubscribe and unsubscribe_desc.
      id = R.id.car_model_name;
      AppCompatTextView carModelName = ViewBindings.findChildViewById(rootView, id);
      if (carModelName == null) {
        break missingId;
      }

      id = R.id.car_vin;
      AppCompatTextView carVin = ViewBindings.findChildViewById(rootView, id);
      if (carVin == null) {
        break missingId;
      }

      id = R.id.clAvailableAlso;
      ConstraintLayout clAvailableAlso = ViewBindings.findChildViewById(rootView, id);
      if (clAvailableAlso == null) {
        break missingId;
      }

      id = R.id.clExpiringInfo;
      ConstraintLayout clExpiringInfo = ViewBindings.findChildViewById(rootView, id);
      if (clExpiringInfo == null) {
        break missingId;
      }

      id = R.id.clNeedHelp;
      ConstraintLayout clNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (clNeedHelp == null) {
        break missingId;
      }

      id = R.id.clSearchDealer;
      ConstraintLayout clSearchDealer = ViewBindings.findChildViewById(rootView, id);
      if (clSearchDealer == null) {
        break missingId;
      }

      id = R.id.clSetupGuide;
      ConstraintLayout clSetupGuide = ViewBindings.findChildViewById(rootView, id);
      if (clSetupGuide == null) {
        break missingId;
      }

      // Fetched as a plain View because it is handed to another binding class rather than stored
      // directly; the null check comes first so that bind below never receives null.
      id = R.id.dealerFav;
      View dealerFav = ViewBindings.findChildViewById(rootView, id);
      if (dealerFav == null) {
        break missingId;
      }
      // Built as soon as its view is found, before the remaining lookups; if a later view turns
      // out missing, this nested binding is dropped along with the other partial results.
      LayoutItemDealerMarketplaceBinding binding_dealerFav = LayoutItemDealerMarketplaceBinding.bind(dealerFav);

      id = R.id.imgService;
      LamboImageView imgService = ViewBindings.findChildViewById(rootView, id);
      if (imgService == null) {
        break missingId;
      }

      id = R.id.ivNeedHelpArrow;
      AppCompatImageView ivNeedHelpArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNeedHelpArrow == null) {
        break missingId;
      }

      id = R.id.ivSearchDealer;
      LamboImageView ivSearchDealer = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDealer == null) {
        break missingId;
      }

      id = R.id.ivSetupGuideArrow;
      AppCompatImageView ivSetupGuideArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSetupGuideArrow == null) {
        break missingId;
      }

      id = R.id.layoutScroll;
      ConstraintLayout layoutScroll = ViewBindings.findChildViewById(rootView, id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.rvAvailableAlso;
      RecyclerView rvAvailableAlso = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableAlso == null) {
        break missingId;
      }

      id = R.id.rvTransactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.scrollViewTransaction;
      NestedScrollView scrollViewTransaction = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewTransaction == null) {
        break missingId;
      }

      id = R.id.titleMoreDetails;
      LamboTextView titleMoreDetails = ViewBindings.findChildViewById(rootView, id);
      if (titleMoreDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAvailableAlsoHeader;
      LamboTextView tvAvailableAlsoHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableAlsoHeader == null) {
        break missingId;
      }

      id = R.id.tvContactDealer;
      LamboTextView tvContactDealer = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDealer == null) {
        break missingId;
      }

      id = R.id.tvDurationDate;
      LamboTextView tvDurationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationDate == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      LamboTextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvNeedHelpHeader;
      LamboTextView tvNeedHelpHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedHelpHeader == null) {
        break missingId;
      }

      id = R.id.tvPurchasedDate;
      LamboTextView tvPurchasedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchasedDate == null) {
        break missingId;
      }

      id = R.id.tvSearchDealer;
      LamboTextView tvSearchDealer = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchDealer == null) {
        break missingId;
      }

      id = R.id.tvSetupGuide;
      LamboTextView tvSetupGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvSetupGuide == null) {
        break missingId;
      }

      id = R.id.txtChoosePack;
      LamboTextView txtChoosePack = ViewBindings.findChildViewById(rootView, id);
      if (txtChoosePack == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      LamboTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtEndDateService;
      LamboTextView txtEndDateService = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDateService == null) {
        break missingId;
      }

      id = R.id.txtMoreDetailDesc;
      LamboTextView txtMoreDetailDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreDetailDesc == null) {
        break missingId;
      }

      id = R.id.txtNoVATPrice;
      LamboTextView txtNoVATPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtNoVATPrice == null) {
        break missingId;
      }

      id = R.id.txtNoVATSub;
      LamboTextView txtNoVATSub = ViewBindings.findChildViewById(rootView, id);
      if (txtNoVATSub == null) {
        break missingId;
      }

      id = R.id.txtServiceDesc;
      LamboTextView txtServiceDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceDesc == null) {
        break missingId;
      }

      id = R.id.txtServiceName;
      LamboTextView txtServiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceName == null) {
        break missingId;
      }

      id = R.id.txt_want_to_unsubscribe;
      LamboTextView txtWantToUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (txtWantToUnsubscribe == null) {
        break missingId;
      }

      id = R.id.unsubscribe_desc;
      LamboTextView unsubscribeDesc = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeDesc == null) {
        break missingId;
      }

      id = R.id.unsubscribeLayout;
      ConstraintLayout unsubscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeLayout == null) {
        break missingId;
      }

      id = R.id.vDiv;
      View vDiv = ViewBindings.findChildViewById(rootView, id);
      if (vDiv == null) {
        break missingId;
      }

      id = R.id.vNeedHelpBottomDiv;
      View vNeedHelpBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (vNeedHelpBottomDiv == null) {
        break missingId;
      }

      id = R.id.vSearchDealerDiv;
      View vSearchDealerDiv = ViewBindings.findChildViewById(rootView, id);
      if (vSearchDealerDiv == null) {
        break missingId;
      }

      id = R.id.vSetupGuideBottomDiv;
      View vSetupGuideBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (vSetupGuideBottomDiv == null) {
        break missingId;
      }

      // Last lookup; once it passes, control falls through to the constructor call below.
      id = R.id.vSetupGuideDiv;
      View vSetupGuideDiv = ViewBindings.findChildViewById(rootView, id);
      if (vSetupGuideDiv == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast here because the field
      // and getRoot are typed as ConstraintLayout, and the arguments follow the constructor's
      // parameter order.
      return new FragmentMarketplaceDetailsBinding((ConstraintLayout) rootView, bottomLayout,
          btnRenew, btnUnsubscribe, carModelName, carVin, clAvailableAlso, clExpiringInfo,
          clNeedHelp, clSearchDealer, clSetupGuide, binding_dealerFav, imgService, ivNeedHelpArrow,
          ivSearchDealer, ivSetupGuideArrow, layoutScroll, rvAvailableAlso, rvTransactions,
          scrollViewTransaction, titleMoreDetails, toolbar, tvAvailableAlsoHeader, tvContactDealer,
          tvDurationDate, tvEndDate, tvNeedHelpHeader, tvPurchasedDate, tvSearchDealer,
          tvSetupGuide, txtChoosePack, txtEndDate, txtEndDateService, txtMoreDetailDesc,
          txtNoVATPrice, txtNoVATSub, txtServiceDesc, txtServiceName, txtWantToUnsubscribe,
          unsubscribeDesc, unsubscribeLayout, vDiv, vNeedHelpBottomDiv, vSearchDealerDiv,
          vSetupGuideBottomDiv, vSetupGuideDiv);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so a missing
    // btnRenew yields a name ending in id/btnRenew, which is far easier to trace than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding; nothing
    // in this method catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
