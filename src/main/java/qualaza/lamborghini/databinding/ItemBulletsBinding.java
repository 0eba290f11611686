/*
 * Wraps an inflated item_bullets layout whose root is a LinearLayout, with typed access to its two
 * TextView children. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, reaching it only when both lookups succeed, so neither public field is null
 * on an instance.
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

/**
 * Binding of item_bullets: a bullet's number (imgCircle) beside its text (txtBullet).
 */
public final class ItemBulletsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imgCircle;

  @NonNull
  public final TextView txtBullet;

  private ItemBulletsBinding(@NonNull LinearLayout rootView, @NonNull TextView imgCircle,
      @NonNull TextView txtBullet) {
    this.rootView = rootView;
    this.imgCircle = imgCircle;
    this.txtBullet = txtBullet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulletsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build LayoutParams for the root; attaching happens below.
    // A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_bullets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulletsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on failure it names img_circle if the first lookup
    // failed and txt_bullet otherwise.
    int id = R.id.img_circle;
    TextView imgCircle = ViewBindings.findChildViewById(rootView, id);
    if (imgCircle != null) {
      id = R.id.txt_bullet;
      TextView txtBullet = ViewBindings.findChildViewById(rootView, id);
      if (txtBullet != null) {
        return new ItemBulletsBinding((LinearLayout) rootView, imgCircle, txtBullet);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
