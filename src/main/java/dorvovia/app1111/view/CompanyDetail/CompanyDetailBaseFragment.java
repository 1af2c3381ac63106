/*
 * A base fragment for company detail screens that only adds a public DetailConentCallback, set
 * through its setter; its onResume adds nothing to the parent's.
 */
package dorvovia.app1111.view.CompanyDetail;

import dorvovia.app1111.InterViewCallback.DetailConentCallback;
import dorvovia.app1111.JobBaseFragment;

public class CompanyDetailBaseFragment extends JobBaseFragment {
    public DetailConentCallback detailConentCallback;

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setDetailConentCallback(DetailConentCallback detailConentCallback) {
        this.detailConentCallback = detailConentCallback;
    }
}
