package dorvovia.app1111.view.QuicklySearch;

/**
 * The region of the quick-search map under the last touch: 1 north, 2 central, 3 east, 4 south,
 * 5 outer islands, 6 overseas, 0 none. The touch listener sets it and the click listener that
 * follows reads it.
 */
public class MapButtonData {
    private int tranNum = 0;

    public int getTranNum() {
        return tranNum;
    }

    public void setTranNum(int tranNum) {
        this.tranNum = tranNum;
    }
}
