// Stand-in for GalleryFinal (cn.finalteam:galleryfinal, not served by any registry): an invisible
// activity that opens the system image picker (ACTION_GET_CONTENT image/*) or the camera
// (ACTION_IMAGE_CAPTURE), turns the answer into file paths and calls GalleryFinal's callback.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PickerActivity extends Activity {
    static final String EXTRA_MODE = "gf_mode";
    static final String EXTRA_REQUEST_CODE = "gf_request_code";
    static final String EXTRA_MAX_SIZE = "gf_max_size";

    private int mRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        if (savedInstanceState != null) {
            return;
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, GalleryFinal.MODE_SINGLE);
        Intent intent;
        if (mode == GalleryFinal.MODE_CAMERA) {
            // No output file is given to the camera, so it answers with only its small thumbnail,
            // which is saved below; GalleryFinal's camera mode hands the camera an output file and
            // gets the full-size photo back.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == GalleryFinal.MODE_MULTI);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (RuntimeException e) {
            // No picker or camera app, or the camera permission is missing.
            finish();
            GalleryFinal.sCallback.onHanlderFailure(mRequestCode, "无法打开相册或相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
        List<PhotoInfo> list = new ArrayList<>();
        try {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // The system picker does not stop the user at maxSize the way GalleryFinal's own
                // grid does, so any picks beyond max are dropped here without notice, keeping the
                // first ones in the picker's order.
                for (int i = 0; i < clip.getItemCount() && list.size() < max; i++) {
                    list.add(GalleryFinal.toPhotoInfo(toPath(clip.getItemAt(i).getUri())));
                }
            } else if (data.getData() != null) {
                list.add(GalleryFinal.toPhotoInfo(toPath(data.getData())));
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // The camera answers with a thumbnail when no output file was given.
                list.add(GalleryFinal.toPhotoInfo(GalleryFinal.save((Bitmap) data.getExtras().get("data"))));
            }
        } catch (IOException e) {
            GalleryFinal.sCallback.onHanlderFailure(mRequestCode, "图片读取失败");
            return;
        }
        if (!list.isEmpty()) {
            GalleryFinal.sCallback.onHanlderSuccess(mRequestCode, list);
        }
    }

    /** A file Uri gives its path; any other Uri is copied into a cache file. */
    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = GalleryFinal.newFile();
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
