/*
 * Binds the passcode screen layout, exposing its ConstraintLayout root and seventeen descendants
 * as final public fields. These include a TextureView, two Guidelines, image and text views, a
 * sponsor LinearLayout and an AppCompat Toolbar. inflate creates the hierarchy from
 * R.layout.fragment_passcode and delegates to bind. bind performs one lookup per field in
 * declaration order and either returns a fully populated binding or throws. Because the fields are
 * assigned once in the private constructor, a binding never holds a partial set of views and stays
 * tied to the hierarchy it was built from.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class FragmentPasscodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextureView backgroundVideo;

  /**
   * Guidelines only position other views inside a ConstraintLayout, yet bind still requires both.
   * Removing either from the XML makes binding fail even if no code reads the field.
   */
  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final LamboImageView ivBackgroudImage;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final LamboImageView ivLogo;

  @NonNull
  public final LamboImageView ivQrCode;

  @NonNull
  public final LinearLayout llSponsorContainer;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCompanion;

  @NonNull
  public final TextView tvDates;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvSurname;

  /**
   * Parameters follow the same order as the lookups in bind. Null checks happen only there, not in
   * this constructor.
   */
  private FragmentPasscodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextureView backgroundVideo, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull LamboImageView ivBackgroudImage,
      @NonNull ImageView ivFlag, @NonNull LamboImageView ivLogo,
      @NonNull LamboImageView ivQrCode, @NonNull LinearLayout llSponsorContainer,
      @NonNull RelativeLayout relativeLayout2, @NonNull Toolbar toolbar,
      @NonNull TextView tvCompanion, @NonNull TextView tvDates, @NonNull TextView tvEventName,
      @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvPackage,
      @NonNull TextView tvSurname) {
    this.rootView = rootView;
    this.backgroundVideo = backgroundVideo;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.ivBackgroudImage = ivBackgroudImage;
    this.ivFlag = ivFlag;
    this.ivLogo = ivLogo;
    this.ivQrCode = ivQrCode;
    this.llSponsorContainer = llSponsorContainer;
    this.relativeLayout2 = relativeLayout2;
    this.toolbar = toolbar;
    this.tvCompanion = tvCompanion;
    this.tvDates = tvDates;
    this.tvEventName = tvEventName;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPackage = tvPackage;
    this.tvSurname = tvSurname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The root gets no container, so its layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent,
    // and bind gets the root it expects. Attachment is done afterwards by addView, which fails if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup jumps straight past the return to the error path below, with id still
    // holding the id that failed. Later lookups are skipped, so only the first missing view is
    // ever reported.
    missingId: {
      id = R.id.backgroundVideo;
      TextureView backgroundVideo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.ivBackgroudImage;
      LamboImageView ivBackgroudImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroudImage == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      LamboImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      LamboImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.llSponsorContainer;
      LinearLayout llSponsorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSponsorContainer == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCompanion;
      TextView tvCompanion = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanion == null) {
        break missingId;
      }

      id = R.id.tvDates;
      TextView tvDates = ViewBindings.findChildViewById(rootView, id);
      if (tvDates == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPackage;
      TextView tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tvSurname;
      TextView tvSurname = ViewBindings.findChildViewById(rootView, id);
      if (tvSurname == null) {
        break missingId;
      }

      // This line is reached only when all seventeen lookups succeed. The cast of rootView to
      // ConstraintLayout throws ClassCastException if the layout root is some other type.
      return new FragmentPasscodeBinding((ConstraintLayout) rootView, backgroundVideo, guideline6,
          guideline7, ivBackgroudImage, ivFlag, ivLogo, ivQrCode, llSponsorContainer,
          relativeLayout2, toolbar, tvCompanion, tvDates, tvEventName, tvLocation, tvName,
          tvPackage, tvSurname);
    }
    // getResourceName gives the package:type/entry form. For example, a layout lacking tvDates
    // passes its first eleven lookups, breaks with id set to R.id.tvDates, and reports a name
    // ending in id/tvDates. An id unknown to the resources would raise Resources.NotFoundException
    // here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
