/*
 * Gives typed access to the views of R.layout.fragment_your_experience_club: four divider views,
 * three images, a TabLayout, a NestedScrollView, a ViewPager2, two ConstraintLayout containers and
 * a set of LamboTextView fields. Both inflate overloads end in bind, which runs twenty-one id
 * lookups under the root in a fixed order and throws naming the first absent id. Only when all
 * succeed is the root cast and handed, with the found views, to the private constructor. Fields
 * are final and set once, so the binding stays tied to the tree it came from, and the caller owns
 * attaching that tree when no parent was given.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentYourExperienceClubBinding implements ViewBinding {
  /**
   * Exposed through getRoot; holds the same view that bind receives, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divBenefits;

  @NonNull
  public final View divClubName;

  @NonNull
  public final View divMember;

  @NonNull
  public final View divPresident;

  @NonNull
  public final TabLayout dotsIndicator;

  @NonNull
  public final ImageView imgBack;

  /**
   * Declared as LamboImageView, unlike imgBack and imgBenefits, so the lookup at R.id.imgBadge
   * expects that subclass.
   */
  @NonNull
  public final LamboImageView imgBadge;

  @NonNull
  public final ImageView imgBenefits;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final NestedScrollView scrollViewProfile;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView txtBenefits;

  @NonNull
  public final LamboTextView txtClubName;

  @NonNull
  public final LamboTextView txtClubNameTitle;

  @NonNull
  public final LamboTextView txtClubTitle;

  @NonNull
  public final LamboTextView txtDetailsTitle;

  @NonNull
  public final LamboTextView txtMemberDate;

  @NonNull
  public final LamboTextView txtMemberTitle;

  @NonNull
  public final LamboTextView txtPresidentTitle;

  @NonNull
  public final LamboTextView txtPresidentValue;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind is the only caller and passes it views that were all found, in the order the
   * fields are declared above.
   */
  private FragmentYourExperienceClubBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divBenefits, @NonNull View divClubName, @NonNull View divMember,
      @NonNull View divPresident, @NonNull TabLayout dotsIndicator, @NonNull ImageView imgBack,
      @NonNull LamboImageView imgBadge, @NonNull ImageView imgBenefits,
      @NonNull ConstraintLayout layoutHeader, @NonNull NestedScrollView scrollViewProfile,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView txtBenefits,
      @NonNull LamboTextView txtClubName, @NonNull LamboTextView txtClubNameTitle,
      @NonNull LamboTextView txtClubTitle, @NonNull LamboTextView txtDetailsTitle,
      @NonNull LamboTextView txtMemberDate, @NonNull LamboTextView txtMemberTitle,
      @NonNull LamboTextView txtPresidentTitle, @NonNull LamboTextView txtPresidentValue,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.divBenefits = divBenefits;
    this.divClubName = divClubName;
    this.divMember = divMember;
    this.divPresident = divPresident;
    this.dotsIndicator = dotsIndicator;
    this.imgBack = imgBack;
    this.imgBadge = imgBadge;
    this.imgBenefits = imgBenefits;
    this.layoutHeader = layoutHeader;
    this.scrollViewProfile = scrollViewProfile;
    this.toolbar = toolbar;
    this.txtBenefits = txtBenefits;
    this.txtClubName = txtClubName;
    this.txtClubNameTitle = txtClubNameTitle;
    this.txtClubTitle = txtClubTitle;
    this.txtDetailsTitle = txtDetailsTitle;
    this.txtMemberDate = txtMemberDate;
    this.txtMemberTitle = txtMemberTitle;
    this.txtPresidentTitle = txtPresidentTitle;
    this.txtPresidentValue = txtPresidentValue;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call, typed as ConstraintLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceClubBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached; the caller must put getRoot into a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root that bind
    // needs; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_your_experience_club, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceClubBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    missingId: {
      // Order matters only for the error: with divMember and viewPager both absent, the message
      // names divMember because it is checked first.
      id = R.id.divBenefits;
      View divBenefits = ViewBindings.findChildViewById(rootView, id);
      if (divBenefits == null) {
        break missingId;
      }

      id = R.id.divClubName;
      View divClubName = ViewBindings.findChildViewById(rootView, id);
      if (divClubName == null) {
        break missingId;
      }

      id = R.id.divMember;
      View divMember = ViewBindings.findChildViewById(rootView, id);
      if (divMember == null) {
        break missingId;
      }

      id = R.id.divPresident;
      View divPresident = ViewBindings.findChildViewById(rootView, id);
      if (divPresident == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      // Typed as TabLayout, so the lookup result is cast to it; a view of another class at this id
      // fails with ClassCastException rather than the missing-view error.
      TabLayout dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgBadge;
      LamboImageView imgBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgBadge == null) {
        break missingId;
      }

      id = R.id.imgBenefits;
      ImageView imgBenefits = ViewBindings.findChildViewById(rootView, id);
      if (imgBenefits == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // Each lookup searches the tree under the root, not just its direct children, so this view
      // is found at any depth.
      id = R.id.scrollViewProfile;
      NestedScrollView scrollViewProfile = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewProfile == null) {
        break missingId;
      }

      // Here toolbar is a ConstraintLayout, so callers get no toolbar-specific methods through
      // this field.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtBenefits;
      LamboTextView txtBenefits = ViewBindings.findChildViewById(rootView, id);
      if (txtBenefits == null) {
        break missingId;
      }

      id = R.id.txtClubName;
      LamboTextView txtClubName = ViewBindings.findChildViewById(rootView, id);
      if (txtClubName == null) {
        break missingId;
      }

      id = R.id.txtClubNameTitle;
      LamboTextView txtClubNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtClubNameTitle == null) {
        break missingId;
      }

      id = R.id.txtClubTitle;
      LamboTextView txtClubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtClubTitle == null) {
        break missingId;
      }

      id = R.id.txtDetailsTitle;
      LamboTextView txtDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailsTitle == null) {
        break missingId;
      }

      id = R.id.txtMemberDate;
      LamboTextView txtMemberDate = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberDate == null) {
        break missingId;
      }

      id = R.id.txtMemberTitle;
      LamboTextView txtMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberTitle == null) {
        break missingId;
      }

      id = R.id.txtPresidentTitle;
      LamboTextView txtPresidentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPresidentTitle == null) {
        break missingId;
      }

      id = R.id.txtPresidentValue;
      LamboTextView txtPresidentValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPresidentValue == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-one lookups; a root that is not a
      // ConstraintLayout passes them and then fails with ClassCastException.
      return new FragmentYourExperienceClubBinding((ConstraintLayout) rootView, divBenefits,
          divClubName, divMember, divPresident, dotsIndicator, imgBack, imgBadge, imgBenefits,
          layoutHeader, scrollViewProfile, toolbar, txtBenefits, txtClubName, txtClubNameTitle,
          txtClubTitle, txtDetailsTitle, txtMemberDate, txtMemberTitle, txtPresidentTitle,
          txtPresidentValue, viewPager);
    }
    // id still holds the last value assigned before the break; if only viewPager is absent, twenty
    // lookups pass, id is R.id.viewPager, and the message ends with a name like ...:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that want to handle a mismatched
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
