package dorvovia.app1111.view.Search.Data;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.lorderel.api.data.JobData.CompanyData;
import com.lorderel.api.data.JobData.JobData;

/**
 * A marker of the job map: a job, or a company when the map shows companies. The position is
 * the entry's xPoint (latitude) and yPoint (longitude).
 */
public class JobMapItem implements ClusterItem {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private JobData jobData;
    private CompanyData comData;

    /**
     * A job marker, titled with the job and the company name as snippet.
     */
    public JobMapItem(double lat, double lng, String title, String snippet, JobData jobData) {
        this.position = new LatLng(lat, lng);
        this.title = title;
        this.snippet = snippet;
        this.jobData = jobData;
    }

    /**
     * A company marker, titled with the company id and the company name as snippet.
     */
    public JobMapItem(double lat, double lng, String title, String snippet, CompanyData comData) {
        this.position = new LatLng(lat, lng);
        this.title = title;
        this.snippet = snippet;
        this.comData = comData;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }

    /**
     * The job of a job marker; null for a company marker.
     */
    public JobData getJobData() {
        return jobData;
    }

    /**
     * The company of a company marker; null for a job marker.
     */
    public CompanyData getComData() {
        return comData;
    }
}
