/*
 * Inflates or binds the notification_close_group_layout layout and holds its six child views in
 * typed fields. inflate delegates to bind, which checks the ids in the order image, ivIcon,
 * ivNumber, tvDescription, tvNNumber, tvTitle and throws on the first one missing. The root is
 * cast to ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class NotificationCloseGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView image;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNumber;

  @NonNull
  public final LamboTextView tvDescription;

  @NonNull
  public final LamboTextView tvNNumber;

  @NonNull
  public final LamboTextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the fields is null.
   */
  private NotificationCloseGroupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView image, @NonNull ImageView ivIcon, @NonNull ImageView ivNumber,
      @NonNull LamboTextView tvDescription, @NonNull LamboTextView tvNNumber,
      @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.image = image;
    this.ivIcon = ivIcon;
    this.ivNumber = ivNumber;
    this.tvDescription = tvDescription;
    this.tvNNumber = tvNNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCloseGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationCloseGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches here; attachToParent true with a null parent ends in a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.notification_close_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationCloseGroupLayoutBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    // Each lookup's result is cast to the declared type on assignment, so a view with the right id
    // but the wrong class fails with ClassCastException rather than the missing-id message.
    missingId: {
      id = R.id.image;
      LamboImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNumber;
      ImageView ivNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivNumber == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      LamboTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNNumber;
      LamboTextView tvNNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNNumber == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top element is a ConstraintLayout.
      return new NotificationCloseGroupLayoutBinding((ConstraintLayout) rootView, image, ivIcon,
          ivNumber, tvDescription, tvNNumber, tvTitle);
    }
    // id still holds the last id tried, which is the missing one; for example, it is
    // R.id.tvNNumber when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
