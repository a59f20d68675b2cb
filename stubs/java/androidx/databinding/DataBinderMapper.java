// Working replacement for androidx.databinding:databinding-runtime, which no registry serves: maps
// a layout to the binding class that binds it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /**
     * A new binding of view for layoutId, or null when this mapper does not know the layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /**
     * The layout id for a root tag "layout/<name>_0", or 0 when this mapper does not know it.
     */
    public abstract int getLayoutId(String tag);
}
