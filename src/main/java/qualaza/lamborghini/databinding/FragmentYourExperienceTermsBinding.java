/*
 * Binds the views of the fragment_your_experience_terms layout to typed fields. Either inflate
 * overload builds the view tree from that layout and hands its root to bind. bind looks up each of
 * the nineteen required child ids in turn and calls the private constructor only if every one is
 * found, so each binding object holds non-null references to its root and all its children. The
 * first id that is not found ends bind with a NullPointerException naming that id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Exposes each child view as a public final field, so callers read views directly instead of
 * calling findViewById, and the references are fixed for the life of the object.
 */
public final class FragmentYourExperienceTermsBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reached through getRoot; bind casts it to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divCountry;

  @NonNull
  public final View divImprint;

  @NonNull
  public final View divOpenSource;

  @NonNull
  public final View divPrivacyPolicy;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgImprint;

  @NonNull
  public final ImageView imgNotifsSet;

  @NonNull
  public final ImageView imgOpenSource;

  @NonNull
  public final ImageView imgPrivacyPolicy;

  @NonNull
  public final ImageView imgTOS;

  @NonNull
  public final ImageView imgTOSSet;

  @NonNull
  public final ImageView imgTermsSet;

  @NonNull
  public final ImageView imgUnitsSet;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView txtImprint;

  @NonNull
  public final LamboTextView txtOpenSource;

  @NonNull
  public final LamboTextView txtPrivacyPolicy;

  @NonNull
  public final LamboTextView txtTOS;

  @NonNull
  public final LamboTextView txtTitle;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without checks
   * because bind has already rejected nulls.
   */
  private FragmentYourExperienceTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divCountry, @NonNull View divImprint, @NonNull View divOpenSource,
      @NonNull View divPrivacyPolicy, @NonNull ImageView imgBack, @NonNull ImageView imgImprint,
      @NonNull ImageView imgNotifsSet, @NonNull ImageView imgOpenSource,
      @NonNull ImageView imgPrivacyPolicy, @NonNull ImageView imgTOS, @NonNull ImageView imgTOSSet,
      @NonNull ImageView imgTermsSet, @NonNull ImageView imgUnitsSet,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView txtImprint,
      @NonNull LamboTextView txtOpenSource, @NonNull LamboTextView txtPrivacyPolicy,
      @NonNull LamboTextView txtTOS, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.divCountry = divCountry;
    this.divImprint = divImprint;
    this.divOpenSource = divOpenSource;
    this.divPrivacyPolicy = divPrivacyPolicy;
    this.imgBack = imgBack;
    this.imgImprint = imgImprint;
    this.imgNotifsSet = imgNotifsSet;
    this.imgOpenSource = imgOpenSource;
    this.imgPrivacyPolicy = imgPrivacyPolicy;
    this.imgTOS = imgTOS;
    this.imgTOSSet = imgTOSSet;
    this.imgTermsSet = imgTermsSet;
    this.imgUnitsSet = imgUnitsSet;
    this.toolbar = toolbar;
    this.txtImprint = txtImprint;
    this.txtOpenSource = txtOpenSource;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtTOS = txtTOS;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, which on the inflate paths is the inflated layout root and
    // never the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the layout params of
    // the XML root are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off so the parent only supplies layout params; bind therefore
    // always receives the layout's own root rather than the parent, and any attaching is done by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_your_experience_terms, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceTermsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Any lookup that returns null breaks out of this block, skipping the return and falling
    // through to the throw with id still set to the failing view; ids are checked in this fixed
    // order, so when several are missing only the first one is reported, divCountry before
    // divImprint and so on.
    missingId: {
      id = R.id.divCountry;
      View divCountry = ViewBindings.findChildViewById(rootView, id);
      if (divCountry == null) {
        break missingId;
      }

      id = R.id.divImprint;
      View divImprint = ViewBindings.findChildViewById(rootView, id);
      if (divImprint == null) {
        break missingId;
      }

      id = R.id.divOpenSource;
      View divOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (divOpenSource == null) {
        break missingId;
      }

      id = R.id.divPrivacyPolicy;
      View divPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (divPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.imgBack;
      // findChildViewById is generic, so its result is cast to ImageView at this assignment; a
      // view with this id but of another type throws ClassCastException here instead of reaching
      // the null check.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgImprint;
      ImageView imgImprint = ViewBindings.findChildViewById(rootView, id);
      if (imgImprint == null) {
        break missingId;
      }

      id = R.id.imgNotifsSet;
      ImageView imgNotifsSet = ViewBindings.findChildViewById(rootView, id);
      if (imgNotifsSet == null) {
        break missingId;
      }

      id = R.id.imgOpenSource;
      ImageView imgOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenSource == null) {
        break missingId;
      }

      id = R.id.imgPrivacyPolicy;
      ImageView imgPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.imgTOS;
      ImageView imgTOS = ViewBindings.findChildViewById(rootView, id);
      if (imgTOS == null) {
        break missingId;
      }

      id = R.id.imgTOSSet;
      ImageView imgTOSSet = ViewBindings.findChildViewById(rootView, id);
      if (imgTOSSet == null) {
        break missingId;
      }

      id = R.id.imgTermsSet;
      ImageView imgTermsSet = ViewBindings.findChildViewById(rootView, id);
      if (imgTermsSet == null) {
        break missingId;
      }

      id = R.id.imgUnitsSet;
      ImageView imgUnitsSet = ViewBindings.findChildViewById(rootView, id);
      if (imgUnitsSet == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtImprint;
      LamboTextView txtImprint = ViewBindings.findChildViewById(rootView, id);
      if (txtImprint == null) {
        break missingId;
      }

      id = R.id.txtOpenSource;
      LamboTextView txtOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (txtOpenSource == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      LamboTextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txtTOS;
      LamboTextView txtTOS = ViewBindings.findChildViewById(rootView, id);
      if (txtTOS == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentYourExperienceTermsBinding((ConstraintLayout) rootView, divCountry,
          divImprint, divOpenSource, divPrivacyPolicy, imgBack, imgImprint, imgNotifsSet,
          imgOpenSource, imgPrivacyPolicy, imgTOS, imgTOSSet, imgTermsSet, imgUnitsSet, toolbar,
          txtImprint, txtOpenSource, txtPrivacyPolicy, txtTOS, txtTitle);
    }
    // getResourceName yields a full name such as "qualaza.lamborghini:id/divCountry", and the
    // message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if txtTOS alone were absent, id would hold R.id.txtTOS from the step just
    // before its failed lookup, so the message would end with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
