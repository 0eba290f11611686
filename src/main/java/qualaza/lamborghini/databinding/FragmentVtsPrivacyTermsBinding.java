/*
 * Binds the fragment_vts_privacy_terms layout to typed fields. The children are an accept button,
 * privacy and terms checkboxes and text views, two dividers, two guidelines, a back image, and
 * title and subtitle text. inflate creates the tree and passes its root to bind. bind looks up all
 * twelve children by id in a fixed order and returns a complete instance or throws naming the
 * first id not found.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentVtsPrivacyTermsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LamboButton btnAcceptCondition;

    /**
     * The checkboxes and the txtPrivacy and txtTerms text views are separate fields; this class
     * keeps no link between any checkbox, its text or the accept button.
     */
    @NonNull
    public final CheckBox ckbPrivacy;

    @NonNull
    public final CheckBox ckbTerms;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    /**
     * Guidelines are required just like visible children, so removing one from the layout makes
     * bind throw even though a guideline only positions other views.
     */
    @NonNull
    public final Guideline guideline21;

    @NonNull
    public final Guideline guideline22;

    @NonNull
    public final ImageView imvBack;

    @NonNull
    public final LamboTextView tvSubtitle2;

    @NonNull
    public final LamboTextView tvTitle2;

    @NonNull
    public final LamboTextView txtPrivacy;

    @NonNull
    public final LamboTextView txtTerms;

    private FragmentVtsPrivacyTermsBinding(@NonNull ConstraintLayout rootView,
        @NonNull LamboButton btnAcceptCondition, @NonNull CheckBox ckbPrivacy,
        @NonNull CheckBox ckbTerms, @NonNull View divider2, @NonNull View divider3,
        @NonNull Guideline guideline21, @NonNull Guideline guideline22,
        @NonNull ImageView imvBack, @NonNull LamboTextView tvSubtitle2,
        @NonNull LamboTextView tvTitle2, @NonNull LamboTextView txtPrivacy,
        @NonNull LamboTextView txtTerms) {
      this.rootView = rootView;
      this.btnAcceptCondition = btnAcceptCondition;
      this.ckbPrivacy = ckbPrivacy;
      this.ckbTerms = ckbTerms;
      this.divider2 = divider2;
      this.divider3 = divider3;
      this.guideline21 = guideline21;
      this.guideline22 = guideline22;
      this.imvBack = imvBack;
      this.tvSubtitle2 = tvSubtitle2;
      this.tvTitle2 = tvTitle2;
      this.txtPrivacy = txtPrivacy;
      this.txtTerms = txtTerms;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentVtsPrivacyTermsBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent the inflated root carries no layout params until it is added to a
      // container.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVtsPrivacyTermsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the parent only provides layout params; attaching is left to
      // addView below, which needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_vts_privacy_terms, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentVtsPrivacyTermsBinding bind(@NonNull View rootView) {
      // Each missing view breaks out with its id so the error can name it.
      int id;
      missingId: {
        id = R.id.btnAcceptCondition;
        LamboButton btnAcceptCondition = ViewBindings.findChildViewById(rootView, id);
        if (btnAcceptCondition == null) {
          break missingId;
        }

        id = R.id.ckbPrivacy;
        CheckBox ckbPrivacy = ViewBindings.findChildViewById(rootView, id);
        if (ckbPrivacy == null) {
          break missingId;
        }

        id = R.id.ckbTerms;
        CheckBox ckbTerms = ViewBindings.findChildViewById(rootView, id);
        if (ckbTerms == null) {
          break missingId;
        }

        id = R.id.divider2;
        // Dividers are typed as plain View, so a view of any class with these ids passes the
        // lookup.
        View divider2 = ViewBindings.findChildViewById(rootView, id);
        if (divider2 == null) {
          break missingId;
        }

        id = R.id.divider3;
        View divider3 = ViewBindings.findChildViewById(rootView, id);
        if (divider3 == null) {
          break missingId;
        }

        id = R.id.guideline21;
        // Guideline is a View subclass from ConstraintLayout, which is why the child lookup can
        // return it like any other view.
        Guideline guideline21 = ViewBindings.findChildViewById(rootView, id);
        if (guideline21 == null) {
          break missingId;
        }

        id = R.id.guideline22;
        Guideline guideline22 = ViewBindings.findChildViewById(rootView, id);
        if (guideline22 == null) {
          break missingId;
        }

        id = R.id.imvBack;
        ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
        if (imvBack == null) {
          break missingId;
        }

        id = R.id.tvSubtitle2;
        LamboTextView tvSubtitle2 = ViewBindings.findChildViewById(rootView, id);
        if (tvSubtitle2 == null) {
          break missingId;
        }

        id = R.id.tvTitle2;
        LamboTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle2 == null) {
          break missingId;
        }

        id = R.id.txtPrivacy;
        LamboTextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
        if (txtPrivacy == null) {
          break missingId;
        }

        id = R.id.txtTerms;
        LamboTextView txtTerms = ViewBindings.findChildViewById(rootView, id);
        if (txtTerms == null) {
          break missingId;
        }

        // The root is cast only after all twelve lookups succeed, so a missing child is reported
        // before a root of the wrong type.
        return new FragmentVtsPrivacyTermsBinding((ConstraintLayout) rootView, btnAcceptCondition,
            ckbPrivacy, ckbTerms, divider2, divider3, guideline21, guideline22, imvBack,
            tvSubtitle2, tvTitle2, txtPrivacy, txtTerms);
      }
      // id holds the last lookup tried. With everything up to imvBack found but tvSubtitle2
      // absent, the message ends in <package>:id/tvSubtitle2.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
