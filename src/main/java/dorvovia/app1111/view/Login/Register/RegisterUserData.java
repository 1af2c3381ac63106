/*
 * Holds the values gathered during registration as a plain mutable bean: account, password, phone,
 * email, name, sex and nationality, plus strWord and a bind flag. Each field is read and written
 * only through its own getter and setter. The setters do no checks or conversion, so a field stays
 * null until it is set, and any value passed in, including null or an empty string, is kept as
 * given.
 */
package dorvovia.app1111.view.Login.Register;

import com.lorderel.api.data.JobPost.BaseOptionType;

public class RegisterUserData {
    private String userID;//會員帳號
    private String password;//會員密碼
    private String phone;//連絡電話
    private String email;//電子信箱
    private String name;//姓名
    private String rSex;//性別
    private BaseOptionType nationData;//國籍
    private String strWord;
    /**
     * Starts false and changes only through setBind, which stores whatever boolean it is given.
     */
    private boolean bind = false;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getrSex() {
        return rSex;
    }

    public void setrSex(String rSex) {
        this.rSex = rSex;
    }

    public BaseOptionType getNationData() {
        return nationData;
    }

    public void setNationData(BaseOptionType nationData) {
        this.nationData = nationData;
    }

    public String getStrWord() {
        return strWord;
    }

    public void setStrWord(String strWord) {
        this.strWord = strWord;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bool) {
        bind = bool;
    }
}
