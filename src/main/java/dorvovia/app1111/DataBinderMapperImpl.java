/*
 * Builds the data binding object for a layout inflated with data binding. A static table turns the
 * R.layout id into a local constant. The inflated view's tag must then match the expected tag
 * string before an ActivityImPhoneBindingImpl is built. getLayoutId does the reverse lookup from
 * tag to resource id, convertBrIdToString maps binding ids to names, and collectDependencies
 * supplies the base adapters mapper as this mapper's one dependency.
 */
package dorvovia.app1111;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dorvovia.app1111.databinding.ActivityImPhoneBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapperImpl
 * <p>
 * DataBinder mapper 用來產生或取得 DataBinder，需要在建構 UI 元件上加上此標籤
 * 可達到在 UI 程式碼中使用 xml 中 id 的方式，亦可 include xml
 *
 * <p>注意： Import 套件時，使用正確套件名稱。</p>
 *
 *
 * <p>使用事項
 * <ul>
 * <li>此 class 為產生，請勿修改</li>
 * </ul>
 * </p>
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local constants must be greater than zero, because SparseIntArray.get returns 0 for a missing
   * key, and 0 is how an unknown layout is detected below.
   */
  private static final int LAYOUT_ACTIVITYIMPHONE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(dorvovia.app1111.R.layout.activity_im_phone, LAYOUT_ACTIVITYIMPHONE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId not in the table yields 0, skips the block and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIMPHONE: {
          // Only the exact tag with the "_0" suffix is accepted; any other tag on a known layout
          // throws instead of returning null.
          if("layout/activity_im_phone_0".equals(tag)) {
            return new ActivityImPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_im_phone is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout is mapped for the multi-view form, so a known id with a tagged first view still
      // ends at null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name ("_all"); other ids return null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_im_phone_0", dorvovia.app1111.R.layout.activity_im_phone);
    }
  }
}
