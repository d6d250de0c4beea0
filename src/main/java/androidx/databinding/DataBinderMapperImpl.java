package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this exact name (normally generated): the app's mapper,
 * which brings in the library mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galtetix.notelist.DataBinderMapperImpl());
  }
}
