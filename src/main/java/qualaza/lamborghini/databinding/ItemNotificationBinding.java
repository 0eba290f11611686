/*
 * Binds the notification item layout to typed fields for a divider, an action button, an icon, a
 * description, a published date and a title. bind walks the six ids in a fixed order and stops at
 * the first missing view, throwing with its resource name. Otherwise it wraps all six in a holder
 * whose fields are final. inflate creates the tree and calls bind, so callers only ever receive a
 * holder whose views were all found.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * An ImageButton, so unlike the other views it takes focus and clicks by default.
   */
  @NonNull
  public final ImageButton imvAction;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final LamboTextView txtDescription;

  /**
   * Typed as a platform TextView, while the title and description use LamboTextView; code that
   * styles all text fields alike must handle both types.
   */
  @NonNull
  public final TextView txtPublishedDate;

  @NonNull
  public final LamboTextView txtTitle;

  /**
   * Private so only bind creates instances, and only after every null check has passed.
   */
  private ItemNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageButton imvAction, @NonNull ImageView imvIcon,
      @NonNull LamboTextView txtDescription, @NonNull TextView txtPublishedDate,
      @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.imvAction = imvAction;
    this.imvIcon = imvIcon;
    this.txtDescription = txtDescription;
    this.txtPublishedDate = txtPublishedDate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is never attached by the inflater; it is added by hand when attachToParent is true,
   * and parent is only used there and for layout params.
   */
  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out with id left on the absent view. For example, if
    // txtPublishedDate is missing, the four earlier checks pass, id becomes R.id.txtPublishedDate,
    // and that name appears in the exception.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imvAction;
      ImageButton imvAction = ViewBindings.findChildViewById(rootView, id);
      if (imvAction == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      LamboTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtPublishedDate;
      TextView txtPublishedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtPublishedDate == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all six lookups, so a root of another
      // type fails with ClassCastException.
      return new ItemNotificationBinding((ConstraintLayout) rootView, divider, imvAction, imvIcon,
          txtDescription, txtPublishedDate, txtTitle);
    }
    // Reached only by a break, so id is the id of the view not found and resolves to a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
