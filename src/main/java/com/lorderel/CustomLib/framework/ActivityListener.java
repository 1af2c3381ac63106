package com.lorderel.CustomLib.framework;

/**
 * <b>功能說明 </b>: <br>
 * Activity 與 Fragment 之間的事件介面 <br>
 */
public class ActivityListener {

    /**
     * Back key hook: BaseActivity asks the registered listener (the fragment whose view was
     * created last) before running its own back handling.
     */
    public interface onBackPressedListener {
        /**
         * @return false: block the back press, true: let BaseActivity continue with it
         */
        boolean onFragmentBackPressed();
    }
}
