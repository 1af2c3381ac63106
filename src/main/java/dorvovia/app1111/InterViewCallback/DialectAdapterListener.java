/*
 * Four callbacks, each taking the DialectInfo entry concerned, for delete, level, choose and clear
 * actions.
 */
package dorvovia.app1111.InterViewCallback;

import com.lorderel.api.data.JobPost.DialectInfo;

public interface DialectAdapterListener {
    void deleteDialect(DialectInfo dialectInfo);

    void dialectLevel(DialectInfo dialectInfo);

    void dialectChoose(DialectInfo dialectInfo);
    void clearDialect(DialectInfo dialectInfo);
}
