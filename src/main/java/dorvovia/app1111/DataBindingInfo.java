package dorvovia.app1111;

import androidx.databinding.BindingBuildInfo;

/**
 * DataBindingInfo
 *
 *  * <p>使用事項
 * <ul>
 * <li>此 class 有需要再啟動 @DataBinding，並不需更改且存在於 package "dorvovia.app1111"</li>
 * </ul>
 * </p>
 */

@BindingBuildInfo
public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
