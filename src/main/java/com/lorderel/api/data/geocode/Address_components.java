package com.lorderel.api.data.geocode;

import java.util.ArrayList;

/**
 * One entry of "address_components" in a geocode result: the full name of the component and
 * its types, such as "administrative_area_level_1".
 */
public class Address_components {
    private String long_name;
    private ArrayList<String> types;

    public String getLong_name() {
        return long_name;
    }

    public ArrayList<String> getTypes() {
        return types;
    }
}
