/*
 * Binds a request panel holding two buttons, identified by their IDs as correction and finish,
 * under a LinearLayout root. inflate reads the layout and passes the root to bind. bind finds both
 * buttons by ID in that order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package de.ixmevex.remoteparkassist.databinding;

import technology.cariad.cat.remoteparkassist.databinding.*;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.ixmevex.remoteparkassist.R;

public final class RpaLayoutCorrectionDriveRequestDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checked first in bind, so if both buttons are missing the error names this one's ID.
   */
  @NonNull
  public final Button buttonCorrectionCorrectionDriveRequest;

  @NonNull
  public final Button buttonFinishCorrectionDriveRequest;

  private RpaLayoutCorrectionDriveRequestDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCorrectionCorrectionDriveRequest,
      @NonNull Button buttonFinishCorrectionDriveRequest) {
    this.rootView = rootView;
    this.buttonCorrectionCorrectionDriveRequest = buttonCorrectionCorrectionDriveRequest;
    this.buttonFinishCorrectionDriveRequest = buttonFinishCorrectionDriveRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RpaLayoutCorrectionDriveRequestDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RpaLayoutCorrectionDriveRequestDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but does not attach; attaching happens by hand
    // only on request.
    View root = inflater.inflate(R.layout.rpa_layout_correction_drive_request_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RpaLayoutCorrectionDriveRequestDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out to the error path below; the return inside is reached only when
    // both buttons exist.
    missingId: {
      id = R.id.button_correction_correction_drive_request;
      Button buttonCorrectionCorrectionDriveRequest = ViewBindings.findChildViewById(rootView, id);
      if (buttonCorrectionCorrectionDriveRequest == null) {
        break missingId;
      }

      id = R.id.button_finish_correction_drive_request;
      Button buttonFinishCorrectionDriveRequest = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinishCorrectionDriveRequest == null) {
        break missingId;
      }

      // The panel's root must be a LinearLayout for this cast to succeed.
      return new RpaLayoutCorrectionDriveRequestDefaultBinding((LinearLayout) rootView,
          buttonCorrectionCorrectionDriveRequest, buttonFinishCorrectionDriveRequest);
    }
    // id names the button whose lookup failed, e.g. R.id.button_finish_correction_drive_request
    // when only the finish button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
