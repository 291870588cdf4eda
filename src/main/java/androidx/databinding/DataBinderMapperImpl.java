/*
 * Joins the data binding mappers of the app module and the messaging module into one lookup.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.caldetra.dijitalsaha.DataBinderMapperImpl());
    addMapper(new com.priveno.messaging.sdk.DataBinderMapperImpl());
  }
}
