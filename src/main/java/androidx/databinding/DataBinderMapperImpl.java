package androidx.databinding;

/**
 * The entry mapper that DataBindingUtil loads by name: the app's own mapper, which brings in the
 * mappers it depends on (the adapters library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jaltavo.ew.mpos.android.DataBinderMapperImpl());
    }
}
