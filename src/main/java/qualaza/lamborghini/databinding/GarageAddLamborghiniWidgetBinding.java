/*
 * Exposes the views of the add-car garage widget layout as typed fields: two texts, an icon and an
 * image, plus the root layout under a second name. Callers either inflate the layout resource,
 * which hands the new root to bind, or call bind on an existing tree. bind looks up the four
 * children in a fixed order and throws on the first one that is absent. It builds the holder only
 * when all four are present.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class GarageAddLamborghiniWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView addLamboSubtitle;

  @NonNull
  public final LamboTextView addLamboTitle;

  @NonNull
  public final AppCompatImageView iconAddLambo;

  @NonNull
  public final LamboImageView imgAddLambo;

  @NonNull
  public final ConstraintLayout mainLay;

  private GarageAddLamborghiniWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView addLamboSubtitle, @NonNull LamboTextView addLamboTitle,
      @NonNull AppCompatImageView iconAddLambo, @NonNull LamboImageView imgAddLambo,
      @NonNull ConstraintLayout mainLay) {
    this.rootView = rootView;
    this.addLamboSubtitle = addLamboSubtitle;
    this.addLamboTitle = addLamboTitle;
    this.iconAddLambo = iconAddLambo;
    this.imgAddLambo = imgAddLambo;
    this.mainLay = mainLay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarageAddLamborghiniWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarageAddLamborghiniWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent because attachment is hard-wired to false.
    // Attaching happens through addView when attachToParent is true, and that step requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.garage_add_lamborghini_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarageAddLamborghiniWidgetBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id in id, so breaking out of the labeled block leaves the
    // missing view's id ready for the error message. The lookups run in order: subtitle, title,
    // icon, image.
    int id;
    missingId: {
      id = R.id.add_lambo_subtitle;
      LamboTextView addLamboSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (addLamboSubtitle == null) {
        break missingId;
      }

      id = R.id.add_lambo_title;
      LamboTextView addLamboTitle = ViewBindings.findChildViewById(rootView, id);
      if (addLamboTitle == null) {
        break missingId;
      }

      id = R.id.iconAddLambo;
      AppCompatImageView iconAddLambo = ViewBindings.findChildViewById(rootView, id);
      if (iconAddLambo == null) {
        break missingId;
      }

      id = R.id.imgAddLambo;
      LamboImageView imgAddLambo = ViewBindings.findChildViewById(rootView, id);
      if (imgAddLambo == null) {
        break missingId;
      }

      // mainLay is the root layout itself
      ConstraintLayout mainLay = (ConstraintLayout) rootView;

      // Because rootView fills both the root slot and the mainLay slot, getRoot() and mainLay
      // return the same object. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new GarageAddLamborghiniWidgetBinding((ConstraintLayout) rootView, addLamboSubtitle,
          addLamboTitle, iconAddLambo, imgAddLambo, mainLay);
    }
    // Only a break reaches this point, so the exception names the first required view that is
    // absent. For example, if the icon is missing, the resource name ends in id/iconAddLambo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
