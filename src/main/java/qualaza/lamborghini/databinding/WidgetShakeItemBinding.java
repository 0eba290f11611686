/*
 * Holds typed references to the widget_shake_item layout: its LinearLayout root, a nested
 * LinearLayout and seven TextViews arranged as left and right groups plus a message. The inflate
 * methods create the tree and call bind. bind looks up each child by id, casts the root itself to
 * fill rootLinearLayout, and builds the object only when every child is present. The root appears
 * twice, as the private rootView and the public rootLinearLayout, and both are the same object.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetShakeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout carInformationsLayout;

  /**
   * Not a lookup result. bind sets it to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final TextView tvLeftDescription;

  @NonNull
  public final TextView tvLeftMainInformation;

  @NonNull
  public final TextView tvLeftMeasureUnit;

  @NonNull
  public final TextView tvRightDescription;

  @NonNull
  public final TextView tvRightMainInformation;

  @NonNull
  public final TextView tvRightMeasureUnit;

  @NonNull
  public final TextView tvShakeMessage;

  private WidgetShakeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carInformationsLayout, @NonNull LinearLayout rootLinearLayout,
      @NonNull TextView tvLeftDescription, @NonNull TextView tvLeftMainInformation,
      @NonNull TextView tvLeftMeasureUnit, @NonNull TextView tvRightDescription,
      @NonNull TextView tvRightMainInformation, @NonNull TextView tvRightMeasureUnit,
      @NonNull TextView tvShakeMessage) {
    this.rootView = rootView;
    this.carInformationsLayout = carInformationsLayout;
    this.rootLinearLayout = rootLinearLayout;
    this.tvLeftDescription = tvLeftDescription;
    this.tvLeftMainInformation = tvLeftMainInformation;
    this.tvLeftMeasureUnit = tvLeftMeasureUnit;
    this.tvRightDescription = tvRightDescription;
    this.tvRightMainInformation = tvRightMainInformation;
    this.tvRightMeasureUnit = tvRightMeasureUnit;
    this.tvShakeMessage = tvShakeMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShakeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShakeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.widget_shake_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShakeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      // The first lookup. If it fails, id still holds R.id.car_informations_layout and the root
      // cast below never runs.
      id = R.id.car_informations_layout;
      LinearLayout carInformationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (carInformationsLayout == null) {
        break missingId;
      }

      // This cast comes between the first and second lookups. If car_informations_layout is found
      // but the root is not a LinearLayout, bind throws ClassCastException here, before the six
      // remaining ids are checked.
      LinearLayout rootLinearLayout = (LinearLayout) rootView;

      // For example, if this view is missing, the block exits with id equal to
      // R.id.tv_left_description, and the message names it even when later views are missing too.
      id = R.id.tv_left_description;
      TextView tvLeftDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDescription == null) {
        break missingId;
      }

      id = R.id.tv_left_main_information;
      // The found view is cast to TextView on assignment, so a view of another type under this id
      // throws ClassCastException.
      TextView tvLeftMainInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftMainInformation == null) {
        break missingId;
      }

      id = R.id.tv_left_measure_unit;
      TextView tvLeftMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftMeasureUnit == null) {
        break missingId;
      }

      id = R.id.tv_right_description;
      TextView tvRightDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDescription == null) {
        break missingId;
      }

      id = R.id.tv_right_main_information;
      TextView tvRightMainInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvRightMainInformation == null) {
        break missingId;
      }

      id = R.id.tv_right_measure_unit;
      TextView tvRightMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRightMeasureUnit == null) {
        break missingId;
      }

      id = R.id.tv_shake_message;
      TextView tvShakeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvShakeMessage == null) {
        break missingId;
      }

      // Reached only when all seven TextView lookups and the nested layout lookup succeeded. The
      // root is cast again here for rootView.
      return new WidgetShakeItemBinding((LinearLayout) rootView, carInformationsLayout,
          rootLinearLayout, tvLeftDescription, tvLeftMainInformation, tvLeftMeasureUnit,
          tvRightDescription, tvRightMainInformation, tvRightMeasureUnit, tvShakeMessage);
    }
    // id holds the id that was not found, and getResourceName gives its package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
