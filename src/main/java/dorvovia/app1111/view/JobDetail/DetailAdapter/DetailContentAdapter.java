/*
 * Turns a list of JobDetailContentData rows into the sections of a job or company detail screen.
 * getItemViewType picks a title layout or a content layout for each row. onBindViewHolder fills
 * the title and text first, then compares the title with string resources to pick helpers that
 * restyle the content view, add child views into the holder's extra layouts, or attach click
 * handlers. Most taps are reported to DetailConentCallback as string codes such as "MAP", "TEL" or
 * "WEB". Link pills open ACTION_VIEW intents, and the salary link and video thumbnails need the
 * Context to be a BaseActivity.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderel.CustomLib.framework.BaseActivity;
import com.lorderel.CustomLib.framework.DataManager;
import com.lorderel.CustomLib.utils.DimensionUtil;
import com.lorderel.CustomLib.utils.ImageUtils;
import com.lorderel.api.data.JobData.CompanyDetail;
import com.google.android.flexbox.FlexboxLayout;

import dorvovia.app1111.InterViewCallback.DetailConentCallback;
import dorvovia.app1111.R;
import dorvovia.app1111.Utils.SharedPreferencesKey;
import dorvovia.app1111.Utils.Utils;
import dorvovia.app1111.UtilsView.BaseWebViewActivity;
import dorvovia.app1111.UtilsView.YoutubeFragment;
import dorvovia.app1111.view.CustomView.CustomImageView;

import java.util.ArrayList;

public class DetailContentAdapter extends RecyclerView.Adapter<DetailContentAdapter.ViewHodler> {
    /**
     * Used for inflating, resources, intents and casts to BaseActivity, so rows with salary links
     * or videos require an activity context.
     */
    private Context mConText;
    /**
     * Kept as the caller's list reference; getItemCount and getItemViewType read it directly, so
     * changes to it must be followed by a notify call on this adapter.
     */
    private ArrayList<JobDetailContentData> mDataList;
    private LayoutInflater inflater;
    /**
     * Receives the string codes sent by the click handlers ("MAP", "MAP_MAIL", "MAP_VISIT", "TEL",
     * "MOBILE", "FAX", "WEB") and the chosen address from the mail rows.
     */
    private DetailConentCallback mCallBack;
    /**
     * Only chooses the colour of the mail links in setEmailData: blue when true, button_color
     * otherwise.
     */
    private boolean isDelivery;
    /**
     * Returned by getItemViewType when a row's isContent() is false, and it selects the title
     * layout.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    public DetailContentAdapter(Context context, ArrayList<JobDetailContentData> dataArrayList, boolean isDelivery, DetailConentCallback mCallBack) {
        mConText = context;
        mDataList = dataArrayList;
        this.mCallBack = mCallBack;
        this.isDelivery = isDelivery;
        // The inflater comes from the context's system service, so it inflates with that context's
        // theme.
        inflater = (LayoutInflater) mConText.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // TYPE_CONTENT gets the content layout, and every other value gets the title layout. Views
        // that the inflated layout lacks stay null in the holder, which is why some bind steps
        // check for null first.
        if (viewType == TYPE_CONTENT) {
            View normalView = inflater.inflate(R.layout.job_detail_content_layout, parent, false);
            return new ViewHodler(normalView);
        } else {
            View normalView = inflater.inflate(R.layout.job_detail_item_title, parent, false);
            return new ViewHodler(normalView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        JobDetailContentData mContentData = mDataList.get(position);
        // The helpers below change the divider, colours, drawables, padding and click handlers of
        // a row and nothing sets them back, so a holder is not reused for another row.
        holder.setIsRecyclable(false);
        // A holder bound again still has the views added by its previous bind.
        if (holder.addInfoLayout != null) holder.addInfoLayout.removeAllViews();
        if (holder.addImgLayout != null) holder.addImgLayout.removeAllViews();
        if (holder.addProLayout != null) holder.addProLayout.removeAllViews();
        // A null or empty title hides the title view, and the next block only fills it when there
        // is text.
        holder.title.setVisibility((mContentData.getTitle() == null || mContentData.getTitle().isEmpty() ? View.GONE : View.VISIBLE));

        if ((mContentData.getTitle() != null && !mContentData.getTitle().isEmpty())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(mContentData.getTitle());
            // The first row hides the divider above its title, so the list does not start with a
            // line.
            if (position == 0 && holder.titleLine != null) {
                holder.titleLine.setVisibility(View.GONE);
            }
        }

        // Content is written only when it is non-empty. Otherwise the view keeps whatever text and
        // visibility its layout gives it.
        if ((mContentData.getContent() != null && !mContentData.getContent().isEmpty())) {
            holder.content.setVisibility(View.VISIBLE);
            // Only the two language sections parse their content as HTML, so markup in those
            // strings shows as styled text. Every other section shows the raw string.
            if (mContentData.getTitle() != null && (mContentData.getTitle().equals(mConText.getResources().getString(R.string.resume_title_language)) || mContentData.getTitle().equals(mConText.getResources().getString(R.string.job_lang)))) {
                holder.content.setText(Html.fromHtml(mContentData.getContent()));
            } else {
                holder.content.setText(mContentData.getContent());
            }
        }

        // Each title check is a separate if, not an else-if, and all the helpers run after the
        // content text has been set. setEmailData and setPhoneData read that text back from
        // holder.content, so it must be set before they are called.
        if (mContentData.getTitle() != null) {

            if (mContentData.getTitle().equals(mConText.getResources().getString(R.string.work_treatment))) {
                setSalaryData(holder, mContentData);
            }


            if (mContentData.getTitle().equals(mConText.getResources().getString(R.string.contact_address)) ||
                    mContentData.getTitle().equals(mConText.getResources().getString(R.string.job_address)) ||
                    mContentData.getTitle().equals(mConText.getResources().getString(R.string.job_contactaddress))) {
                setMapData(holder, mContentData);
            }

            if (mContentData.getTitle().equals(mConText.getResources().getString(R.string.job_mail_address)) ||
                    mContentData.getTitle().equals(mConText.getResources().getString(R.string.job_contact_address))) {
                setDeliveryMapData(holder, mContentData);
            }

            if (mContentData.getTitle().equals(mConText.getResources().getString(R.string.web_url))) {
                setWebData(holder);
            }
            if (mContentData.getTitle().equals(mConText.getResources().getString(R.string.resume_text_email))) {
                setEmailData(holder);
            }
            if (mContentData.getTitle().equals(mConText.getResources().getString(R.string.phone)) ||
                    mContentData.getTitle().equals(mConText.getResources().getString(R.string.job_tel))) {
                setPhoneData(holder, true);
            }
            if (mContentData.getTitle().equals(mConText.getResources().getString(R.string.job_phone))) {
                setPhoneData(holder, false);
            }
            if (mContentData.getTitle().equals(mConText.getResources().getString(R.string.interview_notice))) {
                setInterviewNotice(holder);
            }
            if (mContentData.getTitle().equals(mConText.getResources().getString(R.string.job_contact_phone))) {
                // getAlertPhoneList is passed on unchecked, so a row with this title must carry a
                // non-null list.
                setPhoneItemData(holder, mContentData.getAlertPhoneList());
            }
        }
        // Each non-empty feature string becomes a gray tag in the FlexboxLayout, which wraps tags
        // onto new lines. A null or empty entry gets a TextView that is never attached.
        if (mContentData.getFeatureList() != null && mContentData.getFeatureList().size() > 0) {
            for (int i = 0; i < mContentData.getFeatureList().size(); i++) {
                TextView addTextView = new TextView(mConText);
                if (mContentData.getFeatureList().get(i) != null && !mContentData.getFeatureList().get(i).isEmpty()) {
                    setWelfareText(addTextView, mContentData.getFeatureList().get(i));
                    holder.addInfoLayout.addView(addTextView);
                }
            }
        }

        // getOtherFeature is dereferenced without a null check, so the data object must return an
        // empty string when there is none. A non-empty value replaces any content text set above.
        if (!mContentData.getOtherFeature().isEmpty()) {
            holder.content.setText(mContentData.getOtherFeature());
            holder.content.setVisibility(View.VISIBLE);
        }

        // Benefit tags are added the same way as feature tags, and a row that has benefits also
        // hides its bottom divider.
        if (mContentData.getBenefitList() != null && mContentData.getBenefitList().size() > 0) {
            for (int i = 0; i < mContentData.getBenefitList().size(); i++) {
                TextView addTextView = new TextView(mConText);
                if (mContentData.getBenefitList().get(i) != null && !mContentData.getBenefitList().get(i).isEmpty()) {
                    setWelfareText(addTextView, mContentData.getBenefitList().get(i));
                    holder.addInfoLayout.addView(addTextView);
                }
            }
            holder.view.setVisibility(View.GONE);
        }

        // getOtherBenefit must also be non-null. A non-empty value overwrites the content text,
        // including any text set from getOtherFeature.
        if (!mContentData.getOtherBenefit().isEmpty()) {
            holder.content.setText(mContentData.getOtherBenefit());
            holder.content.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.GONE);
        }

        if(mContentData.getServiceArrayList() != null && mContentData.getServiceArrayList().size() > 0) {
            setServiceData(holder, mContentData.getServiceArrayList());
        }

        if(mContentData.getInfoArrayList() != null && mContentData.getInfoArrayList().size() > 0) {
            setInfoData(holder, mContentData.getInfoArrayList());
        }

        if (mContentData.getAdArrayList() != null && mContentData.getAdArrayList().size() > 0) {
            // Padding is cleared for ad rows so the ad images reach the edges of the row.
            holder.mainLayout.setPadding(0,0,0,0);
            setAdData(holder, mContentData.getAdArrayList());
        }

        if( mContentData.getPlaceArrayList() != null && mContentData.getPlaceArrayList().size() > 0) {
            setCompanyPlaceImage(holder, mContentData.getPlaceArrayList());
        }

        // The last row hides its bottom divider, whatever the earlier steps did with it.
        if (position == mDataList.size() - 1) {
            holder.view.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the context to BaseActivity, so it throws for any other Context. It returns false when
     * DataManager has no value for ISLOGIN, and otherwise unboxes the stored value as a boolean.
     */
    private boolean isLogin(){
        BaseActivity baseActivity = (BaseActivity) mConText;
        if(DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.ISLOGIN,true) != null){
            return (boolean) DataManager.getInstance(baseActivity).getData(SharedPreferencesKey.ISLOGIN,true);
        }else{
            return false;
        }
    }

    /**
     * Each Info with a non-empty link text becomes a clickable pill (see setLinkText). Entries
     * without link text are skipped.
     */
    private void setInfoData(@NonNull ViewHodler holder, ArrayList<CompanyDetail.Info> arrayList) {
        for (CompanyDetail.Info data : arrayList){
            TextView addTextView = new TextView(mConText);
            if(data.getLinkStr() != null && !data.getLinkStr().isEmpty()) {
                setLinkText(addTextView, data.getLinkStr());
                addTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The URL is read from data at tap time and handed to whatever app handles
                        // ACTION_VIEW. startActivity throws ActivityNotFoundException if no app
                        // can open it.
                        intent.setData(Uri.parse(data.getLinkUrl()));
                        mConText.startActivity(intent);
                    }
                });
                holder.addInfoLayout.addView(addTextView);
            }
        }
    }

    /**
     * Works like setInfoData, but for Service entries. The pills go into the same addInfoLayout,
     * so services and infos in one row share one wrapping group.
     */
    private void setServiceData(@NonNull ViewHodler holder, ArrayList<CompanyDetail.Service> arrayList) {
        for (CompanyDetail.Service data : arrayList){
            TextView addTextView = new TextView(mConText);
            if(data.getLinkStr() != null && !data.getLinkStr().isEmpty()) {
                setLinkText(addTextView, data.getLinkStr());
                addTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data.getLinkUrl()));
                        mConText.startActivity(intent);
                    }
                });
                holder.addInfoLayout.addView(addTextView);
            }
        }
    }

    /**
     * Each AD with a non-empty link text becomes a fixed 530x400 pixel image with a 15 pixel right
     * margin, added to addProLayout. The link text itself is the image URL.
     */
    private void setAdData(@NonNull ViewHodler holder, ArrayList<CompanyDetail.AD> arrayList) {
        for (CompanyDetail.AD mContentData : arrayList){
            if(mContentData.getLinkStr() != null && !mContentData.getLinkStr().isEmpty()) {
                ImageView img = new CustomImageView(mConText);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(530, 400);
                params.setMargins(0, 0, 15, 0);
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.FIT_XY);

                // The third argument is built from the same URL, so two ads with equal URLs pass
                // equal values.
                ImageUtils.getInstance(mConText).display(img, mContentData.getLinkStr(), "chosen_recommend_" + mContentData.getLinkStr());
                holder.addProLayout.addView(img);
            }
        }
    }

    /**
     * Handles only the link kinds "Image" and "Youtube", and silently skips all others.
     * getLinkKind must not return null, because equals is called on it.
     */
    private void setCompanyPlaceImage(@NonNull ViewHodler holder, ArrayList<CompanyDetail.Place> arrayList) {
        for (CompanyDetail.Place imgData : arrayList){
            //1.為圖片
            if(imgData.getLinkKind().equals("Image")) {
                ImageView img = new CustomImageView(mConText);
                // Images fill the row width at a fixed height of 550 pixels, with 15 pixel gaps
                // above and below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 550);
                params.setMargins(0, 15, 0, 15);
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.FIT_XY);

                ImageUtils.getInstance(mConText).display(img, imgData.getLinkImg(), "chosen_recommend_" + imgData.getLinkImg());
                holder.addImgLayout.addView(img);
            }
            //2.為Youtube影片
            if(imgData.getLinkKind().equals("Youtube")){

                // A video is drawn as its thumbnail with a 150 pixel play icon centred on top.
                // Both sit in a RelativeLayout so the icon can overlap the image.
                RelativeLayout relativeLayout = new RelativeLayout(mConText);
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 550);
                params1.setMargins(0, 15, 0, 15);
                relativeLayout.setLayoutParams(params1);

                ImageView YoutubeIMG = new CustomImageView(mConText);

                ImageView playVideo = new ImageView(mConText);
                playVideo.setImageDrawable(mConText.getResources().getDrawable(R.drawable.ic_video));
                RelativeLayout.LayoutParams paramsV = new RelativeLayout.LayoutParams(150, 150);
                paramsV.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                playVideo.setLayoutParams(paramsV);

                YoutubeIMG.setScaleType(ImageView.ScaleType.FIT_XY);
                YoutubeIMG.setLayoutParams(params1);

                // The thumbnail URL comes from getLinkImg, while the third argument and the
                // fragment use getLinkStr, which the click handler passes on as the video
                // reference.
                ImageUtils.getInstance(mConText).display(YoutubeIMG, imgData.getLinkImg(), "chosen_recommend_" + imgData.getLinkStr());

                YoutubeIMG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ((BaseActivity) mConText).gotoFragment(YoutubeFragment.createFragment("0", imgData.getLinkStr()), true, true);
                    }
                });

                relativeLayout.addView(YoutubeIMG);
                relativeLayout.addView(playVideo);

                holder.addImgLayout.addView(relativeLayout);

            }
        }
    }

    private void setWebData(@NonNull ViewHodler holder) {
        // Linkify returns true only when it found at least one web URL in the current text and
        // turned it into a span. Only then is the content made clickable.
        if (Linkify.addLinks(holder.content, Linkify.WEB_URLS)) {
            holder.content.setClickable(true);
            holder.content.setLinksClickable(true);
        }

    }

    /**
     * 聯絡方式
     */
    private void setEmailData(@NonNull ViewHodler holder) {
        // The content view is hidden whether or not an address is found, so text without "@"
        // leaves the row with no visible content.
        holder.content.setVisibility(View.GONE);
        String textContent = holder.content.getText().toString();
        int index;
        if (textContent.contains("@")) {
            final String[] mailList = textContent.split("\n");
            for (index = 0; index < mailList.length; index++) {
                TextView mailText = new TextView(mConText);
                mailText.setText(mailList[index]);
                mailText.setTextColor(isDelivery ? mConText.getResources().getColor(R.color.blue) : mConText.getResources().getColor(R.color.button_color));
                mailText.setTextSize(Dimension.SP, 14f);
                mailText.setClickable(true);
                mailText.setTag(index);
                mailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int index = (int) view.getTag();
                        mCallBack.DetailContentMailCallback(mailList[index]);
                    }
                });
                holder.addImgLayout.addView(mailText);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(30, 0, 15, 0);
            // The 30 and 15 pixel side margins indent the mail links inside the row.
            holder.addImgLayout.setLayoutParams(params);
        }
    }

    private void callWeb() {
        // Both click targets of the interview notice section report the same "WEB" code.
        mCallBack.DetailConentCallback("WEB");
    }


    /**
     * 關於面試通知
     */
    private void setInterviewNotice(@NonNull ViewHodler holder) {
        // The content can be selected and copied, and it also carries a click handler that sends
        // "WEB" (see below).
        holder.content.setTextIsSelectable(true);
        LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.content.setLayoutParams(textparams);
        holder.content.setTextColor(mConText.getResources().getColor(R.color.blue_green));
        ImageView icon = new ImageView(mConText);
        icon.setImageResource(R.drawable.icon_nav_map);

        LinearLayout linearLayout = new LinearLayout(mConText);
        linearLayout.setGravity(4);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The gray arrow is tinted blue_green to match the text colour. It is skipped if the
        // drawable cannot be loaded.
        Drawable rightDrawable = ContextCompat.getDrawable(mConText, R.drawable.icon_16_arrow_gray_right);
        if (rightDrawable != null) {
            DrawableCompat.setTint(rightDrawable, ContextCompat.getColor(mConText, R.color.blue_green));
            holder.content.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    rightDrawable,
                    null);
        }

        // The whole row and the text both respond, so a tap anywhere on the section reaches
        // callWeb.
        holder.mainLayout.setClickable(true);
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callWeb();
            }
        });

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callWeb();
            }
        });
    }

    /**
     * getContent must be non-null, because contains is called on it. Text that contains the "no
     * address given" resource string is shown in black with no icon and no click.
     */
    private void setMapData(@NonNull ViewHodler holder, final JobDetailContentData data) {
        if (data.getContent().contains(mConText.getResources().getString(R.string.no_tell_address))) {
            holder.content.setText(data.getContent());
            holder.content.setTextColor(mConText.getResources().getColor(R.color.black));
        } else {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.content.setLayoutParams(params1);
            // The address is tappable only if both coordinates are non-empty strings and x parses
            // to a non-zero number. For example, x "121.5" with y "25.0" qualifies, while x "0"
            // falls to the black branch. A non-numeric x throws NumberFormatException from
            // Double.valueOf.
            if (data.getxPoint() != null && data.getyPoint() != null && !data.getxPoint().equals("") && !data.getyPoint().equals("") && Double.valueOf(data.getxPoint()) != 0) {
                ImageView icon = new ImageView(mConText);
                icon.setImageResource(R.drawable.icon_nav_map);

                LinearLayout linearLayout = new LinearLayout(mConText);
                linearLayout.setGravity(4);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                Drawable rightDrawable = ContextCompat.getDrawable(mConText, R.drawable.icon_16_map_green);
                if (rightDrawable != null) {
                    DrawableCompat.setTint(rightDrawable, ContextCompat.getColor(mConText, R.color.normal_blue));
                    // The link colour and map icon are applied only when Utils.googleServiceFlag()
                    // is true. Without it the text keeps its earlier colour and shows no icon.
                    if (Utils.googleServiceFlag()) {
                        holder.content.setTextColor(mConText.getResources().getColor(R.color.button_color));
                        holder.content.setCompoundDrawablesWithIntrinsicBounds(null,
                                null,
                                rightDrawable,
                                null);
                    }
                }
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is checked again at tap time, so taps do nothing while it is
                        // false.
                        if (Utils.googleServiceFlag()) {
                            mCallBack.DetailConentCallback("MAP");
                        }
                    }
                });

            } else {
                // Without usable coordinates the text is black, and the map icon is tinted black
                // when it is shown at all. No click handler is set.
                holder.content.setTextColor(mConText.getResources().getColor(R.color.black));
                Drawable rightDrawable = ContextCompat.getDrawable(mConText, R.drawable.icon_16_map_green);
                if (rightDrawable != null) {
                    DrawableCompat.setTint(rightDrawable, ContextCompat.getColor(mConText, R.color.black));
                    if (Utils.googleServiceFlag()) {
                        holder.content.setCompoundDrawablesWithIntrinsicBounds(null,
                                null,
                                rightDrawable,
                                null);
                    }
                }
            }
        }
    }

    /**
     * The content is always shown in blue and tappable. The code sent depends on the row's title,
     * which is compared again at tap time.
     */
    private void setDeliveryMapData(@NonNull ViewHodler holder, final JobDetailContentData data) {
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.content.setLayoutParams(params1);
        LinearLayout linearLayout = new LinearLayout(mConText);
        linearLayout.setGravity(4);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        holder.content.setTextColor(mConText.getResources().getColor(R.color.blue));
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getTitle().equals(mConText.getResources().getString(R.string.job_mail_address))) {
                    mCallBack.DetailConentCallback("MAP_MAIL");
                } else if (data.getTitle().equals(mConText.getResources().getString(R.string.job_contact_address))) {
                    mCallBack.DetailConentCallback("MAP_VISIT");
                } else {
                    mCallBack.DetailConentCallback("MAP");
                }
            }
        });
    }

    private void setSalaryData(@NonNull ViewHodler holder, final JobDetailContentData data) {
        // A non-empty salary URL appends the salary_quotes string to the content and makes it a
        // link. Otherwise the text is simply black.
        if (data.getSalaryUrlStr() != null && !data.getSalaryUrlStr().isEmpty()) {

            holder.content.setText(data.getContent() + mConText.getResources().getString(R.string.salary_quotes));
            holder.content.setTextColor(mConText.getResources().getColor(R.color.button_color));
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isLogin() runs at tap time, so the web page gets the login state current at
                    // that moment. It also needs mConText to be a BaseActivity.
                    BaseWebViewActivity.open(mConText.getResources().getString(R.string.work_treatment), data.getSalaryUrlStr(),isLogin(), (BaseActivity) mConText);
                }
            });

        } else {
            holder.content.setTextColor(mConText.getResources().getColor(R.color.black));
        }
    }

    /**
     * The number is read back from holder.content, so onBindViewHolder must set the content before
     * calling this. A value equal to the "no phone given" string is left as plain text.
     */
    private void setPhoneData(@NonNull ViewHodler holder, final boolean isTel) {
        String phoneString = holder.content.getText().toString();
        if (phoneString.equals(mConText.getResources().getString(R.string.no_tell_tel))) {
            holder.content.setText(phoneString);

        } else {
            // The content gets pill styling from setLinkText. Its Flexbox layout params are then
            // replaced at the end of this branch by LinearLayout params with a 30 pixel left
            // inset.
            setLinkText(holder.content, phoneString);
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isTel is true for the phone and job_tel titles and false for job_phone,
                    // which gives "TEL" or "MOBILE" respectively.
                    if (isTel) {
                        mCallBack.DetailConentCallback("TEL");
                    } else {
                        mCallBack.DetailConentCallback("MOBILE");
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(30, 0, 0, 0);
            holder.content.setLayoutParams(params);
        }
    }

    /**
     * Builds one horizontal "title: number" line per entry in addImgLayout. Each number is blue
     * and tagged with its index, so the click handler can find its entry.
     */
    private void setPhoneItemData(@NonNull ViewHodler holder, final ArrayList<JobDetailContentData> data) {
        for (int index = 0; index < data.size(); index++) {
            LinearLayout itemlinearLayout = new LinearLayout(mConText);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 15, 0, 15);
            itemlinearLayout.setLayoutParams(params);
            itemlinearLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView mTitleText = new TextView(mConText);
            mTitleText.setText(data.get(index).getTitle() + ": ");

            LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            phoneParams.setMargins(5, 0, 0, 0);

            TextView mPhoneText = new TextView(mConText);
            mPhoneText.setLayoutParams(phoneParams);
            mPhoneText.setText(data.get(index).getContent());
            mPhoneText.setTextColor(mConText.getResources().getColor(R.color.blue));
            mPhoneText.setTextSize(Dimension.SP, 14f);
            mPhoneText.setClickable(true);
            mPhoneText.setTag(index);
            mPhoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    // The title decides the code. job_phone sends "MOBILE", phone or job_tel sends
                    // "TEL", and any other title sends "FAX". Only the code is sent, not the
                    // number.
                    if (data.get(index).getTitle().equals(mConText.getResources().getString(R.string.job_phone))) {
                        mCallBack.DetailConentCallback("MOBILE");
                    } else if (data.get(index).getTitle().equals(mConText.getResources().getString(R.string.phone))
                            || data.get(index).getTitle().equals(mConText.getResources().getString(R.string.job_tel))) {
                        mCallBack.DetailConentCallback("TEL");
                    } else {
                        mCallBack.DetailConentCallback("FAX");
                    }
                }
            });
            itemlinearLayout.addView(mTitleText);
            itemlinearLayout.addView(mPhoneText);
            holder.addImgLayout.addView(itemlinearLayout);
        }
        LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 18 and 15 pixel side margins indent the whole group of phone lines.
        holderParams.setMargins(18, 0, 15, 0);
        holder.addImgLayout.setLayoutParams(holderParams);
    }


    @Override
    public int getItemViewType(int position) {
        // isContent() alone chooses between the content and title layouts for a row.
        if (mDataList.get(position).isContent()) {
            return TYPE_CONTENT;
        }
        return TYPE_TITLE;
    }

    /**
     * Holds the views of either layout. Each field is null when the inflated layout has no view
     * with that id.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        private TextView title;
        private View titleLine;
        private TextView content;
        private View view;
        private LinearLayout addImgLayout;
        private LinearLayout addProLayout;
        private LinearLayout mainLayout;
        private FlexboxLayout addInfoLayout;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            titleLine = itemView.findViewById(R.id.didver_title);
            content = itemView.findViewById(R.id.content);
            view = itemView.findViewById(R.id.didver_line);
            addImgLayout = itemView.findViewById(R.id.addImg_layout);
            addProLayout = itemView.findViewById(R.id.addprod_layout);
            mainLayout = itemView.findViewById(R.id.main_layout);
            addInfoLayout = itemView.findViewById(R.id.addInfoLayout);
        }
    }


    /**
     * Styles a TextView as a clickable gray pill in button_color. Its margins and 20/10 padding
     * are raw pixels, not dp. The Flexbox params suit children of addInfoLayout, so other callers
     * must replace them.
     */
    public void setLinkText(TextView addTextView, String text) {

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 10, 10);
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setLayoutParams(params);
        addTextView.setText(text);
        addTextView.setTextColor(mConText.getResources().getColor(R.color.button_color));
        addTextView.setTextSize(Dimension.SP, 14f);
        addTextView.setClickable(true);
        addTextView.setPadding(20, 10, 20, 10);
        addTextView.setBackgroundResource(R.drawable.gray_circle_layout);
    }

    /**
     * Makes a single-line, end-ellipsized gray tag with dp-based spacing inside a LinearLayout.
     * For example, 10 dp becomes 30 pixels on a density-3 screen through DimensionUtil.dip2px. It
     * sets no text colour.
     */
    public void setNormalText(TextView addTextView, String text) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DimensionUtil.dip2px(mConText, 10), DimensionUtil.dip2px(mConText, 10), 0);
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setLayoutParams(params);
        addTextView.setText(text);
        addTextView.setTextSize(Dimension.SP, 14f);
        addTextView.setClickable(false);
        addTextView.setPadding(DimensionUtil.dip2px(mConText, 10), DimensionUtil.dip2px(mConText, 2), DimensionUtil.dip2px(mConText, 10), DimensionUtil.dip2px(mConText, 2));
        addTextView.setBackgroundResource(R.drawable.background_gray_4);
        addTextView.setEllipsize(TextUtils.TruncateAt.END);
        addTextView.setMaxLines(1);
        addTextView.setSingleLine();
    }

    /**
     * Same shape as setNormalText, but with Flexbox params and text_defult_color. It is used for
     * feature and benefit tags, which the FlexboxLayout wraps to a new line when a line is full.
     */
    public void setWelfareText(TextView addTextView, String text) {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DimensionUtil.dip2px(mConText, 10), DimensionUtil.dip2px(mConText, 10), 0);
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setLayoutParams(params);
        addTextView.setText(text);
        addTextView.setTextColor(mConText.getResources().getColor(R.color.text_defult_color));
        addTextView.setTextSize(Dimension.SP, 14f);
        addTextView.setClickable(false);
        addTextView.setPadding(DimensionUtil.dip2px(mConText, 10), DimensionUtil.dip2px(mConText, 2), DimensionUtil.dip2px(mConText, 10), DimensionUtil.dip2px(mConText, 2));
        addTextView.setBackgroundResource(R.drawable.background_gray_4);
        addTextView.setEllipsize(TextUtils.TruncateAt.END);
        addTextView.setMaxLines(1);
        addTextView.setSingleLine();
    }
}
