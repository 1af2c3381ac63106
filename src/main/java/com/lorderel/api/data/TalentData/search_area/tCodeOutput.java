/*
 * Empty public class: it declares no fields or methods at all.
 */
package com.lorderel.api.data.TalentData.search_area;

public class tCodeOutput {
}
