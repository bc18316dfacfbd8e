// Generated code, not an outside SDK: the class the data-binding compiler writes for the app module.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valdato.snuppsdroid.DataBinderMapperImpl());
  }
}
