package dorvovia.app1111.InterViewCallback;

import android.text.Editable;
import android.view.View;
import dorvovia.app1111.view.CustomView.CustomEditText;
import dorvovia.app1111.view.CustomView.CustomResumeEditText;

public interface TextWatcherCallBack {
    void beforeTextChanged(View view, CharSequence s, int start, int count, int after);
    /**
     * Overloaded by view type; the argument's compile-time type, CustomEditText or
     * CustomResumeEditText, picks which of the two methods runs.
     */
    void onTextChanged(CustomEditText view, CharSequence s, int start, int before, int count);
    void onTextChanged(CustomResumeEditText view, CharSequence s, int start, int before, int count);
    void afterTextChanged(View view, Editable s);
}
