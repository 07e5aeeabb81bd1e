package androidx.databinding;

/**
 * Normally generated into the app. DataBindingUtil does {@code new DataBinderMapperImpl()} at
 * class-init time; it merges the app's own mapper, which also maps the core's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app's mapper is the only one added, and it maps the core's layouts as well.
    addMapper(new com.solneto.btsearch.DataBinderMapperImpl());
  }
}
