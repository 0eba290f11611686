package androidx.databinding;

/**
 * Stand-in for the mapper the data binding compiler generates for the app: DataBindingUtil asks it
 * for the binding of a layout, and it hands over to the mapper of each module with data-binding
 * layouts, found by package name (package + ".DataBinderMapperImpl") when first needed.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("technology.cariad.cat.remoteparkassist");
    }
}
