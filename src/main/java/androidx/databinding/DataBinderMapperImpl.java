/*
 * All the work happens in the constructor: one addMapper call, after which lookups go through
 * MergedDataBinderMapper to the app module's mapper.
 */
package androidx.databinding;

/**
 * The app's data binding mapper, as the data binding compiler generates it for an application:
 * DataBindingUtil looks it up under this name and asks the app module's mapper through it (which
 * brings in the mappers of the modules it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new app.main.databinding.LayoutBinderMapper());
    }
}
