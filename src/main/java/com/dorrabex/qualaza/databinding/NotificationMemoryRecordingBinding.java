/*
 * Binds a notification layout made of a car icon and two text views, one for content and one for a
 * time chip. Both inflate overloads end in bind, which looks up the three views in a fixed order
 * and either builds the binding from them or reports the first one that is absent.
 */
package com.dorrabex.qualaza.databinding;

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

import com.dorrabex.qualaza.R;

public final class NotificationMemoryRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final TextView notifContent;

  @NonNull
  public final TextView notifTimeChip;

  private NotificationMemoryRecordingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView carIcon, @NonNull TextView notifContent, @NonNull TextView notifTimeChip) {
    this.rootView = rootView;
    this.carIcon = carIcon;
    this.notifContent = notifContent;
    this.notifTimeChip = notifTimeChip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMemoryRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMemoryRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand, so the returned root is the inflated
    // LinearLayout and not parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.notification_memory_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMemoryRecordingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed; for
    // example, if car_icon is found but notif_content is missing, the error names notif_content
    // and notif_time_chip is never checked.
    missingId: {
      id = R.id.car_icon;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }

      id = R.id.notif_content;
      TextView notifContent = ViewBindings.findChildViewById(rootView, id);
      if (notifContent == null) {
        break missingId;
      }

      id = R.id.notif_time_chip;
      TextView notifTimeChip = ViewBindings.findChildViewById(rootView, id);
      if (notifTimeChip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and a root of any other type fails with
      // ClassCastException.
      return new NotificationMemoryRecordingBinding((LinearLayout) rootView, carIcon, notifContent,
          notifTimeChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
