/*
 * ArrayList of OptionData items with lookups by code and conversions to and from parallel
 * comma-separated code and name strings. setList parses two such strings into new OptionData
 * entries, and getCodeList and getNameList rebuild them in list order. findParentByObject rounds a
 * code down to a multiple of skip and finds the item with that code.
 */
package dorvovia.app1111;

import dorvovia.app1111.Data.OptionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * <p>選項物件有添加功能</p>
 *
 * <p>使用事項
 * <ul>
 * <li>需要繼承 {@link OptionData} 的物件才能使用</li>
 * <li>預設 new OptionArrayList 出來會是空的陣列</li>
 * <li>其建構子為設定陣列，需要用逗號分隔值，此方法僅限用於字串值</li>
 * </ul>
 * </p>
 *
 */

public class OptionArrayList<T extends OptionData> extends ArrayList<T> {

  public OptionArrayList() {
    super();
  }

  public OptionArrayList(String codeList, String nameList) {
    super();
    setList(codeList, nameList);
  }

  /**
   * 以值來查找選項內容
   * @param code
   * @return null 找不到
   */
  public T findByCode(long code) {
    // Linear scan; with duplicate codes, the earliest item wins.
    for (T t : this) {
      if (t.getCode() == code) {
        return t;
      }
    }

    return null;
  }

  /**
   * 透過子類來查找父類
   * @param classify 要查找父類的子類選項
   * @param skip 類型間距
   * @return null 找不到。等同於 findByCode( (classify / skip) * skip )
   */
  public T findParentByObject(T classify, int skip) {
    // Integer division rounds down to a multiple of skip: code 1205 with skip 100 gives 12 * 100 =
    // 1200. A skip of 0 throws ArithmeticException.
    int index = classify.getCode().intValue() / skip * skip;

    return findByCode(index);
  }

  public String getCodeList() {
    // An empty list gives an empty string; items are joined by commas with no spaces.
    String codes = "";
    for (T code : this) {
      if (codes.length() != 0) {
        codes += ",";
      }
      codes += code.getCode();
    }

    return codes;
  }

  public T getFirst() {
    // Throws IndexOutOfBoundsException when the list is empty.
    return get(0);
  }

  public String getNameList() {
    String names = "";
    for (T name : this) {
      if (names.length() != 0) {
        names += ",";
      }
      names += name.getName();
    }

    return names;
  }

  public boolean removeByCode(long code) {
    for (T t : this) {
      if (code == t.getCode()) {
        // Returns right after the first removal, so the for-each iterator is never advanced over
        // the modified list.
        return remove(t);
      }
    }
    return false;
  }

  public void setList(String codeList, String nameList) {
    // Null or empty input leaves the list unchanged.
    if (codeList == null || nameList == null) {
      return;
    }

    if (codeList.isEmpty() || nameList.isEmpty()) {
      return;
    }

    String[] codes;
    if (codeList.contains(",")) {
      // split drops trailing empty entries, so "1,2," yields two codes.
      codes = codeList.split(",");
    }
    else {
      codes = new String[]{codeList};
    }

    String[] names;
    if (nameList.contains(",")) {
      names = nameList.split(",");
    }
    else {
      names = new String[]{nameList};
    }

    // If the counts differ, nothing is added at all.
    if (codes.length != names.length) {
      return;
    }

    for (int i = 0; i < codes.length; i++) {
      // Entries are appended to any existing items: "1,2" with "A,B" adds (1, A) then (2, B).
      // Codes are not trimmed, so " 2" or a non-number throws NumberFormatException partway
      // through, after the earlier pairs are already added.
      add((T) new OptionData(Long.valueOf(codes[i]), names[i]));
    }
  }

  public void sort() {
    if (size() < 2) {
      return;
    }

    Collections.sort(this, new Comparator<T>() {
      @Override
      public int compare(T o1, T o2) {
        // Sorts in ascending order by code.
        return o1.getCode().compareTo(o2.getCode());
      }
    });
  }
}
