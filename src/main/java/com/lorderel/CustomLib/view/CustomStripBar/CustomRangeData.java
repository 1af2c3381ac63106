/*
 * Plain value holder for one bar. Name, value and the position flag are fixed in the constructor,
 * and only the unit can change afterward.
 */
package com.lorderel.CustomLib.view.CustomStripBar;

/**
 * <b>功能說明 </b>: <br>
 * CustomStripBar 的一條長條：名稱、數值與是否為使用者所在位置 (強調顯示)。 <br>
 * 數值預設以百分比 (%) 顯示，可用 setUnit 改成其他單位。 <br>
 */
public class CustomRangeData {
    private String name;
    private int value;
    private boolean position;
    /**
     * A null unit is allowed, and CustomStripBar then prints the bare number.
     */
    private String unit = "%";

    public CustomRangeData(String name, int value, boolean position) {
        this.name = name;
        this.value = value;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public boolean isPosition() {
        return position;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
