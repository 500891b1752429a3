/*
 * Saves bitmaps to the device media library, shares them through the system chooser, and converts
 * between byte arrays, strings, bitmaps and drawables. The byte-array and string overloads of
 * saveBitmap and shareBitmap decode their input with stringToByte and byteToBitmap, then call the
 * Bitmap overload. A string argument must therefore hold the image bytes one character per byte,
 * as byteToString produces them. shareBitmap first inserts the image into MediaStore, then hands
 * the resulting content Uri to a chooser started from the activity that ActivityLifecycleTracker
 * reports as current.
 */
package com.gallavik.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.gallavik.internal.ActivityLifecycleTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

public class ShareUtils {
    private final static String TAG = "ShareUtils.";

    public static void saveBitmap(Context context, byte[] bitmapData) {
        Bitmap bp = byteToBitmap(bitmapData);
        saveBitmap(context, bp);
    }

    public static void saveBitmap(Context context, String bitmapData) {
        byte[] data = stringToByte(bitmapData);
        Bitmap bp = byteToBitmap(data);
        saveBitmap(context, bp);
    }

    public static void saveBitmap(Context context, Bitmap bitmap) {
        LogUtils.d(TAG + "saveBitmap");

        // Below Android 10 (Q), the legacy insertImage call stores the image with empty title and
        // description and shows no toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            LogUtils.d(TAG + "Save bitmap use 29");
            //将图片保存到媒体库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
        }else{
            // From Q on, an empty ContentValues row is inserted to obtain a Uri and the bitmap is
            // written into it as JPEG at quality 90. A null bitmap leaves both the Uri and the
            // stream null, so the fail toast is shown.
            Uri imageUri = bitmap == null ? null : context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            // try-with-resources accepts a null resource and closes the stream only when one was
            // opened.
            try (OutputStream os = imageUri == null ? null : context.getContentResolver().openOutputStream(imageUri, "rw")) {
                if (os != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)){
                    LogUtils.d(TAG + "Save bitmap success");
                    Toast.makeText(context, "Save success!", Toast.LENGTH_SHORT).show();
                }else{
                    LogUtils.d(TAG + "Save bitmap fail");
                    Toast.makeText(context, "Save fail!", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                LogUtils.d(TAG + "Save bitmap error,e=" + e);
                e.printStackTrace();
            }
        }
    }

    public static void shareBitmap(Context context, byte[] bitmapData, String title) {
        Bitmap bp = byteToBitmap(bitmapData);
        shareBitmap(context, bp, title);
    }

    public static void shareBitmap(Context context, String bitmapData, String title) {
        byte[] data = stringToByte(bitmapData);
        Bitmap bp = byteToBitmap(data);
        shareBitmap(context, bp, title);
    }

    public static void shareBitmap(Context context, Bitmap bitmap, String title) {
        LogUtils.d(TAG + "shareBitmap");

        // Titles that are null, empty or one character long, such as "A", are replaced by the
        // default chooser title.
        if (title == null || title.length() <= 1) {
            title = "Share picture";
        }

        Activity appActivity = ActivityLifecycleTracker.getCurrentActivity();

        Intent share_intent = new Intent();//Intent就是我们要发送的内容
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        //先将图片保存到媒体库
        String url = MediaStore.Images.Media.insertImage(appActivity.getContentResolver(), bitmap, "IMG" + Calendar.getInstance().getTime(), null);
        if (url == null) {
            LogUtils.d(TAG + "Share bitmap fail");
            return;
        }
        Uri imageUri = Uri.parse(url);

        share_intent.setType("image/*");//设置分享内容的类型
        share_intent.putExtra(Intent.EXTRA_STREAM, imageUri);//添加分享内容
        //创建分享的Dialog

        share_intent = Intent.createChooser(share_intent, title);
        appActivity.startActivity(share_intent);
    }

    public static byte[] bitmapToByte(Bitmap btp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail but drops any transparency.
        btp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static String byteToString(byte[] data) {
        byte[] barr = new byte[data.length];
        System.arraycopy(data, 0, barr, 0, data.length);
        // ISO-8859-1 maps each byte to one character of the same value, so stringToByte gives back
        // the exact bytes; byte 0xE9 becomes U+00E9 and back.
        return new String(barr, StandardCharsets.ISO_8859_1);
    }

    public static byte[] stringToByte(String data) {
        return data.getBytes(StandardCharsets.ISO_8859_1);
    }

    public static Bitmap byteToBitmap(byte[] b) {
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public static Bitmap DrawableToBitmap(Drawable drawable) {
        // Needs a drawable with positive intrinsic size; drawables without one report -1 and
        // createBitmap then throws.
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones use RGB_565, at two bytes
        // per pixel instead of four.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;    // 取 drawable 的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);   // 建立对应 bitmap 的画布
        // Bounds must match the bitmap so the drawable fills the whole canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);  // 把 drawable 内容画到画布中
        return bitmap;
    }

    public static Drawable BitmapToDrawable(Bitmap bp) {
        return new BitmapDrawable(bp);
    }

    public static Drawable getAppIcon(Context context, String packaging_name) {
        Drawable appDrawAbleIcon;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo app_info = packageManager.getApplicationInfo(packaging_name, 0);
            // Returns null when no package with that name is installed.
            appDrawAbleIcon = app_info.loadIcon(packageManager);
            return appDrawAbleIcon;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.d(TAG + "Get AppIcon error,e=" + e);
        }
        return null;
    }
}
