package com.lorderel.api.data.JobPost;

/**
 * One entry of a layered option list (areas, duties, trades...). layer tells its depth; nameA is
 * the entry's own name and nameB and nameC the names carried for the levels above it. name is the
 * name shown for the entry. lat and lng locate an area entry.
 */
public class BaseOptionType extends BaseMenuType {
    private int layer;
    private String name;
    private String nameA;
    private String nameB;
    private String nameC;
    private String lat;
    private String lng;
    private boolean selected;
    private int selectedChildCount;

    /**
     * An entry known only by code and name; the name is also its own (A) name.
     */
    public BaseOptionType(int no, String name) {
        super(no, name);
        this.name = name;
        this.nameA = name;
    }

    public BaseOptionType(int no, int layer, String name) {
        this(no, name);
        this.layer = layer;
    }

    public BaseOptionType(int no, int layer, String nameA, String nameB, String nameC) {
        super(no, nameA);
        this.layer = layer;
        this.name = nameA;
        this.nameA = nameA;
        this.nameB = nameB;
        this.nameC = nameC;
    }

    /**
     * Copies every field, so later changes to the copy (such as a renamed entry) leave the
     * original as it was.
     */
    public BaseOptionType(BaseOptionType other) {
        super(other.getNo(), other.getDes());
        this.layer = other.layer;
        this.name = other.name;
        this.nameA = other.nameA;
        this.nameB = other.nameB;
        this.nameC = other.nameC;
        this.lat = other.lat;
        this.lng = other.lng;
        this.selected = other.selected;
        this.selectedChildCount = other.selectedChildCount;
    }

    public int getLayer() {
        return layer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameA() {
        return nameA;
    }

    public void setNameA(String nameA) {
        this.nameA = nameA;
    }

    public String getNameB() {
        return nameB;
    }

    public void setNameB(String nameB) {
        this.nameB = nameB;
    }

    public String getNameC() {
        return nameC;
    }

    public void setNameC(String nameC) {
        this.nameC = nameC;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSelectedChildCount() {
        return selectedChildCount;
    }

    public void setSelectedChildCount(int selectedChildCount) {
        this.selectedChildCount = selectedChildCount;
    }
}
