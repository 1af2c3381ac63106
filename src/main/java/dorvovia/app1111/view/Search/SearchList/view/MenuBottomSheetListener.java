package dorvovia.app1111.view.Search.SearchList.view;

/**
 * The rows of a job's menu sheet (MenuBottomSheet).
 */
public interface MenuBottomSheetListener {
    /**
     * "Hide this company" was chosen.
     */
    void onHideCompany();

    /**
     * "Exclude this industry" was chosen.
     */
    void onExcludeIndustry();
}
