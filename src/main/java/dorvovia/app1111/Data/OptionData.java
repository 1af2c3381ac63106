/*
 * Holds one selectable option: a numeric code, a display name, a hierarchy layer, and selected and
 * all-item flags. The layer starts at -1, meaning unknown. getLayer() works it out from the code's
 * trailing zeros and caches it, and both toString() and isSameParent() rely on that value.
 */
package dorvovia.app1111.Data;

public class OptionData {


    private Long code;
    private String name;
    private Integer layer = -1;
    private boolean isSelected = false;
    private boolean isAllItem = false;

    /**
     * Code 0 with an empty name; because the layer stays -1, getLayer() later resolves it to 1,
     * since 0 % 10000 == 0.
     */
    public OptionData() {
        this(0L, "");
    }

    public OptionData(int code, String name) {
        this((long) code, name);
    }

    public OptionData(Long code, String name) {
        this(code, name, -1);
    }

    public OptionData(Long code, String name, Integer layer) {
        this.code = code;
        this.name = name;
        this.layer = layer;
    }

    public Long getCode() {
        return code;
    }

    public Integer getLayer() {
        // Lazily derived and cached, for example 120000 gives layer 1, 120300 gives layer 2 and
        // 120305 gives layer 3. The code must be non-null, because the modulo unboxes it.
        if (layer == -1) {
            if (getCode() % 10000 == 0)
                layer = 1;
            else if (getCode() % 100 == 0)
                layer = 2;
            else
                layer = 3;
        }
        return layer;
    }

    public String getName() {
        return name;
    }

    public void setCode(Long code) {
        this.code = code;
    }


    public void setLayer(Integer layer) {
        this.layer = layer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isAllItem() {
        return isAllItem;
    }

    public void setAllItem(boolean allItem) {
        isAllItem = allItem;
    }

    @Override
    public String toString() {
        return "{" + getLayer() + "," + getCode() + "," + getName() + "," + isSelected() + "}";
    }

    public boolean isSameParent(OptionData optionData) {
        // The parent is found by integer division. A layer-1 option compares code / 10000, and any
        // other layer compares code / 100, so 120305 and 120399 share the parent 1203.
        return getLayer() == 1 ? getCode() / 10000 == optionData.getCode() / 10000 : getCode() / 100 == optionData.getCode() / 100;
    }

}
