// Stand-in for com.theartofdev.edmodo.cropper.CropImageView from Android-Image-Cropper (ArthurHub), which no
// registry serves here. Only the members and nested types this app uses. It loads the image from a Uri, shows
// it with a crop window that can be dragged, rotates it, and crops it and writes the result to a Uri (as JPEG),
// loading and saving off the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends FrameLayout {

    private static final String TAG = "CropImageView";
    /** Images are decoded down to at most this many pixels on their longer side. */
    private static final int MAX_DECODE_SIZE = 2048;
    private static final int SAVE_QUALITY = 90;

    /** Lines dividing the crop window in thirds. */
    public enum Guidelines {
        ON
    }

    /** The shape of the crop window drawn over the image. The saved image is always the rectangle. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** How the image is fitted in the view. */
    public enum ScaleType {
        FIT_CENTER
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of saveCroppedImageAsync. */
    public static class CropResult {

        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        /** Where the cropped image was written; null when it failed. */
        public Uri getUri() {
            return uri;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final CropOverlayView overlayView;
    private final ProgressBar progressBar;

    private Bitmap originalBitmap;
    /** originalBitmap turned by degreesRotated; the crop rect is in its pixels. */
    private Bitmap bitmap;
    private int degreesRotated;
    private final Rect cropRect = new Rect();
    /** The rect asked for with setCropRect, used when the next image is loaded. */
    private Rect requestedCropRect;

    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixedAspectRatio;
    private Guidelines guidelines;
    private CropShape cropShape = CropShape.RECTANGLE;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean autoZoomEnabled;
    private boolean showProgressBar;
    private int runningTasks;
    /** Bumped on every load, so an older load finishing late is dropped. */
    private int loadGeneration;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView = new CropOverlayView(context);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The width to height ratio of the crop window, kept when the aspect ratio is fixed. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("aspect ratio values must be positive");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        if (fixedAspectRatio && bitmap != null) {
            fitCropRectToAspectRatio();
        }
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        if (fixedAspectRatio && bitmap != null) {
            fitCropRectToAspectRatio();
        }
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        overlayView.invalidate();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        overlayView.invalidate();
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /** Kept only: this view does not zoom, the whole image is always shown. */
    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    /** Whether a progress bar shows while an image loads or a crop is saved. */
    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        updateProgressBar();
    }

    /**
     * The crop window in image pixels. An empty or null rect, or one not inside the image, means the default
     * window: the largest one of the aspect ratio, centred. Applies to the shown image, or to the next one
     * loaded if none is shown yet.
     */
    public void setCropRect(Rect rect) {
        requestedCropRect = rect == null ? null : new Rect(rect);
        if (bitmap != null) {
            applyRequestedCropRect();
        }
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.onCropImageCompleteListener = listener;
    }

    /** Turns the image (and the crop window with it) clockwise by degrees, a multiple of 90. */
    public void rotateImage(int degrees) {
        if (originalBitmap == null) {
            return;
        }
        int delta = ((degrees % 360) + 360) % 360;
        if (delta == 0) {
            return;
        }
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        degreesRotated = (degreesRotated + delta) % 360;
        showBitmap(rotated(originalBitmap, degreesRotated));

        Matrix matrix = new Matrix();
        matrix.setRotate(delta, oldWidth / 2f, oldHeight / 2f);
        matrix.postTranslate((bitmap.getWidth() - oldWidth) / 2f, (bitmap.getHeight() - oldHeight) / 2f);
        RectF turned = new RectF(cropRect);
        matrix.mapRect(turned);
        Rect rect = new Rect(Math.round(turned.left), Math.round(turned.top), Math.round(turned.right),
                Math.round(turned.bottom));
        if (isInsideBitmap(rect)) {
            cropRect.set(rect);
        } else {
            setDefaultCropRect();
        }
        overlayView.invalidate();
    }

    /** Loads the image at uri off the main thread and shows it; the crop window starts as set by setCropRect. */
    public void setImageUriAsync(final Uri uri) {
        final int generation = ++loadGeneration;
        final ContentResolver resolver = getContext().getContentResolver();
        startTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap decoded = null;
                try {
                    decoded = decode(resolver, uri);
                } catch (Exception e) {
                    Log.w(TAG, "could not load " + uri, e);
                }
                final Bitmap result = decoded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        endTask();
                        if (generation != loadGeneration || result == null) {
                            return;
                        }
                        originalBitmap = result;
                        degreesRotated = 0;
                        showBitmap(result);
                        applyRequestedCropRect();
                    }
                });
            }
        }, TAG + "-load").start();
    }

    /**
     * Crops the shown image to the crop window and writes it as JPEG to saveUri off the main thread, then tells
     * the OnCropImageCompleteListener on the main thread.
     */
    public void saveCroppedImageAsync(final Uri saveUri) {
        final Bitmap source = bitmap;
        final Rect rect = new Rect(cropRect);
        final ContentResolver resolver = getContext().getContentResolver();
        if (source == null || rect.isEmpty()) {
            deliverCropResult(new CropResult(null, new IllegalStateException("no image to crop")));
            return;
        }
        startTask();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CropResult result;
                try {
                    Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                    OutputStream out = resolver.openOutputStream(saveUri);
                    if (out == null) {
                        throw new IOException("cannot write to " + saveUri);
                    }
                    try {
                        if (!cropped.compress(Bitmap.CompressFormat.JPEG, SAVE_QUALITY, out)) {
                            throw new IOException("cannot compress the cropped image");
                        }
                    } finally {
                        out.close();
                    }
                    result = new CropResult(saveUri, null);
                } catch (Exception e) {
                    Log.w(TAG, "could not save the cropped image to " + saveUri, e);
                    result = new CropResult(null, e);
                }
                final CropResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        endTask();
                        deliverCropResult(finalResult);
                    }
                });
            }
        }, TAG + "-save").start();
    }

    private void deliverCropResult(CropResult result) {
        if (onCropImageCompleteListener != null) {
            onCropImageCompleteListener.onCropImageComplete(this, result);
        }
    }

    /** Decodes the image, sampled down so its longer side is at most MAX_DECODE_SIZE. */
    private static Bitmap decode(ContentResolver resolver, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            if (decoded == null) {
                throw new IOException("cannot decode " + uri);
            }
            return decoded;
        } finally {
            in.close();
        }
    }

    private static Bitmap rotated(Bitmap source, int degrees) {
        if (degrees == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private void showBitmap(Bitmap shown) {
        bitmap = shown;
        imageView.setImageBitmap(shown);
    }

    private void applyRequestedCropRect() {
        if (requestedCropRect != null && !requestedCropRect.isEmpty() && isInsideBitmap(requestedCropRect)) {
            cropRect.set(requestedCropRect);
            if (fixedAspectRatio) {
                fitCropRectToAspectRatio();
            }
        } else {
            setDefaultCropRect();
        }
        overlayView.invalidate();
    }

    private boolean isInsideBitmap(Rect rect) {
        return rect.left >= 0 && rect.top >= 0 && rect.right <= bitmap.getWidth() && rect.bottom <= bitmap.getHeight()
                && !rect.isEmpty();
    }

    /** The largest window of the aspect ratio (or the whole image if it is not fixed), centred. */
    private void setDefaultCropRect() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (fixedAspectRatio) {
            cropRect.set(0, 0, width, height);
            fitCropRectToAspectRatio();
        } else {
            cropRect.set(0, 0, width, height);
        }
    }

    /** Shrinks the crop window around its centre to the aspect ratio. */
    private void fitCropRectToAspectRatio() {
        if (cropRect.isEmpty()) {
            cropRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        int width = cropRect.width();
        int height = cropRect.height();
        if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
            width = Math.max(1, (int) ((long) height * aspectRatioX / aspectRatioY));
        } else {
            height = Math.max(1, (int) ((long) width * aspectRatioY / aspectRatioX));
        }
        int left = cropRect.centerX() - width / 2;
        int top = cropRect.centerY() - height / 2;
        cropRect.set(left, top, left + width, top + height);
        overlayView.invalidate();
    }

    private void startTask() {
        runningTasks++;
        updateProgressBar();
    }

    private void endTask() {
        runningTasks--;
        updateProgressBar();
    }

    private void updateProgressBar() {
        progressBar.setVisibility(showProgressBar && runningTasks > 0 ? View.VISIBLE : View.GONE);
    }

    /** Draws the crop window over the image and moves it when dragged. */
    private final class CropOverlayView extends View {

        private final Paint shadePaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path shadePath = new Path();
        private float lastX;
        private float lastY;
        private boolean dragging;

        CropOverlayView(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            shadePaint.setColor(Color.argb(119, 0, 0, 0));
            borderPaint.setColor(Color.argb(170, 255, 255, 255));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3 * density);
            guidelinePaint.setColor(Color.argb(170, 255, 255, 255));
            guidelinePaint.setStyle(Paint.Style.STROKE);
            guidelinePaint.setStrokeWidth(density);
        }

        /** Image pixels to this view's pixels, as the ImageView shows the image. */
        private Matrix imageToView() {
            Matrix matrix = new Matrix(imageView.getImageMatrix());
            matrix.postTranslate(imageView.getPaddingLeft(), imageView.getPaddingTop());
            return matrix;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null || cropRect.isEmpty()) {
                return;
            }
            RectF window = new RectF(cropRect);
            imageToView().mapRect(window);

            shadePath.reset();
            shadePath.setFillType(Path.FillType.EVEN_ODD);
            shadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (cropShape == CropShape.OVAL) {
                shadePath.addOval(window, Path.Direction.CW);
            } else {
                shadePath.addRect(window, Path.Direction.CW);
            }
            canvas.drawPath(shadePath, shadePaint);

            if (guidelines == Guidelines.ON) {
                for (int i = 1; i < 3; i++) {
                    float x = window.left + window.width() * i / 3f;
                    float y = window.top + window.height() * i / 3f;
                    canvas.drawLine(x, window.top, x, window.bottom, guidelinePaint);
                    canvas.drawLine(window.left, y, window.right, y, guidelinePaint);
                }
            }
            if (cropShape == CropShape.OVAL) {
                canvas.drawOval(window, borderPaint);
            } else {
                canvas.drawRect(window, borderPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null || cropRect.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    RectF window = new RectF(cropRect);
                    imageToView().mapRect(window);
                    dragging = window.contains(event.getX(), event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                    if (dragging) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return dragging;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (!dragging) {
                        return false;
                    }
                    Matrix viewToImage = new Matrix();
                    if (!imageToView().invert(viewToImage)) {
                        return true;
                    }
                    float[] delta = {event.getX() - lastX, event.getY() - lastY};
                    viewToImage.mapVectors(delta);
                    int dx = Math.round(delta[0]);
                    int dy = Math.round(delta[1]);
                    if (dx != 0 || dy != 0) {
                        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
                        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
                        cropRect.offset(dx, dy);
                        lastX = event.getX();
                        lastY = event.getY();
                        invalidate();
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    return true;
                default:
                    return dragging;
            }
        }
    }
}
