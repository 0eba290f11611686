/*
 * Holds the single icon view of a scenario-selection item. inflate creates the item from its
 * layout, and bind wraps one already inflated. Both use the default binding component, and the
 * subclass sets the field once.
 */
package technology.cariad.cat.remoteparkassist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;

import technology.cariad.cat.remoteparkassist.R;

/**
 * Binding of rpa_layout_scenario_selection_item: the views the screen code reaches, looked up once at inflation.
 */
@SuppressWarnings("unused")
public abstract class RpaLayoutScenarioSelectionItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageViewIconScenarioSelection;

    /**
     * Stores the icon found by the subclass. The local field count goes to the base class, and the
     * subclass passes 0.
     */
    protected RpaLayoutScenarioSelectionItemBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView imageViewIconScenarioSelection
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewIconScenarioSelection = imageViewIconScenarioSelection;
    }

    @NonNull
    public static RpaLayoutScenarioSelectionItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot
    ) {
        // When attachToRoot is true the item is added to root. When it is false the caller adds
        // it, and root only lends layout parameters.
        return ViewDataBinding.<RpaLayoutScenarioSelectionItemBinding>inflateInternal(
            inflater, R.layout.rpa_layout_scenario_selection_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RpaLayoutScenarioSelectionItemBinding bind(@NonNull View view) {
        // The view must be the root of this item layout.
        return (RpaLayoutScenarioSelectionItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.rpa_layout_scenario_selection_item);
    }
}
