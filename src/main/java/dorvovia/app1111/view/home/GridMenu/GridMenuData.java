/*
 * Holds one grid menu entry: a string resource ID for its title, a drawable ID for its icon, and
 * its default position, which is what stored menu orders record.
 */
package dorvovia.app1111.view.home.GridMenu;

public class GridMenuData {
    private int imageId;
    private int title;
    private int index;//方便做資料提取

    public GridMenuData(int title, int imageId ,int index){
        this.imageId = imageId;
        this.title  = title;
        this.index = index;
    }

    public int getImageId() {
        return imageId;
    }

    public int getIndex(){return index;}

    public int getTitleID() {
        return title;
    }

    public void setImageId(int _imageId) {
          this.imageId = _imageId;
    }

    public void setTitleID(int titleID) {
        this.title = titleID;
    }
}
