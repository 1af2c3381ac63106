package dorvovia.app1111.Type;

/**
 * <b>功能說明 </b>: <br>
 * 履歷選單的一個選項：所屬選單編號 (menuId，見 ResumeUtils 的 0~32)、選項代碼與文字。 <br>
 * 以 Gson 存入 DataManager，由 ChangeType 存取。 <br>
 */
public class ResumeMenuType {
    private int menuId;
    private int no;
    private String des;

    public ResumeMenuType(int menuId, int no, String des) {
        this.menuId = menuId;
        this.no = no;
        this.des = des;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getNo() {
        return no;
    }

    public String getDes() {
        return des;
    }
}
