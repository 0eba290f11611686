/*
 * Binds the views of the fragment_your_experience_debug_mode layout to typed final fields, so
 * callers can reach them without repeated lookups. Callers either inflate the layout through one
 * of the two inflate methods, which both end in bind, or call bind on a root they already hold.
 * bind looks up all nineteen required child views in a fixed order. It builds the instance only
 * when every one is found; otherwise it throws, naming the first missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * The constructor is private, so instances come only from bind, and every field is therefore
 * non-null once an instance exists.
 */
public final class FragmentYourExperienceDebugModeBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to ConstraintLayout, and it is exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The div fields are typed as plain View, so any view class in the layout under this id binds,
   * but only View methods are available without a cast.
   */
  @NonNull
  public final View divLogFiles;

  @NonNull
  public final View divLogLevel;

  @NonNull
  public final View divOperationList;

  @NonNull
  public final View divVsrStored;

  @NonNull
  public final View divskeys;

  @NonNull
  public final ImageView imgLogLevelSet;

  @NonNull
  public final ImageView imgNotifsSet;

  @NonNull
  public final ImageView imgTermsSet;

  @NonNull
  public final ImageView imgUnitsSet;

  /**
   * findChildViewById is generic, so the assignment in bind casts to SwitchCompat; a view of
   * another class under this id fails there with ClassCastException rather than returning null.
   */
  @NonNull
  public final SwitchCompat switchLabelKey;

  @NonNull
  public final SwitchCompat switchPhrase;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtLogFiles;

  @NonNull
  public final LamboTextView txtLogLevel;

  @NonNull
  public final LamboTextView txtOperationList;

  @NonNull
  public final LamboTextView txtPilopaBranchLabel;

  @NonNull
  public final LamboTextView txtShowKeyLabel;

  @NonNull
  public final LamboTextView txtVersionInfo;

  @NonNull
  public final LamboTextView txtVsrStored;

  /**
   * Only stores references. All lookups and null checks happen in bind, which passes the views in
   * field order.
   */
  private FragmentYourExperienceDebugModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divLogFiles, @NonNull View divLogLevel, @NonNull View divOperationList,
      @NonNull View divVsrStored, @NonNull View divskeys, @NonNull ImageView imgLogLevelSet,
      @NonNull ImageView imgNotifsSet, @NonNull ImageView imgTermsSet,
      @NonNull ImageView imgUnitsSet, @NonNull SwitchCompat switchLabelKey,
      @NonNull SwitchCompat switchPhrase, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtLogFiles, @NonNull LamboTextView txtLogLevel,
      @NonNull LamboTextView txtOperationList, @NonNull LamboTextView txtPilopaBranchLabel,
      @NonNull LamboTextView txtShowKeyLabel, @NonNull LamboTextView txtVersionInfo,
      @NonNull LamboTextView txtVsrStored) {
    this.rootView = rootView;
    this.divLogFiles = divLogFiles;
    this.divLogLevel = divLogLevel;
    this.divOperationList = divOperationList;
    this.divVsrStored = divVsrStored;
    this.divskeys = divskeys;
    this.imgLogLevelSet = imgLogLevelSet;
    this.imgNotifsSet = imgNotifsSet;
    this.imgTermsSet = imgTermsSet;
    this.imgUnitsSet = imgUnitsSet;
    this.switchLabelKey = switchLabelKey;
    this.switchPhrase = switchPhrase;
    this.toolbar = toolbar;
    this.txtLogFiles = txtLogFiles;
    this.txtLogLevel = txtLogLevel;
    this.txtOperationList = txtOperationList;
    this.txtPilopaBranchLabel = txtPilopaBranchLabel;
    this.txtShowKeyLabel = txtShowKeyLabel;
    this.txtVersionInfo = txtVersionInfo;
    this.txtVsrStored = txtVsrStored;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and is left unattached.
   */
  @NonNull
  public static FragmentYourExperienceDebugModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceDebugModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches. A given parent only supplies layout params for
    // the root. This way inflate returns the new root rather than the parent, and that root is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_your_experience_debug_mode, parent, false);
    // When attachToParent is true, parent must be non-null, since the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceDebugModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below and skips the remaining
    // lookups. Reaching the return means all nineteen views were found.
    missingId: {
      id = R.id.divLogFiles;
      View divLogFiles = ViewBindings.findChildViewById(rootView, id);
      if (divLogFiles == null) {
        break missingId;
      }

      id = R.id.divLogLevel;
      View divLogLevel = ViewBindings.findChildViewById(rootView, id);
      if (divLogLevel == null) {
        break missingId;
      }

      // Example: if divLogFiles and divLogLevel resolve but this lookup returns null, id still
      // holds R.id.divOperationList at the break. The message then names that resource, and the
      // sixteen lookups after it never run.
      id = R.id.divOperationList;
      View divOperationList = ViewBindings.findChildViewById(rootView, id);
      if (divOperationList == null) {
        break missingId;
      }

      id = R.id.divVsrStored;
      View divVsrStored = ViewBindings.findChildViewById(rootView, id);
      if (divVsrStored == null) {
        break missingId;
      }

      id = R.id.divskeys;
      View divskeys = ViewBindings.findChildViewById(rootView, id);
      if (divskeys == null) {
        break missingId;
      }

      id = R.id.imgLogLevelSet;
      ImageView imgLogLevelSet = ViewBindings.findChildViewById(rootView, id);
      if (imgLogLevelSet == null) {
        break missingId;
      }

      id = R.id.imgNotifsSet;
      ImageView imgNotifsSet = ViewBindings.findChildViewById(rootView, id);
      if (imgNotifsSet == null) {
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

      id = R.id.switchLabelKey;
      SwitchCompat switchLabelKey = ViewBindings.findChildViewById(rootView, id);
      if (switchLabelKey == null) {
        break missingId;
      }

      id = R.id.switchPhrase;
      SwitchCompat switchPhrase = ViewBindings.findChildViewById(rootView, id);
      if (switchPhrase == null) {
        break missingId;
      }

      // The id is the generic name toolbar; since lookups search below rootView, the first
      // matching descendant is the one bound.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtLogFiles;
      LamboTextView txtLogFiles = ViewBindings.findChildViewById(rootView, id);
      if (txtLogFiles == null) {
        break missingId;
      }

      id = R.id.txtLogLevel;
      LamboTextView txtLogLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtLogLevel == null) {
        break missingId;
      }

      id = R.id.txtOperationList;
      LamboTextView txtOperationList = ViewBindings.findChildViewById(rootView, id);
      if (txtOperationList == null) {
        break missingId;
      }

      id = R.id.txtPilopaBranchLabel;
      LamboTextView txtPilopaBranchLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPilopaBranchLabel == null) {
        break missingId;
      }

      id = R.id.txtShowKeyLabel;
      LamboTextView txtShowKeyLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtShowKeyLabel == null) {
        break missingId;
      }

      id = R.id.txtVersionInfo;
      LamboTextView txtVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionInfo == null) {
        break missingId;
      }

      id = R.id.txtVsrStored;
      LamboTextView txtVsrStored = ViewBindings.findChildViewById(rootView, id);
      if (txtVsrStored == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout. Any other type throws
      // ClassCastException here, even though all child views were found.
      return new FragmentYourExperienceDebugModeBinding((ConstraintLayout) rootView, divLogFiles,
          divLogLevel, divOperationList, divVsrStored, divskeys, imgLogLevelSet, imgNotifsSet,
          imgTermsSet, imgUnitsSet, switchLabelKey, switchPhrase, toolbar, txtLogFiles, txtLogLevel,
          txtOperationList, txtPilopaBranchLabel, txtShowKeyLabel, txtVersionInfo, txtVsrStored);
    }
    // Reached only through a break. At that point id is the first id whose lookup returned null,
    // and it is turned into its resource name for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
