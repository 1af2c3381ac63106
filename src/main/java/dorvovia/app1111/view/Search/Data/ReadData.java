/*
 * Holds one read record as a mutable bean with a getter and a setter for each field. Nothing is
 * checked, converted or derived, so every String field stays null and readTime stays 0 until its
 * setter is called.
 */
package dorvovia.app1111.view.Search.Data;

/**
 * <b>功能說明 </b>: <br>
 * 一筆已讀紀錄 (存在 DBHelper 的資料表)：種類、已讀的 id、已讀時間 (毫秒) 與列表顯示用的職缺名稱、公司、薪資、日期。 <br>
 */
public class ReadData {
    private String type;
    private String readId;
    /**
     * A long, so millisecond values above Integer.MAX_VALUE (about 24.8 days' worth) fit without
     * overflowing.
     */
    private long readTime;
    private String positionName;
    private String positionCompany;
    private String salary;
    private String date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReadId() {
        return readId;
    }

    public void setReadId(String readId) {
        this.readId = readId;
    }

    public long getReadTime() {
        return readTime;
    }

    /**
     * Stores the value exactly as given, with no range check or unit conversion.
     */
    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionCompany() {
        return positionCompany;
    }

    public void setPositionCompany(String positionCompany) {
        this.positionCompany = positionCompany;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
