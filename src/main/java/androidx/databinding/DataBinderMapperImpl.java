package androidx.databinding;

/**
 * The root mapper the data-binding compiler generates for the app; DataBindingUtil creates it.
 * It hands layouts to the app's own mapper (dorvovia.app1111.DataBinderMapperImpl), which adds
 * the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new dorvovia.app1111.DataBinderMapperImpl());
  }
}
