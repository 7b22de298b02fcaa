package androidx.databinding;

/**
 * Created by DataBindingUtil's static initialiser; stands in for the class the data-binding
 * compiler generates and hands every lookup to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calberio.enterprise.DataBinderMapperImpl());
  }
}
