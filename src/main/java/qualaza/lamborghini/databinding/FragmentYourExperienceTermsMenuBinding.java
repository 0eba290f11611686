/*
 * Gives typed access to the views of the fragment_your_experience_terms_menu layout: five
 * legal-terms menu item widgets and a toolbar under a ConstraintLayout root. Both inflate
 * overloads inflate the layout and hand it to bind; bind can also be called on an already inflated
 * view. bind looks up the six children by id in a fixed order and builds the holder only when all
 * are found; otherwise it throws, naming the first id it could not find.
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
import qualaza.lamborghini.widgets.LamboProfileLegalTermsMenuItemWidget;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Instances come only from bind because the constructor is private, and every field is final and
 * set once there.
 */
public final class FragmentYourExperienceTermsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboProfileLegalTermsMenuItemWidget imprintItem;

  @NonNull
  public final LamboProfileLegalTermsMenuItemWidget openSourceItem;

  @NonNull
  public final LamboProfileLegalTermsMenuItemWidget privacyPolicyItem;

  @NonNull
  public final LamboProfileLegalTermsMenuItemWidget privacyPreferencesItem;

  @NonNull
  public final LamboProfileLegalTermsMenuItemWidget termsOfServiceItem;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentYourExperienceTermsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboProfileLegalTermsMenuItemWidget imprintItem,
      @NonNull LamboProfileLegalTermsMenuItemWidget openSourceItem,
      @NonNull LamboProfileLegalTermsMenuItemWidget privacyPolicyItem,
      @NonNull LamboProfileLegalTermsMenuItemWidget privacyPreferencesItem,
      @NonNull LamboProfileLegalTermsMenuItemWidget termsOfServiceItem,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.imprintItem = imprintItem;
    this.openSourceItem = openSourceItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.privacyPreferencesItem = privacyPreferencesItem;
    this.termsOfServiceItem = termsOfServiceItem;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceTermsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // width, height and margin attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceTermsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params for the
    // root from it, and attaching is left to addView below so bind receives the layout's root
    // rather than the parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_your_experience_terms_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceTermsMenuBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the one that was not found.
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id at the
    // failed view; with openSourceItem absent, id is R.id.openSourceItem and the four later views
    // are never searched.
    missingId: {
      id = R.id.imprintItem;
      LamboProfileLegalTermsMenuItemWidget imprintItem = ViewBindings.findChildViewById(rootView, id);
      if (imprintItem == null) {
        break missingId;
      }

      id = R.id.openSourceItem;
      LamboProfileLegalTermsMenuItemWidget openSourceItem = ViewBindings.findChildViewById(rootView, id);
      if (openSourceItem == null) {
        break missingId;
      }

      id = R.id.privacyPolicyItem;
      LamboProfileLegalTermsMenuItemWidget privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.privacyPreferencesItem;
      LamboProfileLegalTermsMenuItemWidget privacyPreferencesItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPreferencesItem == null) {
        break missingId;
      }

      id = R.id.termsOfServiceItem;
      LamboProfileLegalTermsMenuItemWidget termsOfServiceItem = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the given
      // root is not a ConstraintLayout.
      return new FragmentYourExperienceTermsMenuBinding((ConstraintLayout) rootView, imprintItem,
          openSourceItem, privacyPolicyItem, privacyPreferencesItem, termsOfServiceItem, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
