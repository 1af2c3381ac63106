/*
 * Holds a title and an int photo value, both set once in the constructor and only read after that.
 */
package dorvovia.app1111.view.newResume.data;

public class TakePhotoData {
    private String title;
    private int photo;

    public TakePhotoData (String title, int photo){
        this.title = title;
        this.photo = photo;
    }

    public int getPhoto() {
        return photo;
    }

    public String getTitle() {
        return title;
    }
}
