/*
 * Binds the item_telemetry_detail_info layout: a ConstraintLayout root holding a separator image,
 * an icon, a title and a value text view. inflate builds the tree and passes its root to bind,
 * which looks up the four children by id and throws on the first one that is absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

@SuppressWarnings("ALL")
public final class ItemTelemetryDetailInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTopSeparetor;

  /**
   * Holds the same object as rootView, so this field and getRoot return the same root.
   */
  @NonNull
  public final ConstraintLayout layoutTelemetryDetailInfo;

  @NonNull
  public final ImageView telemetryInfoIcon;

  @NonNull
  public final LamboTextView telemetryInfoTitle;

  @NonNull
  public final AppCompatTextView telemetryInfoValue;

  private ItemTelemetryDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgTopSeparetor,
      @NonNull ConstraintLayout layoutTelemetryDetailInfo, @NonNull ImageView telemetryInfoIcon,
      @NonNull LamboTextView telemetryInfoTitle,
      @NonNull AppCompatTextView telemetryInfoValue) {
    this.rootView = rootView;
    this.imgTopSeparetor = imgTopSeparetor;
    this.layoutTelemetryDetailInfo = layoutTelemetryDetailInfo;
    this.telemetryInfoIcon = telemetryInfoIcon;
    this.telemetryInfoTitle = telemetryInfoTitle;
    this.telemetryInfoValue = telemetryInfoValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTelemetryDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTelemetryDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout parameters. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_telemetry_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTelemetryDetailInfoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A failed lookup breaks here with id still naming that view. If both the icon and the value
    // are absent, the icon's id is reported because it is checked first.
    missingId: {
      id = R.id.img_top_separetor;
      ImageView imgTopSeparetor = ViewBindings.findChildViewById(rootView, id);
      if (imgTopSeparetor == null) {
        break missingId;
      }

      // The root is taken as this field instead of being looked up, since findChildViewById
      // searches only below the root and could not return the root's own id. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutTelemetryDetailInfo = (ConstraintLayout) rootView;

      id = R.id.telemetry_info_icon;
      ImageView telemetryInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (telemetryInfoIcon == null) {
        break missingId;
      }

      id = R.id.telemetry_info_title;
      LamboTextView telemetryInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (telemetryInfoTitle == null) {
        break missingId;
      }

      id = R.id.telemetry_info_value;
      // Typed AppCompatTextView, not LamboTextView like the title, so the view under this id must
      // be an AppCompatTextView or a subclass.
      AppCompatTextView telemetryInfoValue = ViewBindings.findChildViewById(rootView, id);
      if (telemetryInfoValue == null) {
        break missingId;
      }

      return new ItemTelemetryDetailInfoBinding((ConstraintLayout) rootView, imgTopSeparetor,
          layoutTelemetryDetailInfo, telemetryInfoIcon, telemetryInfoTitle, telemetryInfoValue);
    }
    // getResourceName gives the id as package:type/entry, for example a name ending in
    // id/telemetry_info_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
