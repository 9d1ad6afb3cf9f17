package androidx.databinding;

/** Normally generated: DataBindingUtil instantiates this class to find the app's bindings. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new kr.co.dratelix.aossecure.DataBinderMapperImpl());
  }
}
