/*
 * Maps the widget_redeem_pass layout onto fourteen typed, final fields plus its ConstraintLayout
 * root. The fields include a TextureView, two LamboMaterialButton views, a nested ConstraintLayout
 * and a LinearLayout. inflate creates the tree without attaching it, attaches it by hand if asked,
 * and passes the root to bind. bind looks up each child in a fixed order and builds the object
 * only if every lookup finds a view. Otherwise it throws a NullPointerException naming the first
 * id that was missing.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.VerticalTextViewWidget;

public final class WidgetRedeemPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextureView backgroundVideo;

  @NonNull
  public final LamboImageView bgImage;

  @NonNull
  public final LamboTextView btnAddToCalendar;

  @NonNull
  public final LamboMaterialButton btnGetPass;

  @NonNull
  public final LamboMaterialButton btnShowAgenda;

  @NonNull
  public final AppCompatTextView eventAdress;

  @NonNull
  public final AppCompatTextView eventDate;

  @NonNull
  public final LamboTextView eventGuest;

  @NonNull
  public final AppCompatTextView eventTitle;

  @NonNull
  public final View gradiantView;

  @NonNull
  public final LamboImageView ivQrcode;

  /**
   * A second ConstraintLayout found below the root by its own id. It is a different object from
   * the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layButtons;

  @NonNull
  public final LinearLayout layoutSponsors;

  @NonNull
  public final VerticalTextViewWidget tvPackage;

  private WidgetRedeemPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextureView backgroundVideo, @NonNull LamboImageView bgImage,
      @NonNull LamboTextView btnAddToCalendar, @NonNull LamboMaterialButton btnGetPass,
      @NonNull LamboMaterialButton btnShowAgenda, @NonNull AppCompatTextView eventAdress,
      @NonNull AppCompatTextView eventDate, @NonNull LamboTextView eventGuest,
      @NonNull AppCompatTextView eventTitle, @NonNull View gradiantView,
      @NonNull LamboImageView ivQrcode, @NonNull ConstraintLayout layButtons,
      @NonNull LinearLayout layoutSponsors, @NonNull VerticalTextViewWidget tvPackage) {
    this.rootView = rootView;
    this.backgroundVideo = backgroundVideo;
    this.bgImage = bgImage;
    this.btnAddToCalendar = btnAddToCalendar;
    this.btnGetPass = btnGetPass;
    this.btnShowAgenda = btnShowAgenda;
    this.eventAdress = eventAdress;
    this.eventDate = eventDate;
    this.eventGuest = eventGuest;
    this.eventTitle = eventTitle;
    this.gradiantView = gradiantView;
    this.ivQrcode = ivQrcode;
    this.layButtons = layButtons;
    this.layoutSponsors = layoutSponsors;
    this.tvPackage = tvPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static WidgetRedeemPassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a ViewGroup and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetRedeemPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself. Passing true would make it
    // return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.widget_redeem_pass, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetRedeemPassBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // id is set before each lookup and left unchanged on a break. For example, if the first five
      // views exist and eventAdress does not, the block exits with id equal to R.id.eventAdress,
      // and the eight lookups after it are skipped.
      id = R.id.backgroundVideo;
      TextureView backgroundVideo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo == null) {
        break missingId;
      }

      id = R.id.bgImage;
      // Each lookup's result is cast to the variable's type on assignment. A view with this id
      // that is not a LamboImageView throws ClassCastException, not the missing-view exception.
      LamboImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.btnAddToCalendar;
      LamboTextView btnAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCalendar == null) {
        break missingId;
      }

      id = R.id.btnGetPass;
      LamboMaterialButton btnGetPass = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPass == null) {
        break missingId;
      }

      id = R.id.btnShowAgenda;
      LamboMaterialButton btnShowAgenda = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAgenda == null) {
        break missingId;
      }

      id = R.id.eventAdress;
      AppCompatTextView eventAdress = ViewBindings.findChildViewById(rootView, id);
      if (eventAdress == null) {
        break missingId;
      }

      id = R.id.eventDate;
      AppCompatTextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.eventGuest;
      LamboTextView eventGuest = ViewBindings.findChildViewById(rootView, id);
      if (eventGuest == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      AppCompatTextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.gradiantView;
      View gradiantView = ViewBindings.findChildViewById(rootView, id);
      if (gradiantView == null) {
        break missingId;
      }

      // Snake-case ids such as iv_qrcode and lay_buttons are read into camel-case fields, for
      // example ivQrcode.
      id = R.id.iv_qrcode;
      LamboImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.lay_buttons;
      ConstraintLayout layButtons = ViewBindings.findChildViewById(rootView, id);
      if (layButtons == null) {
        break missingId;
      }

      id = R.id.layoutSponsors;
      LinearLayout layoutSponsors = ViewBindings.findChildViewById(rootView, id);
      if (layoutSponsors == null) {
        break missingId;
      }

      id = R.id.tvPackage;
      VerticalTextViewWidget tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new WidgetRedeemPassBinding((ConstraintLayout) rootView, backgroundVideo, bgImage,
          btnAddToCalendar, btnGetPass, btnShowAgenda, eventAdress, eventDate, eventGuest,
          eventTitle, gradiantView, ivQrcode, layButtons, layoutSponsors, tvPackage);
    }
    // Converts the numeric id that was not found into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
