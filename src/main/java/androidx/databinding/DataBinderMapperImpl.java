package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: it merges the mappers of the app's binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lorlaren.proedits.DataBinderMapperImpl());
    }
}
