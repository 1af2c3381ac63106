package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobData.TrainingData;

public interface TrainingListener {
    void TrainingListener(TrainingData.TrainingItem trainingItem, int position);
}
