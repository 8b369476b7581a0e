/*
 * Launches the camera and the gallery picker, decodes the returned images scaled to a target size,
 * and saves bitmaps as JPEG files. The camera writes its photo to a per-type file in the app's
 * temp directory. cameraIntent records that file in the static lastCameraFile,
 * getCarmeraTempBitmap later reads it, and delTempFile removes it. Both decoders first read only
 * the image bounds, then pick a power-of-two sample size with calculateInSampleSize, then decode
 * again. The save methods report success as the string "1" and failure as "0".
 */
package net.zalvovan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选图、图片解码与压缩保存
 * 拍照时图片先写到应用目录下的临时文件（每个 type 一个），再由 getCarmeraTempBitmap 读出
 */
public class NativeUtil {

    /**
     * Prefix of every camera temp file; latestTempFile considers only files whose names start with
     * it.
     */
    private static final String TEMP_NAME = "camera_temp_";
    /** 最近一次拍照使用的临时文件 */
    private static File lastCameraFile;

    /** 外部存储是否可用（保存图片前判断） */
    public static boolean avaiableMedia() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /** 保存图片到相册的权限使用说明 */
    public static String noticeSaveImage() {
        return "保存图片到手机相册需要使用存储权限，开启后才能把图片保存到相册。";
    }

    /** 应用自己的文件目录（以 / 结尾） */
    public static String getAppFileDirectory(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, so internal
        // storage is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    private static File tempDir(Context context) {
        File dir = new File(getAppFileDirectory(context), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static Intent cameraIntent(Activity activity, int type) {
        // Replaces the static path on every launch, so only the latest camera request can be read
        // back. The same type always maps to the same name, for example camera_temp_3.jpg for type
        // 3, so a repeat launch overwrites the earlier photo.
        lastCameraFile = new File(tempDir(activity), TEMP_NAME + type + ".jpg");
        // The authority must be the package name plus ".provider" to match the declared
        // FileProvider, and getUriForFile throws IllegalArgumentException for a file outside that
        // provider's configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", lastCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write access to the content URI to store the photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** 打开相机，结果回到 activity 的 onActivityResult */
    public static void openCarmera(Activity activity, int requestCode, int type) {
        activity.startActivityForResult(cameraIntent(activity, type), requestCode);
    }

    /** 打开相机，结果回到 fragment 的 onActivityResult */
    public static void openCarmera(Activity activity, int requestCode, Fragment fragment, int type) {
        fragment.startActivityForResult(cameraIntent(activity, type), requestCode);
    }

    private static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /** 打开相册选图 */
    public static void openPicPickActivity(Activity activity, int requestCode, int type) {
        activity.startActivityForResult(pickIntent(), requestCode);
    }

    public static void openPicPickActivity(Activity activity, int requestCode, Fragment fragment, int type) {
        fragment.startActivityForResult(pickIntent(), requestCode);
    }

    /** 读出最近一次拍照的图片，没有则返回 null */
    public static Bitmap getCarmeraTempBitmap(Context context) {
        if (lastCameraFile == null) {
            // When the static field is null, for example in a new process or after delTempFile,
            // falls back to the most recently modified temp file on disk.
            lastCameraFile = latestTempFile(context);
        }
        if (lastCameraFile == null || !lastCameraFile.exists()) {
            return null;
        }
        DisplayHolder d = new DisplayHolder(context);
        // Uses the screen size as the decode target so a full-resolution photo is not loaded
        // whole.
        return decodeSampledBitmapFromFile(lastCameraFile.getAbsolutePath(), d.width, d.height);
    }

    /** 临时目录中最近修改的拍照临时文件，没有则返回 null */
    private static File latestTempFile(Context context) {
        File[] files = tempDir(context).listFiles();
        if (files == null) return null;
        File latest = null;
        for (File f : files) {
            // A file replaces the current pick only when it is strictly newer, so on equal times
            // the earlier-listed file is kept.
            if (f.getName().startsWith(TEMP_NAME) && (latest == null || f.lastModified() > latest.lastModified())) {
                latest = f;
            }
        }
        return latest;
    }

    /** 删除拍照临时文件 */
    public static void delTempFile() {
        if (lastCameraFile != null && lastCameraFile.exists()) {
            lastCameraFile.delete();
        }
        lastCameraFile = null;
    }

    /** 按目标尺寸采样解码 uri 指向的图片；uri 打不开时抛出 FileNotFoundException（调用方提示重试） */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        if (uri == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream itself throws FileNotFoundException for a missing target; a null stream
        // or a null uri makes the method return null instead.
        if (in == null) return null;
        BitmapFactory.decodeStream(in, null, options);
        closeQuietly(in);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) return null;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        closeQuietly(in);
        return bitmap;
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // A target of zero or less in either dimension turns scaling off.
        if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        // Doubles the factor while half of the next size still covers both targets. For example,
        // an image 3000 wide and 4000 high with a 1080 by 1920 target: 1500 and 2000 both fit,
        // giving 2. Next, 1000 is below 1920, so the result stays 2. If the bounds pass failed,
        // outWidth and outHeight are -1, and the result stays 1.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** 压缩成 jpeg 写到 filePath，成功返回 "1"，失败返回 "0" */
    public static String compressBitmap(Bitmap bitmap, int quality, String filePath) {
        if (bitmap == null) return "0";
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            // Creates missing parent folders so a path into a new folder can still be written.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            // A false return from compress, like an IOException, maps to "0".
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? "1" : "0";
        } catch (IOException e) {
            e.printStackTrace();
            return "0";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 压缩保存；isDelete 为 true 时保存后删除拍照临时文件 */
    public static String myCompressBitmap(Bitmap bitmap, int quality, String filePath, boolean isDelete) {
        String result = compressBitmap(bitmap, quality, filePath);
        if (isDelete) {
            // The temp photo is removed whether or not the save succeeded.
            delTempFile();
        }
        return result;
    }

    /** 压缩保存，文件超过 maxSizeKb 时逐步降低质量重压 */
    public static String myCompressBitmap(Bitmap bitmap, int quality, String filePath, boolean isDelete, int maxSizeKb) {
        String result = compressBitmap(bitmap, quality, filePath);
        File file = new File(filePath);
        int q = quality;
        // Multiplying by 1024L keeps the byte limit in long range. Each pass rewrites the same
        // file at 10 lower quality, stopping at quality 10, on failure, or once the file fits.
        // Starting at 80 and staying too large, it tries 70 down to 10, then returns "1" even if
        // the file is still over the limit.
        while ("1".equals(result) && file.length() > maxSizeKb * 1024L && q > 10) {
            q -= 10;
            result = compressBitmap(bitmap, q, filePath);
        }
        if (isDelete) {
            delTempFile();
        }
        return result;
    }

    /**
     * Holds the screen's pixel width and height in its current orientation, used as the decode
     * target.
     */
    private static class DisplayHolder {
        int width;
        int height;

        DisplayHolder(Context context) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
    }
}
