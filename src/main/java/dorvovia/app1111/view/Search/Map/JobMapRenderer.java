/*
 * Draws job markers on a Google Map through the maps-utils clustering renderer, replacing the
 * default bubbles with a pin image that carries a number. The constructor builds icon generators
 * whose content is a centred TextView sized to the pin drawable. The two render hooks call
 * makeIcon on the blue generator to turn a count into a bitmap, which they set as the marker icon.
 */
package dorvovia.app1111.view.Search.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import dorvovia.app1111.R;
import dorvovia.app1111.view.Search.Data.JobMapItem;

public class JobMapRenderer extends DefaultClusterRenderer<JobMapItem> {

    private final IconGenerator mClusterIconGeneratorBlue;
    private final IconGenerator mClusterIconGeneratorWhite;
    private Context mContext;
    private final Drawable clusterIconBlue;
    private final Drawable clusterIconWhite;

    public JobMapRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
        mContext = context;
        mClusterIconGeneratorBlue = new IconGenerator(mContext);
        mClusterIconGeneratorWhite = new IconGenerator(mContext);
        clusterIconBlue = mContext.getResources().getDrawable(R.drawable.button_pin_normal);
        clusterIconWhite = mContext.getResources().getDrawable(R.drawable.button_pin_focus);
        setupIconGen(mClusterIconGeneratorBlue,clusterIconBlue,context);
        setupIconGen(mClusterIconGeneratorWhite,clusterIconWhite,context);
    }

    /**
     * The TextView gets the amu_text id because IconGenerator.makeIcon writes its text into the
     * content view with that id. Sizing it to the drawable's intrinsic width and height makes the
     * bitmap match the pin, and the 25 px bottom padding lifts the number above the pin's tip.
     */
    private void setupIconGen(IconGenerator iconGenerator,Drawable drawable,Context context){
        final TextView textView = new TextView(context);
        textView.setTextAppearance(context, R.style.ClusterTextReadStyle);
        textView.setId(R.id.amu_text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0,0,0,25);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        textView.setLayoutParams(layoutParams);

        iconGenerator.setContentView(textView);
        iconGenerator.setBackground(drawable);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<JobMapItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
        Bitmap mClusterIcon;
        // Counts above two digits are capped in the label, so a cluster of 150 items shows "99+"
        // while one of 42 shows "42".
        if (cluster.getSize() > 99){
            mClusterIcon = mClusterIconGeneratorBlue.makeIcon("99+");
        } else {
            mClusterIcon = mClusterIconGeneratorBlue.makeIcon(String.valueOf(cluster.getSize()));
        }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIcon));
    }

    @Override
    public void setMinClusterSize(int minClusterSize) {
        super.setMinClusterSize(minClusterSize);
    }

    @Override
    public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<JobMapItem> listener) {
        super.setOnClusterClickListener(listener);
    }

    @Override
    protected void onBeforeClusterItemRendered(JobMapItem item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        // A lone item is drawn with the same pin as a cluster and the fixed label "1", so single
        // jobs and clusters look alike.
        Bitmap mIcon = mClusterIconGeneratorBlue.makeIcon("1");
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIcon));
    }
}
