package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.UsefullyData;

public interface CareerListener {
    void listItemListener(UsefullyData.ListItem listItem, int position);
}
