/*
 * Job-list events: three item actions with a position and untyped Object data, a subscribe call
 * with a flag and filter string, and load-more and error-click hooks.
 */
package dorvovia.app1111.InterViewCallback;

public interface OnJobListHandle {
    void onClickJobItem(int position, Object data);

    void onClickCollect(int position, Object data);

    void onClickJobMore(int position, Object data);

    void onSubscribeNewJob(boolean isJobPositionInfo, String filterObject);

    void onLoadMoreLHandle();

    void onErrorClickHandle();



}
