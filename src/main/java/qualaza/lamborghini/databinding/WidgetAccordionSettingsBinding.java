/*
 * Binds the settings accordion layout to typed fields: icon, arrow and title views, a bottom
 * divider, two nested constraint layouts, and nine settings rows that share one widget class.
 * Inflation, with or without a parent, funnels into bind. bind resolves every id below the root,
 * gives up at the first absent one, and otherwise builds the instance through the private
 * constructor. Nothing is copied: each field refers to a view in the caller's tree, and each call
 * produces a new binding object.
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
import qualaza.lamborghini.ui.widget.edit_profile.settings.EditProfileSettingsWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * Instances exist only through bind, so callers can rely on every public field being set.
 */
public final class WidgetAccordionSettingsBinding implements ViewBinding {
  /**
   * The outermost view of the layout; container refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAccordionDetails;

  @NonNull
  public final ConstraintLayout clAccordionSettingsDetails;

  @NonNull
  public final ConstraintLayout container;

  /**
   * All nine rows from here to emissionMode share the same class, so the compiler cannot catch a
   * row bound under a neighbouring id; only the id chosen for each row in bind decides which row a
   * field reaches.
   */
  @NonNull
  public final EditProfileSettingsWidget editAccessibility;

  @NonNull
  public final EditProfileSettingsWidget editCountries;

  @NonNull
  public final EditProfileSettingsWidget editDebugMode;

  @NonNull
  public final EditProfileSettingsWidget editDeleteAccount;

  @NonNull
  public final EditProfileSettingsWidget editLegalTerms;

  @NonNull
  public final EditProfileSettingsWidget editNotifications;

  @NonNull
  public final EditProfileSettingsWidget editSurvey;

  @NonNull
  public final EditProfileSettingsWidget editUnits;

  @NonNull
  public final EditProfileSettingsWidget emissionMode;

  @NonNull
  public final LamboImageView ivAccordionArrow;

  @NonNull
  public final LamboImageView ivAccordionIcon;

  @NonNull
  public final LamboTextView tvAccordionTitle;

  @NonNull
  public final View vBottomDivider;

  private WidgetAccordionSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAccordionDetails,
      @NonNull ConstraintLayout clAccordionSettingsDetails, @NonNull ConstraintLayout container,
      @NonNull EditProfileSettingsWidget editAccessibility,
      @NonNull EditProfileSettingsWidget editCountries,
      @NonNull EditProfileSettingsWidget editDebugMode,
      @NonNull EditProfileSettingsWidget editDeleteAccount,
      @NonNull EditProfileSettingsWidget editLegalTerms,
      @NonNull EditProfileSettingsWidget editNotifications,
      @NonNull EditProfileSettingsWidget editSurvey, @NonNull EditProfileSettingsWidget editUnits,
      @NonNull EditProfileSettingsWidget emissionMode,
      @NonNull LamboImageView ivAccordionArrow, @NonNull LamboImageView ivAccordionIcon,
      @NonNull LamboTextView tvAccordionTitle, @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.clAccordionDetails = clAccordionDetails;
    this.clAccordionSettingsDetails = clAccordionSettingsDetails;
    this.container = container;
    this.editAccessibility = editAccessibility;
    this.editCountries = editCountries;
    this.editDebugMode = editDebugMode;
    this.editDeleteAccount = editDeleteAccount;
    this.editLegalTerms = editLegalTerms;
    this.editNotifications = editNotifications;
    this.editSurvey = editSurvey;
    this.editUnits = editUnits;
    this.emissionMode = emissionMode;
    this.ivAccordionArrow = ivAccordionArrow;
    this.ivAccordionIcon = ivAccordionIcon;
    this.tvAccordionTitle = tvAccordionTitle;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAccordionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAccordionSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is left to the next step so that the
    // inflater returns the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.widget_accordion_settings, parent, false);
    // With attachToParent true and parent null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAccordionSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow the field order, so the error names the earliest absent view; if
    // ivAccordionIcon and vBottomDivider were both missing, the message would cite
    // ivAccordionIcon.
    missingId: {
      id = R.id.clAccordionDetails;
      // Only descendants of the root are searched; a match of the wrong class throws
      // ClassCastException here rather than breaking out, so each view class in the layout must
      // fit its field type.
      ConstraintLayout clAccordionDetails = ViewBindings.findChildViewById(rootView, id);
      if (clAccordionDetails == null) {
        break missingId;
      }

      id = R.id.clAccordionSettingsDetails;
      ConstraintLayout clAccordionSettingsDetails = ViewBindings.findChildViewById(rootView, id);
      if (clAccordionSettingsDetails == null) {
        break missingId;
      }

      // Taken from the root itself because the child search skips it; this line is reached only
      // after both nested layouts are found, and a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.editAccessibility;
      EditProfileSettingsWidget editAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (editAccessibility == null) {
        break missingId;
      }

      id = R.id.editCountries;
      EditProfileSettingsWidget editCountries = ViewBindings.findChildViewById(rootView, id);
      if (editCountries == null) {
        break missingId;
      }

      id = R.id.editDebugMode;
      EditProfileSettingsWidget editDebugMode = ViewBindings.findChildViewById(rootView, id);
      if (editDebugMode == null) {
        break missingId;
      }

      id = R.id.editDeleteAccount;
      EditProfileSettingsWidget editDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (editDeleteAccount == null) {
        break missingId;
      }

      id = R.id.editLegalTerms;
      EditProfileSettingsWidget editLegalTerms = ViewBindings.findChildViewById(rootView, id);
      if (editLegalTerms == null) {
        break missingId;
      }

      id = R.id.editNotifications;
      EditProfileSettingsWidget editNotifications = ViewBindings.findChildViewById(rootView, id);
      if (editNotifications == null) {
        break missingId;
      }

      id = R.id.editSurvey;
      EditProfileSettingsWidget editSurvey = ViewBindings.findChildViewById(rootView, id);
      if (editSurvey == null) {
        break missingId;
      }

      id = R.id.editUnits;
      EditProfileSettingsWidget editUnits = ViewBindings.findChildViewById(rootView, id);
      if (editUnits == null) {
        break missingId;
      }

      id = R.id.emissionMode;
      EditProfileSettingsWidget emissionMode = ViewBindings.findChildViewById(rootView, id);
      if (emissionMode == null) {
        break missingId;
      }

      id = R.id.ivAccordionArrow;
      LamboImageView ivAccordionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAccordionArrow == null) {
        break missingId;
      }

      id = R.id.ivAccordionIcon;
      LamboImageView ivAccordionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAccordionIcon == null) {
        break missingId;
      }

      id = R.id.tvAccordionTitle;
      LamboTextView tvAccordionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccordionTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // The root is cast a second time for the private root field, so getRoot and container return
      // the same instance.
      return new WidgetAccordionSettingsBinding((ConstraintLayout) rootView, clAccordionDetails,
          clAccordionSettingsDetails, container, editAccessibility, editCountries, editDebugMode,
          editDeleteAccount, editLegalTerms, editNotifications, editSurvey, editUnits, emissionMode,
          ivAccordionArrow, ivAccordionIcon, tvAccordionTitle, vBottomDivider);
    }
    // Reached only through a break, so id still holds the last id tried, which is the missing one;
    // getResourceName turns it into its full package, type and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
