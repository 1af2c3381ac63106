package dorvovia.app1111.view.Search.SearchList.view;

/**
 * A job list's menu choices, with the ids of the job the menu was opened for.
 */
public interface MenuBottomSheetIDListener {
    /**
     * Hide the jobs of this company from the results.
     */
    void onHideCompany(String companyId, String companyName);

    /**
     * Exclude this industry from the results.
     */
    void onExcludeIndustry(String tradeId);
}
