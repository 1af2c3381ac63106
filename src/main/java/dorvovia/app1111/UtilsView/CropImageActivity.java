/*
 * Lets the user crop an image, handed in by Uri, to a fixed 1:1 frame and returns the result to
 * the caller. `onCreate` reads the source Uri, points the output at a cache file exposed through
 * FileProvider, and wires the views. The screen then alternates between step 1 (crop view with
 * rotate and crop buttons) and step 2 (preview with re-crop and submit). The crop result arrives
 * asynchronously in `onCropImageComplete`, which moves to step 2; submit returns the saved Uri
 * with `RESULT_OK`, and back from step 2 returns to step 1.
 */
package dorvovia.app1111.UtilsView;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.lorderel.CustomLib.utils.LogInfo;
import com.theartofdev.edmodo.cropper.CropImageView;

import dorvovia.app1111.R;
import dorvovia.app1111.view.newResume.ResumeMainFragment;

import java.io.File;

public class CropImageActivity extends AppCompatActivity implements CropImageView.OnCropImageCompleteListener {

    private CropImageView mCropImageView;
    private Uri mImageUri;
    private Uri mSaveUri;

    private Button mCropButton;
    private Button mRotateButton;
    private ViewGroup mStep1ButtonLayout;
    private ImageView mCropImageCompleteView; //裁減完成後顯示新的圖片
    private Button mReCropButton;
    private Button mSubmitButton;
    private ViewGroup mStep2ButtonLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_crop_image);
        setTitle(R.string.title_crop_image);
        // Read with `ResumeMainFragment`'s key; a null value is handled in `setupViewComponent` by
        // hiding the crop controls.
        mImageUri = getIntent().getParcelableExtra(ResumeMainFragment.KEY_IMAGE_URI);

        //創建暫存檔，存放裁減後的圖片
        File tempFile = new File(getCacheDir(), "crop_image.jpg");
        // The authority is the package name plus `.provider`, which has to match a provider
        // declared for the app or `getUriForFile` throws.
        mSaveUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", tempFile);

        setupViewComponent();
    }


    private void setupViewComponent(){
        //<editor-fold desc="CropImageView">
        mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
        mCropImageView.setAspectRatio(160, 160); //裁切比例為1:1
        mCropImageView.setFixedAspectRatio(true);
        mCropImageView.setGuidelines(CropImageView.Guidelines.ON); //裁切矩形內顯示九宮格
        // The frame shape depends only on the API level; the 1:1 ratio holds either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mCropImageView.setCropShape(CropImageView.CropShape.RECTANGLE); //裁切框為矩形
        }
        else {
            mCropImageView.setCropShape(CropImageView.CropShape.OVAL); //裁切框為圓形
        }
        mCropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        mCropImageView.setAutoZoomEnabled(true);
        mCropImageView.setShowProgressBar(true);
        mCropImageView.setCropRect(new Rect(0, 0, 0, 0));
        mCropImageView.setOnCropImageCompleteListener(this);

        mCropImageCompleteView = (ImageView) findViewById(R.id.cropImageCompleteView);
        //</editor-fold>

        //<editor-fold desc="Button">
        mStep1ButtonLayout = (ViewGroup) findViewById(R.id.step1ButtonLayout);
        mRotateButton = (Button) findViewById(R.id.rotateButton);
        mRotateButton.setOnClickListener(v -> {
            mCropImageView.rotateImage(90);
        });
        mCropButton = (Button) findViewById(R.id.cropButton);
        // Saves asynchronously to `mSaveUri`; the outcome arrives in `onCropImageComplete`, not
        // here.
        mCropButton.setOnClickListener(v -> mCropImageView.saveCroppedImageAsync(mSaveUri));

        mStep2ButtonLayout = (ViewGroup) findViewById(R.id.step2ButtonLayout);
        mReCropButton = (Button) findViewById(R.id.reCropButton);
        mReCropButton.setOnClickListener(v -> {
            showStep1();

        });
        mSubmitButton = (Button) findViewById(R.id.submitButton);
        mSubmitButton.setOnClickListener(v -> {
            // The intent carries an empty action with the output Uri as data, so the caller reads
            // it through `getData()`.
            Intent intent = new Intent("", mSaveUri); //回傳裁減過後的圖片
            setResult(RESULT_OK, intent);
            finish();
        });

        if (mImageUri != null) {
            // The image loads asynchronously into the crop view.
            mCropImageView.setImageUriAsync(mImageUri);
        }
        else {  //如果沒有選取圖片顯示此訊息，並且隱藏step1按鈕
            findViewById(R.id.noImageText).setVisibility(View.VISIBLE);
            mStep1ButtonLayout.setVisibility(View.GONE);
        }
        //</editor-fold>
    }

    private void showStep1(){
        mCropImageView.setVisibility(View.VISIBLE);
        mCropImageCompleteView.setVisibility(View.GONE);
        // Clearing the bitmap drops the old preview before cropping again.
        mCropImageCompleteView.setImageBitmap(null);
        mStep2ButtonLayout.setVisibility(View.GONE);
        mStep1ButtonLayout.setVisibility(View.VISIBLE);
    }

    private void showStep2(){
        mCropImageView.setVisibility(View.GONE);
        mCropImageCompleteView.setVisibility(View.VISIBLE);
        mStep1ButtonLayout.setVisibility(View.GONE);
        mStep2ButtonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back from the preview returns to cropping instead of closing the screen.
        if (mStep2ButtonLayout.getVisibility() == View.VISIBLE){
            showStep1();
        }
        else {
            super.onBackPressed();
        }
    }

    //裁切完成後的回調
    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // On failure the screen stays in step 1 with a toast, so the user can retry the crop.
        if (result.isSuccessful()) {
            String resultUriStr = String.valueOf(result.getUri());
            LogInfo.d(CropImageActivity.class, "Crop Image Uri: " + resultUriStr);
            //設定裁切完成後的圖片
            mCropImageCompleteView.setImageURI(result.getUri());

            showStep2();
        }
        else {
            Toast.makeText(this, getString(R.string.cut_photo_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
