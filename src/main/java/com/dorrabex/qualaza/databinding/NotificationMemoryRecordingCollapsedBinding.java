/*
 * Binds the collapsed form of the memory-recording notification, which holds only a content text
 * and a time-chip text and no icon. inflate builds the tree detached, attaches it to parent if
 * asked, and passes the root to bind, which resolves both text views or throws.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;

public final class NotificationMemoryRecordingCollapsedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notifContentCollapsed;

  @NonNull
  public final TextView notifTimeChipCollapsed;

  private NotificationMemoryRecordingCollapsedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notifContentCollapsed, @NonNull TextView notifTimeChipCollapsed) {
    this.rootView = rootView;
    this.notifContentCollapsed = notifContentCollapsed;
    this.notifTimeChipCollapsed = notifTimeChipCollapsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMemoryRecordingCollapsedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMemoryRecordingCollapsedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_memory_recording_collapsed, parent, false);
    // parent must be non-null here; inflating with attach false and adding by hand keeps the
    // returned root equal to the inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMemoryRecordingCollapsedBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in order and break out on the first null, so when both views are absent,
    // notif_content_collapsed is reported rather than notif_time_chip_collapsed.
    missingId: {
      id = R.id.notif_content_collapsed;
      TextView notifContentCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (notifContentCollapsed == null) {
        break missingId;
      }

      id = R.id.notif_time_chip_collapsed;
      TextView notifTimeChipCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (notifTimeChipCollapsed == null) {
        break missingId;
      }

      return new NotificationMemoryRecordingCollapsedBinding((LinearLayout) rootView,
          notifContentCollapsed, notifTimeChipCollapsed);
    }
    // This is reached only through a break, and the message carries the resource name of the id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
