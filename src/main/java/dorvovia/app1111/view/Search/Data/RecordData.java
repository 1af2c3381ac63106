package dorvovia.app1111.view.Search.Data;

/**
 * A search record as handed from the record list to its callback: the keyword searched.
 */
public class RecordData {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
