/*
 * Gives typed access to the views of the default reconnect screen: a Button, a ProgressBar, the
 * root ConstraintLayout, and the included status and toolbar layouts as binding objects of their
 * own. inflate creates the tree from R.layout.rpa_fragment_screen_reconnect_default and bind wraps
 * a tree that already exists; both build the binding class registered for that layout id.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). The fields are final
 * and are set once in the constructor.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import technology.cariad.cat.remoteparkassist.R;

public abstract class RpaFragmentScreenReconnectDefaultBinding extends ViewDataBinding {

  @NonNull
  public final Button buttonReconnectDefault;

  /**
   * Binding of the included status layout rather than a View; its children are reached through it.
   */
  @NonNull
  public final LayoutStatusDefaultBinding layoutStatusReconnectDefault;

  /**
   * Binding of the included toolbar layout, used the same way as the status field.
   */
  @NonNull
  public final RpaLayoutToolbarDefaultBinding layoutToolbarReconnectDefault;

  @NonNull
  public final ProgressBar progressbarReconnectDefault;

  @NonNull
  public final ConstraintLayout screenConstraintLayoutReconnectDefault;

  /**
   * Stores the views as given; _localFieldCount is passed to the base class to size its table of
   * observed fields.
   */
  protected RpaFragmentScreenReconnectDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonReconnectDefault,
      LayoutStatusDefaultBinding layoutStatusReconnectDefault,
      RpaLayoutToolbarDefaultBinding layoutToolbarReconnectDefault,
      ProgressBar progressbarReconnectDefault, ConstraintLayout screenConstraintLayoutReconnectDefault) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonReconnectDefault = buttonReconnectDefault;
    this.layoutStatusReconnectDefault = layoutStatusReconnectDefault;
    this.layoutToolbarReconnectDefault = layoutToolbarReconnectDefault;
    this.progressbarReconnectDefault = progressbarReconnectDefault;
    this.screenConstraintLayoutReconnectDefault = screenConstraintLayoutReconnectDefault;
  }

  /**
   * With attachToRoot true the new views join root; with false root only lends layout parameters.
   */
  @NonNull
  public static RpaFragmentScreenReconnectDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RpaFragmentScreenReconnectDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and builds its registered binding; the type argument
    // fixes the return type.
    return ViewDataBinding.<RpaFragmentScreenReconnectDefaultBinding>inflateInternal(inflater, R.layout.rpa_fragment_screen_reconnect_default, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the new root unattached.
   */
  @NonNull
  public static RpaFragmentScreenReconnectDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RpaFragmentScreenReconnectDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RpaFragmentScreenReconnectDefaultBinding>inflateInternal(inflater, R.layout.rpa_fragment_screen_reconnect_default, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of creating one.
   */
  public static RpaFragmentScreenReconnectDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RpaFragmentScreenReconnectDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding class for the view; the cast narrows the base return type.
    return (RpaFragmentScreenReconnectDefaultBinding)bind(component, view, R.layout.rpa_fragment_screen_reconnect_default);
  }
}
