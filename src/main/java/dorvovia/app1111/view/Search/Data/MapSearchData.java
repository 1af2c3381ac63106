package dorvovia.app1111.view.Search.Data;

/**
 * One chip of the map keyword search: what kind of place it filters by (the type number the
 * item callback switches on), its title and the value chosen so far.
 */
public class MapSearchData {
    private int type;
    private String title;
    private String value;

    public MapSearchData(int type, String title, String value) {
        this.type = type;
        this.title = title;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
