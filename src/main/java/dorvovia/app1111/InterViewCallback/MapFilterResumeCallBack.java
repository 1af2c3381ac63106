package dorvovia.app1111.InterViewCallback;

public interface MapFilterResumeCallBack {
    void OnFilterResumeCallBack(String resumeTitle);
    void OnFilterResumeEditCallBack(int position);
}
