// Stand-in for GalleryFinal (cn.finalteam:galleryfinal, not served by any registry): picks images
// through the system picker or camera (via PickerActivity) and crops them to the asked aspect,
// handing file paths back as PhotoInfo.
package cn.finalteam.galleryfinal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    static final int MODE_SINGLE = 0;
    static final int MODE_MULTI = 1;
    static final int MODE_CAMERA = 2;

    private static CoreConfig sConfig;
    static OnHanlderResultCallback sCallback;
    private static int sFileCount;

    public static void init(CoreConfig config) {
        sConfig = config;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(MODE_SINGLE, requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(MODE_MULTI, requestCode, maxSize, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(MODE_CAMERA, requestCode, 1, callback);
    }

    /**
     * Crops the centre of the image to aspectX:aspectY (the whole image if either is 0) into a new
     * file, at once and without a crop screen.
     */
    public static void openCrop(int requestCode, FunctionConfig config, String photoPath, OnHanlderResultCallback callback) {
        // Unlike GalleryFinal, which opens its own crop screen and reports back once the user
        // confirms, this decodes, crops and saves the image on the calling thread and calls the
        // callback before openCrop returns.
        Bitmap src = BitmapFactory.decodeFile(photoPath);
        if (src == null) {
            callback.onHanlderFailure(requestCode, "图片读取失败");
            return;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        if (config.aspectX > 0 && config.aspectY > 0) {
            if ((long) w * config.aspectY > (long) h * config.aspectX) {
                w = Math.max(1, (int) ((long) h * config.aspectX / config.aspectY));
            } else {
                h = Math.max(1, (int) ((long) w * config.aspectY / config.aspectX));
            }
        }
        Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        List<PhotoInfo> list = new ArrayList<>();
        try {
            list.add(toPhotoInfo(save(out)));
        } catch (IOException e) {
            callback.onHanlderFailure(requestCode, "图片保存失败");
            return;
        }
        callback.onHanlderSuccess(requestCode, list);
    }

    private static void open(int mode, int requestCode, int maxSize, OnHanlderResultCallback callback) {
        sCallback = callback;
        Intent intent = new Intent(sConfig.context, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_MODE, mode);
        intent.putExtra(PickerActivity.EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(PickerActivity.EXTRA_MAX_SIZE, maxSize);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sConfig.context.startActivity(intent);
    }

    static File newFile() {
        return new File(sConfig.context.getCacheDir(), "gf_" + System.currentTimeMillis() + "_" + (sFileCount++) + ".jpg");
    }

    static String save(Bitmap bitmap) throws IOException {
        File file = newFile();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    static PhotoInfo toPhotoInfo(String path) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        return info;
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
