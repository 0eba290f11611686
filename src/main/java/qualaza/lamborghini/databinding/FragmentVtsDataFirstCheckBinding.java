/*
 * Binds the views of the fragment_vts_data_first_check layout to typed final fields. The inflate
 * overloads inflate that layout and pass its root to bind. bind looks up each required child by id
 * and wraps the included personal car data section in its own nested binding. It then returns a
 * fully populated instance, or throws naming the first id it could not find.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentVtsDataFirstCheckBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LamboButton btnProceed;

    @NonNull
    public final PersonalCarDataBinding personalCarData;

    @NonNull
    public final ToolbarWithPageIndicator toolbar;

    @NonNull
    public final LamboTextView vtsDataTitle;

    private FragmentVtsDataFirstCheckBinding(@NonNull ConstraintLayout rootView,
        @NonNull LamboButton btnProceed, @NonNull PersonalCarDataBinding personalCarData,
        @NonNull ToolbarWithPageIndicator toolbar, @NonNull LamboTextView vtsDataTitle) {
      this.rootView = rootView;
      this.btnProceed = btnProceed;
      this.personalCarData = personalCarData;
      this.toolbar = toolbar;
      this.vtsDataTitle = vtsDataTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentVtsDataFirstCheckBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent, the inflated root's layout attributes have no parent to resolve
      // against, so the returned root carries no layout params until a container assigns them.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVtsDataFirstCheckBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false even when attaching, so the parent only supplies layout params and
      // addView below does the attaching; a true attachToParent therefore needs a non-null parent.
      View root = inflater.inflate(R.layout.fragment_vts_data_first_check, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentVtsDataFirstCheckBinding bind(@NonNull View rootView) {
      // Each missing view breaks out with its id so the error can name it.
      int id;
      missingId: {
        id = R.id.btnProceed;
        LamboButton btnProceed = ViewBindings.findChildViewById(rootView, id);
        if (btnProceed == null) {
          break missingId;
        }

        id = R.id.personal_car_data;
        // Fetched as a plain View because the nested binding's bind takes the included root. That
        // nested bind runs before the toolbar and title are checked, so anything it throws
        // surfaces first.
        View personalCarData = ViewBindings.findChildViewById(rootView, id);
        if (personalCarData == null) {
          break missingId;
        }
        PersonalCarDataBinding binding_personalCarData = PersonalCarDataBinding.bind(personalCarData);

        id = R.id.toolbar;
        ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        id = R.id.vtsDataTitle;
        LamboTextView vtsDataTitle = ViewBindings.findChildViewById(rootView, id);
        if (vtsDataTitle == null) {
          break missingId;
        }

        // The root cast runs only after every child is found, so a root of another type fails with
        // a ClassCastException rather than the missing-view error.
        return new FragmentVtsDataFirstCheckBinding((ConstraintLayout) rootView, btnProceed,
            binding_personalCarData, toolbar, vtsDataTitle);
      }
      // id holds the last id tried; with btnProceed present but personal_car_data absent, the
      // message ends in <package>:id/personal_car_data.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
