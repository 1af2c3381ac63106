package dorvovia.app1111.InterViewCallback;

public interface StarCallback {
    void AnswerCallback(int index, int value, int score);
}
