/*
 * Binds the widget_bd_tag_filter_item layout, whose MaterialCardView root contains a LinearLayout,
 * an ImageView and a TextView. inflate builds the tree and hands it to bind. bind checks the three
 * children in order and either returns a binding or throws an exception naming the missing view.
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

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;

public final class WidgetBdTagFilterItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView filterTagCard;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView tagText;

  private WidgetBdTagFilterItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView filterTagCard, @NonNull LinearLayout layout,
      @NonNull ImageView tagIcon, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.filterTagCard = filterTagCard;
    this.layout = layout;
    this.tagIcon = tagIcon;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBdTagFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBdTagFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; addView runs only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.widget_bd_tag_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBdTagFilterItemBinding bind(@NonNull View rootView) {
    // filterTagCard is the root view itself, cast before the lookups because findChildViewById
    // does not match the root. A root of another type fails here with ClassCastException before
    // any child is searched.
    MaterialCardView filterTagCard = (MaterialCardView) rootView;

    int id;
    // Each id assignment comes before its lookup, so a break leaves id pointing at the first
    // missing child, for example R.id.tag_icon when layout was found but the icon was not.
    missingId: {
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tag_icon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as filterTagCard, so getRoot and filterTagCard
      // return the same card.
      return new WidgetBdTagFilterItemBinding((MaterialCardView) rootView, filterTagCard, layout,
          tagIcon, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
