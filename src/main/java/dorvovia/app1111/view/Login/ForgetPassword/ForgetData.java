/*
 * Serializable holder for three values: a user ID string, an int and a content string. Each is
 * read and written through its own getter and setter, and nothing is checked or derived on the
 * way.
 */
package dorvovia.app1111.view.Login.ForgetPassword;

public class ForgetData implements java.io.Serializable {

    private String userID;
    private int wayget;
    private String methodcontent;

    public String getMethodcontent() {
        return methodcontent;
    }

    public String getUserID() {
        return userID;
    }

    public int getWayget() {
        return wayget;
    }

    public void setMethodcontent(String methodcontent) {
        this.methodcontent = methodcontent;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setWayget(int wayget) {
        this.wayget = wayget;
    }
}
