package dorvovia.app1111.view.home.Treasure;

/**
 * One tile of the home page's treasure box: a picture, a title, a short text and the page the
 * tile opens.
 */
public class TreasureData {
    /**
     * Drawable resource id; 0 shows the placeholder picture.
     */
    private int imageID;
    private String title;
    private String value;
    private String url;

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
