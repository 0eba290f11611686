/*
 * Gives typed, non-null access to the views of the select buyer screen: a confirm button, an inner
 * ConstraintLayout, the buyers RecyclerView, a title, a subtitle, a separator and a page-indicator
 * toolbar. inflate builds the tree from R.layout.fragment_select_buyer and bind looks up all seven
 * views in field order, throwing on the first that is missing, before building the final instance.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentSelectBuyerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  /**
   * A second ConstraintLayout found by the id layout inside the tree, separate from rootView;
   * getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView rvBuyers;

  @NonNull
  public final LamboTextView selectBuyerTitle;

  /**
   * Typed as plain View since only the id is checked, not the widget class.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  /**
   * Private so every instance comes from bind, after all seven arguments were checked to be
   * non-null.
   */
  private FragmentSelectBuyerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView rvBuyers, @NonNull LamboTextView selectBuyerTitle,
      @NonNull View separator, @NonNull LamboTextView subtitle,
      @NonNull ToolbarWithPageIndicator toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.layout = layout;
    this.rvBuyers = rvBuyers;
    this.selectBuyerTitle = selectBuyerTitle;
    this.separator = separator;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectBuyerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectBuyerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.fragment_select_buyer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectBuyerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id btn_confirm differs from the field name btnConfirm, and likewise
      // select_buyer_title maps to selectBuyerTitle; a lookup uses the R.id name, not the field
      // name.
      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rvBuyers;
      RecyclerView rvBuyers = ViewBindings.findChildViewById(rootView, id);
      if (rvBuyers == null) {
        break missingId;
      }

      id = R.id.select_buyer_title;
      LamboTextView selectBuyerTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectBuyerTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentSelectBuyerBinding((ConstraintLayout) rootView, btnConfirm, layout,
          rvBuyers, selectBuyerTitle, separator, subtitle, toolbar);
    }
    // Example: with every view present except toolbar, the loop of checks breaks at the last step,
    // id is R.id.toolbar, and the NullPointerException message names it by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
