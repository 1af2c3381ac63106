/*
 * Holds one named scoring row: the user's own value and the value for everyone else. AbilityItem
 * reads each row to draw a pair of bars.
 */
package dorvovia.app1111.view.CStar.Data;

/*
*   用來儲存積分(聚星位圖)的Data
*
* */


public class Point {

    private String name;
    /**
     * These are plain ints with no range check; the setters replace them freely.
     */
    private int myPoint;
    private int otherPoint;

    public Point(String name, int myPoint, int otherPoint) {
        this.name = name;
        this.myPoint = myPoint;
        this.otherPoint = otherPoint;
    }

    public int getMyPoint() {
        return myPoint;
    }

    public String getName() {
        return name;
    }

    public int getOtherPoint() {
        return otherPoint;
    }

    public void setMyPoint(int myPoint) {
        this.myPoint = myPoint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherPoint(int otherPoint) {
        this.otherPoint = otherPoint;
    }
}
