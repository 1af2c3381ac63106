/*
 * Stand-in for the backend's content actions of the Job API behind the career treasure chest:
 * 30011 GetTrainingList, the training banners, courses and activities (TrainingData, from the
 * "training" block of seed.json).
 */
package stubserver;

final class ContentActions {
    private final Store store;

    ContentActions(Store store) {
        this.store = store;
    }

    void register(JobApi api) {
        api.add("GetTrainingList", p -> Json.copy(store.seed.get("training")));
    }
}
