package dorvovia.app1111.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * <b>功能說明 </b>: <br>
 * 分享職缺 / 公司：以系統分享選單送出標題、內容與連結 (純文字)。 <br>
 */
public class ShareHelper {
    private final Context mContext;
    private final String mTitle;
    private final String mContent;
    private final String mLink;
    private final String mImage;

    /**
     * @param image picture URL of the shared item; sent as the last line when there is no link
     */
    public ShareHelper(Context context, String title, String content, String link, String image) {
        mContext = context;
        mTitle = title;
        mContent = content;
        mLink = link;
        mImage = image;
    }

    /**
     * Opens the system share chooser. Does nothing without a context.
     */
    public void share() {
        if (mContext == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(mContent)) {
            text.append(mContent);
        }
        String url = !TextUtils.isEmpty(mLink) ? mLink : mImage;
        if (!TextUtils.isEmpty(url)) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(mTitle)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, mTitle);
        if (!(mContext instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(chooser);
    }
}
