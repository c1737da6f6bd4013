package androidx.databinding;

/**
 * The app's data binding mapper, which DataBindingUtil loads by this name: it joins the mappers of
 * the app's data-bound parts, named here by package (the merged mapper loads each part's
 * DataBinderMapperImpl by name and skips a part whose mapper is missing).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("com.sina.licaishi_discover");
        addMapper("com.sina.lcs.quotation");
        addMapper("com.sina.licaishi");
    }
}
