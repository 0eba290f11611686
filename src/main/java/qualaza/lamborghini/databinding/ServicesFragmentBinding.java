/*
 * Wraps the services_fragment layout, whose whole view tree is a single RecyclerView. bind does no
 * id lookups. It checks the root for null, casts it, and stores the same object as both rootView
 * and rvServices, so the only failures are a null or a wrongly typed root.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import qualaza.lamborghini.R;

import java.util.Objects;

public final class ServicesFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvServices;

  private ServicesFragmentBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvServices) {
    this.rootView = rootView;
    this.rvServices = rvServices;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.services_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesFragmentBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView rvServices = (RecyclerView) rootView;

    return new ServicesFragmentBinding((RecyclerView) rootView, rvServices);
  }
}
