/*
 * Builds the slideshow's photo selection on MyApplication's shared list. The system picker adds
 * one or more images, and content URIs are first copied to files so each entry has a file path. A
 * new session empties the selection first. Edit mode keeps the current selection and returns
 * RESULT_OK, which Slide2Activity uses to refresh its preview.
 */
package com.video.slideshow.Activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.happy.birthday.movie.maker.birthdaysong.slideshow.maker.R;
import com.video.slideshow.MyApplication;

import app.adapter.SelectPicAdapter;
import model.PhotoItem;
import storage.StorageDirProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks the slideshow's photos with the system picker into MyApplication's selection, shown in a
 * strip where each can be removed. Next opens the reorder screen. Opened from the preview
 * ("extra_from_preview") it is in edit mode, and Done hands RESULT_OK back.
 */
public class SLideAlbum extends Activity {
    private static final int REQUEST_PICK = 1;

    public boolean isEditMode;
    public SelectPicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_album_activity);
        // Only the presence of the extra counts; its value is never read.
        isEditMode = getIntent().hasExtra("extra_from_preview");
        // In edit mode the preview's current photos are kept, so this screen extends the same
        // selection.
        if (!isEditMode) {
            // a new slideshow starts from no photos
            MyApplication.instance.resetSelection();
        }
        adapter = new SelectPicAdapter(this);
        // nothing is loaded here: the picks are in the selection already
        adapter.loadComplete = true;
        RecyclerView strip = (RecyclerView) findViewById(R.id.albumStrip);
        strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(adapter);
        findViewById(R.id.albumAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With EXTRA_ALLOW_MULTIPLE a picker can return several images in the ClipData; a
                // picker that returns one may put it only in getData.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_PICK);
            }
        });
        Button next = (Button) findViewById(R.id.albumNext);
        // The same button reads Done in edit mode and Next otherwise.
        next.setText(isEditMode ? R.string.done : R.string.slide_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditMode) {
                    // No data is sent back; the caller rereads the shared selection.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    startActivity(new Intent(SLideAlbum.this, ReArrangeActivity.class));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request, leaves the selection unchanged.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        ClipData clip = data.getClipData();
        // Both result shapes are handled: a single pick can come only through getData, and several
        // come through the ClipData.
        if (clip == null) {
            add(data.getData());
        } else {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(clip.getItemAt(i).getUri());
            }
        }
        // The whole strip is refreshed once after the batch has been appended, not after each
        // item.
        adapter.notifyDataSetChanged();
    }

    private void add(Uri uri) {
        PhotoItem photo = new PhotoItem();
        photo.path = "file".equals(uri.getScheme()) ? uri.getPath() : copy(uri);
        // Each added photo counts as selected once.
        photo.selectCount = 1;
        MyApplication.instance.selectedImages.add(photo);
    }

    // A picked photo that is not a file is copied into the app's folder.
    private String copy(Uri uri) {
        // System.nanoTime in the name keeps the copies from one batch of picks apart.
        File file = new File(StorageDirProvider.getDir(this), "picked" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[65536];
            // The copy runs in 64 KiB chunks and stops at end of stream, when read returns -1.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
