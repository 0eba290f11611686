/*
 * Binds the fragment_choose_a_dealer layout, whose views include a toolbar with a page indicator,
 * title and subtitle texts, a fillable dealer field and a confirm button. A caller either inflates
 * through one of the inflate overloads or calls bind on an existing root. Both paths end in bind,
 * which resolves the seven children by id and throws if any is absent. The resulting object only
 * stores references and adds no behaviour beyond getRoot.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.FillableTextView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentChooseADealerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final FillableTextView dealerFillableView;

  /**
   * A child ConstraintLayout found by its own id, separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  /**
   * Each parameter arrives from bind after a successful lookup, which is what backs the non-null
   * annotations on the fields.
   */
  private FragmentChooseADealerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm, @NonNull FillableTextView dealerFillableView,
      @NonNull ConstraintLayout layout, @NonNull View separator, @NonNull LamboTextView subtitle,
      @NonNull LamboTextView title, @NonNull ToolbarWithPageIndicator toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.dealerFillableView = dealerFillableView;
    this.layout = layout;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseADealerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseADealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView below does it instead, so
    // calling with attachToParent true and a null parent is not valid.
    View root = inflater.inflate(R.layout.fragment_choose_a_dealer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseADealerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This is the first id tried. If the layout lacked both btn_confirm and toolbar, the error
      // would name btn_confirm, because the lookups run top to bottom.
      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dealerFillableView;
      FillableTextView dealerFillableView = ViewBindings.findChildViewById(rootView, id);
      if (dealerFillableView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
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

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Needs the layout's root to be a ConstraintLayout; any other root type fails this cast,
      // even though every lookup passed.
      return new FragmentChooseADealerBinding((ConstraintLayout) rootView, btnConfirm,
          dealerFillableView, layout, separator, subtitle, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
