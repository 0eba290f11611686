/*
 * Gives typed access to the item_car_view layout, whose root is a CardView holding a background
 * view and a car image. inflate creates the layout and passes the root to bind, which finds bg_car
 * and iv_car_img by ID and throws naming the first one absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class ItemCarViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A plain View from R.id.bg_car, so the layout may use any view class there.
   */
  @NonNull
  public final View bgCar;

  @NonNull
  public final LamboImageView ivCarImg;

  private ItemCarViewBinding(@NonNull CardView rootView, @NonNull View bgCar,
      @NonNull LamboImageView ivCarImg) {
    this.rootView = rootView;
    this.bgCar = bgCar;
    this.ivCarImg = ivCarImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams without attaching. A true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_car_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarViewBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its ID goes into the exception.
    int id;
    missingId: {
      id = R.id.bg_car;
      View bgCar = ViewBindings.findChildViewById(rootView, id);
      if (bgCar == null) {
        break missingId;
      }

      id = R.id.iv_car_img;
      LamboImageView ivCarImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCarImg == null) {
        break missingId;
      }

      return new ItemCarViewBinding((CardView) rootView, bgCar, ivCarImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
