/*
 * Binds a LinearLayout-rooted screen to 26 typed public fields: text views, image views, three
 * switches, three ConstraintLayout sections, separators, a Space, a toolbar and a nested binding
 * for an included block. inflate builds the view tree from the layout resource and hands the root
 * to bind. bind looks up each child by id in a fixed order, binds the included block through
 * WidgetVtsTheftBinding.bind, and only then calls the private constructor. If any lookup fails,
 * nothing is constructed and an exception names the first missing id; a built holder never changes
 * its references.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentVtsActiveBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it is given to LinearLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LamboTextView appCompatTextView;

  @NonNull
  public final LamboTextView appCompatTextView2;

  @NonNull
  public final AppCompatImageView ivCardDrive;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivDownloadCertif;

  @NonNull
  public final AppCompatImageView ivGarage;

  @NonNull
  public final AppCompatImageView ivTransport;

  /**
   * Not a view but a second binding over the included block; the views inside that block are
   * reached through its fields, since this class does not bind them directly.
   */
  @NonNull
  public final WidgetVtsTheftBinding layoutCallTheft;

  @NonNull
  public final ConstraintLayout layoutGarageMode;

  @NonNull
  public final ConstraintLayout layoutNoDriveCard;

  @NonNull
  public final ConstraintLayout layoutTransportMode;

  @NonNull
  public final View separate1;

  @NonNull
  public final View separate2;

  @NonNull
  public final Space space1;

  @NonNull
  public final LamboSwitch switchCardDrive;

  @NonNull
  public final LamboSwitch switchGarage;

  @NonNull
  public final LamboSwitch switchTransport;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvCertificateActivation;

  @NonNull
  public final LamboTextView tvGarageDate;

  @NonNull
  public final LamboTextView tvSpecialMode;

  @NonNull
  public final LamboTextView txtExpirationDateNoCard;

  @NonNull
  public final LamboTextView txtExpirationDateTransport;

  @NonNull
  public final LamboTextView txtNoDriveCard;

  @NonNull
  public final LamboTextView vtsActiveDesc;

  @NonNull
  public final LamboTextView vtsActiveTitle;

  /**
   * Private, so every instance comes from bind with all 26 references already found; the argument
   * order here must match the call at the end of bind.
   */
  private FragmentVtsActiveBinding(@NonNull LinearLayout rootView,
      @NonNull LamboTextView appCompatTextView, @NonNull LamboTextView appCompatTextView2,
      @NonNull AppCompatImageView ivCardDrive, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivDownloadCertif, @NonNull AppCompatImageView ivGarage,
      @NonNull AppCompatImageView ivTransport, @NonNull WidgetVtsTheftBinding layoutCallTheft,
      @NonNull ConstraintLayout layoutGarageMode, @NonNull ConstraintLayout layoutNoDriveCard,
      @NonNull ConstraintLayout layoutTransportMode, @NonNull View separate1,
      @NonNull View separate2, @NonNull Space space1, @NonNull LamboSwitch switchCardDrive,
      @NonNull LamboSwitch switchGarage, @NonNull LamboSwitch switchTransport,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView tvCertificateActivation,
      @NonNull LamboTextView tvGarageDate, @NonNull LamboTextView tvSpecialMode,
      @NonNull LamboTextView txtExpirationDateNoCard,
      @NonNull LamboTextView txtExpirationDateTransport, @NonNull LamboTextView txtNoDriveCard,
      @NonNull LamboTextView vtsActiveDesc, @NonNull LamboTextView vtsActiveTitle) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView2 = appCompatTextView2;
    this.ivCardDrive = ivCardDrive;
    this.ivDownload = ivDownload;
    this.ivDownloadCertif = ivDownloadCertif;
    this.ivGarage = ivGarage;
    this.ivTransport = ivTransport;
    this.layoutCallTheft = layoutCallTheft;
    this.layoutGarageMode = layoutGarageMode;
    this.layoutNoDriveCard = layoutNoDriveCard;
    this.layoutTransportMode = layoutTransportMode;
    this.separate1 = separate1;
    this.separate2 = separate2;
    this.space1 = space1;
    this.switchCardDrive = switchCardDrive;
    this.switchGarage = switchGarage;
    this.switchTransport = switchTransport;
    this.toolbar = toolbar;
    this.tvCertificateActivation = tvCertificateActivation;
    this.tvGarageDate = tvGarageDate;
    this.tvSpecialMode = tvSpecialMode;
    this.txtExpirationDateNoCard = txtExpirationDateNoCard;
    this.txtExpirationDateTransport = txtExpirationDateTransport;
    this.txtNoDriveCard = txtNoDriveCard;
    this.vtsActiveDesc = vtsActiveDesc;
    this.vtsActiveTitle = vtsActiveTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVtsActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot create layout params for the root, so the root's
    // layout_ attributes from the XML are ignored; callers that need them pass the container
    // through the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVtsActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater only uses parent to produce layout params;
    // the attach, if wanted, happens below, and bind then sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_vts_active, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVtsActiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; the label
    // and the String declared after the block share a name without conflict because Java keeps
    // labels and variables in separate namespaces.
    missingId: {
      id = R.id.appCompatTextView;
      // findChildViewById is generic, so a view with this id but a different class fails this
      // assignment with ClassCastException instead of reaching the null check.
      LamboTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView2;
      LamboTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.ivCardDrive;
      AppCompatImageView ivCardDrive = ViewBindings.findChildViewById(rootView, id);
      if (ivCardDrive == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivDownloadCertif;
      AppCompatImageView ivDownloadCertif = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadCertif == null) {
        break missingId;
      }

      id = R.id.ivGarage;
      AppCompatImageView ivGarage = ViewBindings.findChildViewById(rootView, id);
      if (ivGarage == null) {
        break missingId;
      }

      id = R.id.ivTransport;
      AppCompatImageView ivTransport = ViewBindings.findChildViewById(rootView, id);
      if (ivTransport == null) {
        break missingId;
      }

      id = R.id.layoutCallTheft;
      // Looked up as a plain View because only its contents matter here; the included layout's
      // root just has to carry this id.
      View layoutCallTheft = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallTheft == null) {
        break missingId;
      }
      // Binding the included view here gives the outer holder a typed handle to its contents; any
      // checks on the views inside the block belong to that class's bind.
      WidgetVtsTheftBinding binding_layoutCallTheft = WidgetVtsTheftBinding.bind(layoutCallTheft);

      id = R.id.layoutGarageMode;
      ConstraintLayout layoutGarageMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutGarageMode == null) {
        break missingId;
      }

      id = R.id.layoutNoDriveCard;
      ConstraintLayout layoutNoDriveCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoDriveCard == null) {
        break missingId;
      }

      id = R.id.layoutTransportMode;
      ConstraintLayout layoutTransportMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransportMode == null) {
        break missingId;
      }

      id = R.id.separate1;
      View separate1 = ViewBindings.findChildViewById(rootView, id);
      if (separate1 == null) {
        break missingId;
      }

      id = R.id.separate2;
      View separate2 = ViewBindings.findChildViewById(rootView, id);
      if (separate2 == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.switchCardDrive;
      LamboSwitch switchCardDrive = ViewBindings.findChildViewById(rootView, id);
      if (switchCardDrive == null) {
        break missingId;
      }

      id = R.id.switchGarage;
      LamboSwitch switchGarage = ViewBindings.findChildViewById(rootView, id);
      if (switchGarage == null) {
        break missingId;
      }

      id = R.id.switchTransport;
      LamboSwitch switchTransport = ViewBindings.findChildViewById(rootView, id);
      if (switchTransport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCertificateActivation;
      LamboTextView tvCertificateActivation = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateActivation == null) {
        break missingId;
      }

      id = R.id.tvGarageDate;
      LamboTextView tvGarageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGarageDate == null) {
        break missingId;
      }

      id = R.id.tvSpecialMode;
      LamboTextView tvSpecialMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialMode == null) {
        break missingId;
      }

      id = R.id.txtExpirationDateNoCard;
      LamboTextView txtExpirationDateNoCard = ViewBindings.findChildViewById(rootView, id);
      if (txtExpirationDateNoCard == null) {
        break missingId;
      }

      id = R.id.txtExpirationDateTransport;
      LamboTextView txtExpirationDateTransport = ViewBindings.findChildViewById(rootView, id);
      if (txtExpirationDateTransport == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case, so an error for this
      // lookup names txt_no_drive_card, not the field name.
      id = R.id.txt_no_drive_card;
      LamboTextView txtNoDriveCard = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDriveCard == null) {
        break missingId;
      }

      id = R.id.vtsActiveDesc;
      LamboTextView vtsActiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (vtsActiveDesc == null) {
        break missingId;
      }

      id = R.id.vtsActiveTitle;
      LamboTextView vtsActiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (vtsActiveTitle == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded; the cast is the last check and fails with
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentVtsActiveBinding((LinearLayout) rootView, appCompatTextView,
          appCompatTextView2, ivCardDrive, ivDownload, ivDownloadCertif, ivGarage, ivTransport,
          binding_layoutCallTheft, layoutGarageMode, layoutNoDriveCard, layoutTransportMode,
          separate1, separate2, space1, switchCardDrive, switchGarage, switchTransport, toolbar,
          tvCertificateActivation, tvGarageDate, tvSpecialMode, txtExpirationDateNoCard,
          txtExpirationDateTransport, txtNoDriveCard, vtsActiveDesc, vtsActiveTitle);
    }
    // Reached only via break, with id still holding the first failing id in lookup order. For
    // example, if switchGarage is absent, the 15 lookups before it succeed, the later ones never
    // run, and the message names switchGarage's resource.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns a package:type/entry string, so the message identifies the view by
    // its resource name rather than its raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
