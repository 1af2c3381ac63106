/*
 * Supplies the callback for the single-button description dialog that LoginFragment opens from its
 * description image; both callback methods are empty, so confirming the dialog triggers nothing
 * further.
 */
package dorvovia.app1111.view.Login;

import com.lorderel.CustomLib.view.CustomDialog.CustomDialogCallBack;

/**
 * 會員制度說明對話框回呼
 */
class DescriptionCallBack implements CustomDialogCallBack {
    final LoginFragment loginFragment;

    public DescriptionCallBack(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void dataCallBack() {
    }

    @Override
    public void dataCallBack(String input) {
    }
}
