/*
 * Inflates the registration QR-scan layout and collects its eight required child views into one
 * holder with final fields. The views are a guideline, two image buttons, two image views, a
 * barcode scanner view and two custom text views. Callers either use inflate, which always hands
 * the new tree to bind, or call bind on a tree they already have. bind is the only caller of the
 * private constructor, so a holder exists only when every view was found; otherwise binding
 * throws.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ActivityRegistrationScanQrCodeBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the passed root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerguidline;

  @NonNull
  public final ImageButton closeQrCodeActivity;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView imgLeftDrawable;

  @NonNull
  public final ImageButton switchFlash;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  @NonNull
  public final LamboTextView zxingMessage;

  @NonNull
  public final LamboTextView zxingStatusView;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument arrives null.
   */
  private ActivityRegistrationScanQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerguidline, @NonNull ImageButton closeQrCodeActivity,
      @NonNull ImageView cover, @NonNull ImageView imgLeftDrawable,
      @NonNull ImageButton switchFlash, @NonNull DecoratedBarcodeView zxingBarcodeScanner,
      @NonNull LamboTextView zxingMessage, @NonNull LamboTextView zxingStatusView) {
    this.rootView = rootView;
    this.centerguidline = centerguidline;
    this.closeQrCodeActivity = closeQrCodeActivity;
    this.cover = cover;
    this.imgLeftDrawable = imgLeftDrawable;
    this.switchFlash = switchFlash;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
    this.zxingMessage = zxingMessage;
    this.zxingStatusView = zxingStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistrationScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build the root's layout parameters for any container,
    // and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; with true, LayoutInflater would
    // return parent and bind would search the wrong view. If attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_registration_scan_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationScanQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the error path with id still set. Lookups
    // run in a fixed order, so only the first missing view is reported: if cover is absent, the
    // guideline and close button are found, id is R.id.cover, and nothing from imgLeftDrawable on
    // is searched.
    missingId: {
      id = R.id.centerguidline;
      Guideline centerguidline = ViewBindings.findChildViewById(rootView, id);
      if (centerguidline == null) {
        break missingId;
      }

      id = R.id.close_qr_code_activity;
      ImageButton closeQrCodeActivity = ViewBindings.findChildViewById(rootView, id);
      if (closeQrCodeActivity == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.imgLeftDrawable;
      ImageView imgLeftDrawable = ViewBindings.findChildViewById(rootView, id);
      if (imgLeftDrawable == null) {
        break missingId;
      }

      id = R.id.switch_flash;
      ImageButton switchFlash = ViewBindings.findChildViewById(rootView, id);
      if (switchFlash == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      id = R.id.zxing_message;
      LamboTextView zxingMessage = ViewBindings.findChildViewById(rootView, id);
      if (zxingMessage == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      LamboTextView zxingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (zxingStatusView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // eight children were found.
      return new ActivityRegistrationScanQrCodeBinding((ConstraintLayout) rootView, centerguidline,
          closeQrCodeActivity, cover, imgLeftDrawable, switchFlash, zxingBarcodeScanner,
          zxingMessage, zxingStatusView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
