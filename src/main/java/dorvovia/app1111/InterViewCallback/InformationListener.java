package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.ContentItemNew;

public interface InformationListener {
    void jobSupplyWebView(ContentItemNew content);
    void onSubmit(ContentItemNew content);
}
