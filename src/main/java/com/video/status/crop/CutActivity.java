/*
 * Lets the user frame one picture at the app's output aspect ratio and returns the saved file's
 * path to the caller. onCreate decodes the image named by the "mUrl" extra, sizes the preview
 * frame to the output ratio within the screen, and starts in crop mode. The mode buttons switch
 * between the crop view and a fitted preview whose zoom comes from the seek bar. Done runs
 * SaveCropTask, which captures the crop or a snapshot of the frame, scales it to the output size
 * and writes it under ".Crop". finishWithResult then returns RESULT_OK with "cropUrl", or
 * RESULT_CANCELED.
 */
package com.video.status.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.video.slideshow.MyApplication;
import com.video.status.activity.ExportActivity;

import imaging.ImageInfo;
import imaging.ImageLoader;

import storage.StorageDirProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutActivity extends Activity {

    public ImageCropView cropView;
    public RelativeLayout imageContainer;
    public FrameLayout fullContainer;
    public ImageView originalImage;
    public ImageView resultImage;
    public SeekBar zoomSeekBar;

    /**
     * Written by SaveCropTask.doInBackground and read by its onPostExecute.
     */
    public Bitmap croppedBitmap;
    public TextView cropModeButton;
    public TextView fullModeButton;
    public ImageView backButton;
    public ImageView doneButton;


    public ProgressDialog progressDialog;

    /**
     * Decoded once in onCreate and reused by every full-mode render.
     */
    public Bitmap sourceBitmap;
    public Uri imageUri;
    public String imagePath;
    /**
     * True shows the crop view and false the fitted frame; SaveCropTask reads it to choose how to
     * capture.
     */
    public boolean cropMode = true;


    public MyApplication app;
    public ImageInfo imageInfo;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_crop_activity);

        //init views
        cropModeButton = findViewById(R.id.magicCrop);
        fullModeButton = findViewById(R.id.magicFull);
        backButton = findViewById(R.id.statusBack);
        cropView = findViewById(R.id.magicCropView);
        doneButton = findViewById(R.id.magicDone);
        originalImage = findViewById(R.id.magicCropView4);
        resultImage = findViewById(R.id.magicCropView3);
        fullContainer = findViewById(R.id.magicCropView2);
        imageContainer = findViewById(R.id.magicCropView1);
        zoomSeekBar = findViewById(R.id.magicSeekBar);


        app = MyApplication.instance;

        Intent intent = getIntent();

        imageUri = intent.getParcelableExtra("mUrl");

        // Carries the output size from MyApplication and a file name from
        // ExportActivity.selectedIndex; index 3 gives "image3.png". That name becomes the saved
        // file's name.
        imageInfo = new ImageInfo(app.outputHeight, "image" + ExportActivity.selectedIndex + ".png", app.outputWidth);
        // The URI's string form is used directly as a file path for decoding and for the crop
        // view.
        imagePath = imageUri.toString();
        sourceBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) fullContainer.getLayoutParams();


        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Portrait: fill the screen width and derive the height from the output ratio. On a
        // 1080x1920 screen with 720x1280 output, height = 1080*1280/720 = 1920; multiplying before
        // the integer division keeps precision.
        if (width < height) {


            //full width
            layoutParams.width = width;
            layoutParams.height = width * imageInfo.height / imageInfo.width;

        } else {

            //full height
            layoutParams.width = height * imageInfo.width / imageInfo.height;
            layoutParams.height = height;
        }


        fullContainer.setLayoutParams(layoutParams);
        applyCropMode(cropMode);


        cropModeButton.setOnClickListener(new CropModeClickListener());
        fullModeButton.setOnClickListener(new FullModeClickListener());
        doneButton.setOnClickListener(new DoneClickListener());
        backButton.setOnClickListener(new BackClickListener());

        // setMin needs API 26; on older versions the minimum stays 0, which onStopTrackingTouch
        // maps to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            zoomSeekBar.setMin(1);
        }

        // Range is up to 25, and the slider starts at 10.
        zoomSeekBar.setMax(25);
        zoomSeekBar.setProgress(10);

        zoomSeekBar.setOnSeekBarChangeListener(new CropSeekListener());

        //progress dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Resets both buttons to the unselected background, highlights the active one, and shows only
     * that mode's view.
     */
    public void applyCropMode(boolean cropMode) {

        fullModeButton.setBackgroundResource(R.drawable.crop1_files);
        cropModeButton.setBackgroundResource(R.drawable.crop1_files);

        if (cropMode) {
            cropModeButton.setBackgroundResource(R.drawable.crop2_files);

            cropView.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);

            //setup WYSIWYG view
            cropView.setImageFilePath(imagePath);
            cropView.setAspectRatio(imageInfo.width, imageInfo.height);


        } else {
            fullModeButton.setBackgroundResource(R.drawable.crop2_files);

            cropView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);

            // The slider is reset to 10, but this first render uses zoom 5 until the user releases
            // the slider.
            zoomSeekBar.setProgress(10);

            ImageLoader imageLoader = new ImageLoader(getApplicationContext());
            imageLoader.bitmap = sourceBitmap;
            imageLoader.zoom = 5;
            imageLoader.fitToView = true;
            imageLoader.into(resultImage);


            // The unscaled original is shown from the URI beside the fitted result.
            originalImage.setImageURI(imageUri);
        }
    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            onBackPressed();
        }
    }

    public class CropModeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The zoom slider only affects full mode, so it is hidden here and shown again by
            // FullModeClickListener.
            zoomSeekBar.setVisibility(View.GONE);
            cropMode = true;
            applyCropMode(cropMode);
        }
    }

    public class FullModeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            zoomSeekBar.setVisibility(View.VISIBLE);
            cropMode = false;
            applyCropMode(cropMode);
        }
    }

    public class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A new task is created on each tap; its onPreExecute hides Done.
            SaveCropTask saveCropTask = new SaveCropTask();
            saveCropTask.execute();
        }
    }

    public class CropSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        /**
         * The image is re-rendered only when the finger lifts, because onProgressChanged does
         * nothing.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            progress = progress == 0 ? 1 : progress;

            ImageLoader imageLoader = new ImageLoader(getApplicationContext());
            imageLoader.bitmap = sourceBitmap;
            // After the line above maps 0 to 1, values 1 to 24 pass through and 25 takes the else
            // branch, so zoom stays within 1 to 25.
            imageLoader.zoom = progress < 25 && progress > 0 ? progress : 25;
            imageLoader.fitToView = true;
            imageLoader.into(resultImage);
        }
    }


    public class SaveCropTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            //show progress
            progressDialog.show();

            doneButton.setVisibility(View.GONE);


        }

        @Override
        public Void doInBackground(Void... voids) {

            Bitmap image;

            // Crop mode takes the crop view's selection as the bitmap.
            if (cropMode) {
                image = cropView.getCroppedImage();
            } else {
                View view = fullContainer;
                // Re-measures the frame exactly at its current measured size and lays it out in
                // place, so width and height are valid before drawing.
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                view.layout(
                        view.getLeft(),
                        view.getTop(),
                        view.getLeft() + view.getMeasuredWidth(),
                        view.getTop() + view.getMeasuredHeight());

                image = Bitmap.createBitmap(
                        view.getWidth(),
                        view.getHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(image);
                // Shifting by the negative scroll puts the visible part at the bitmap's origin.
                canvas.translate(-view.getScrollX(), -view.getScrollY());
                view.draw(canvas);
            }

            // Both paths are scaled to the output size with filtering; a 1080x1920 capture becomes
            // 720x1280 when that is the output size.
            croppedBitmap = Bitmap.createScaledBitmap(image, app.outputWidth, app.outputHeight, true);

            return null;
        }

        @SuppressLint({"ShowToast"})
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            String outputUrl;

            String imgName = imageInfo.name;


            String fileText = ".Crop";
            Bitmap thumbnail = croppedBitmap;

            // The file goes to storageDir/.Crop/<imageInfo name>.
            File storageDir = StorageDirProvider.getDir(CutActivity.this);

            String outputFolderPath = new File(storageDir, fileText).getAbsolutePath();


            File destination = new File(outputFolderPath);

            //create directory
            if (!destination.exists()) {
                destination.mkdirs();
            }

            //create file
            File f = new File(destination, imgName);

            try {
                // An existing file for the same index is deleted so the new crop replaces it.
                if (f.exists()) {

                    f.delete();
                }

                Log.e("spiderSaveFileNAme", (imgName + " == " + f.getAbsolutePath()));
                FileOutputStream fos = new FileOutputStream(f);
                // Written as JPEG at quality 100.
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();


                String imgPath = f.getAbsolutePath();
                Log.e("spiderSaveFileNAme", "Image : " + imgPath);
                outputUrl = imgPath;
            } catch (FileNotFoundException e) {
                // A failed write leaves outputUrl null, which makes finishWithResult return a
                // cancelled result.
                outputUrl = null;
                e.printStackTrace();
            } catch (IOException e) {
                outputUrl = null;
                e.printStackTrace();
            }


            // finish() does not stop this method, so the dialog is still dismissed below.
            finishWithResult(outputUrl, outputUrl == null);

            //hide loader
            if (progressDialog != null | progressDialog.isShowing()) {
                progressDialog.cancel();
            }


        }
    }

    /**
     * Sets RESULT_OK with the "cropUrl" extra only when cancel is false; otherwise it sets
     * RESULT_CANCELED with a bare intent. It then finishes the activity.
     */
    public void finishWithResult(String url, boolean cancel) {

        Intent resultIntent = new Intent();

        int result = RESULT_CANCELED;

        if (!cancel) {
            result = RESULT_OK;
            resultIntent.putExtra("cropUrl", url);
        }

        setResult(result, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then finishWithResult is called with cancel set to
        // true.
        super.onBackPressed();
        finishWithResult(null, true);
    }
}
