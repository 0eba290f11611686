/*
 * Binds widget_news_home_screen, a LinearLayout root holding date and description text and an
 * image. bind checks the three children in order and builds the binding, with mainLay taken as the
 * root itself rather than a looked-up child. A missing child ends binding with a
 * NullPointerException naming its resource.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetNewsHomeScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout mainLay;

  private WidgetNewsHomeScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull TextView description, @NonNull ImageView image, @NonNull LinearLayout mainLay) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.image = image;
    this.mainLay = mainLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNewsHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNewsHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's LinearLayout root, while a non-null parent still
    // provides its layout parameters.
    View root = inflater.inflate(R.layout.widget_news_home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNewsHomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the throw can name it; with date present but description
    // absent, image is never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Unlike the children, mainLay needs no id and no null check; it and rootView refer to one
      // object, so a change made through either field shows in both.
      LinearLayout mainLay = (LinearLayout) rootView;

      return new WidgetNewsHomeScreenBinding((LinearLayout) rootView, date, description, image,
          mainLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
