/*
 * Image helpers for an Android app: encoding bitmaps as PNG bytes, hex or Base64; turning file or
 * content URIs into paths or display names; decoding and downloading bitmaps and drawables;
 * compressing images into files; rounding corners; and sizing an ImageView after an OkGo download.
 * Decoders that subsample use two passes: a bounds-only decode fills outWidth/outHeight, then a
 * second decode applies inSampleSize. Most methods are static and share no state. The instance
 * methods scaleAndCompress and compressByQuality read the private format field, which only
 * setFormatFromPath changes, so that call must come first for the file's extension to count. The
 * class also slices URL lists into NewsImage objects and has leap-year helpers.
 */
package com.ralmelor.elves.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.nanchen.compresshelper.CompressHelper;
import com.ralmelor.elves.Bean.NewsImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class BitmapUtils {

    /**
     * Digits indexed by nibble value 0 to 15, upper case, used by appendHexByte.
     */
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    //bitmap多种用法
    public static byte[] toPngBytes(Bitmap bm) {
        // PNG is lossless, so Bitmap.compress ignores the quality value 20 and the full PNG stream
        // is returned.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 20, stream);
        return stream.toByteArray();
    }

    /**
     * Null gives an empty string; otherwise two upper-case characters per byte, e.g. {0x1F,
     * (byte)0xA0} gives "1FA0", with the buffer pre-sized to length * 2.
     */
    public static String toHexString(byte[] buffer) {
        if (buffer == null ) {
            return "";
        }
        StringBuffer strBuf = new StringBuffer(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            appendHexByte(strBuf, buffer[i]);
        }
        return strBuf.toString();
    }

    private static void appendHexByte(StringBuffer sb, byte b) {
        // b >> 4 sign-extends a negative byte, and the 0xf mask keeps only the high nibble:
        // (byte)0xA0 >> 4 is -6, and -6 & 0xf is 10, which gives 'A'.
        sb.append(HEX_DIGITS.charAt((b >> 4) & 0xf));
        sb.append(HEX_DIGITS.charAt(b & 0xf));
    }

    /**
     * A null Uri gives null. A Uri with no scheme or the file scheme returns its own path. The
     * content scheme returns the MediaStore DATA column of the first row. Any other scheme, an
     * empty cursor or a missing column leaves the result null.
     */
    public static String resolveUriPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String imgPath = null;
        if (scheme == null) {
            imgPath = uri.getPath();
        }else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            imgPath = uri.getPath();
        }else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String [] proj={MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if( cursor != null ){
                if (cursor.moveToFirst())  {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column, so the path
                    // stays null instead of the read throwing.
                    if (column_index > -1) {
                        imgPath = cursor.getString(column_index);
                    }
                }
                cursor.close();
            }
        }
        return imgPath;
    }

    /**
     * Only the "file" scheme yields a path. Any other scheme returns the display name
     * (OpenableColumns.DISPLAY_NAME) of the first row the provider answers.
     */
    public static String getPathFromUri(Uri uri, Context context) {
        try {
            // FileNotFoundException, declared by queryDisplayName, is turned into a null result
            // here.
            if (uri.getScheme().equals("file")) {
                return uri.getPath();
            } else {
                return queryDisplayName(uri, context);
            }
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Asks the provider for all columns and reads DISPLAY_NAME from the first row; a null cursor
     * gives null, and the cursor is closed in finally on every other path.
     */
    private static String queryDisplayName(final Uri uri, Context context)
            throws FileNotFoundException {
        Cursor cursor = context.getContentResolver().query(uri,
                null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            cursor.moveToFirst();
            String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

            return displayName;
        } finally {
            cursor.close();
        }
    }

    /**
     * The first decode, with inJustDecodeBounds set, only fills outWidth/outHeight and returns no
     * pixels. The sample size is then chosen for a 95x120 target, and the second decode returns
     * the subsampled bitmap, or null if the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, 95, 120);
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns 1 when the image fits within reqWidth x reqHeight. Otherwise it returns the smaller
     * of the rounded height and width ratios. Example: a 1000x1200 image against 95x120 gives a
     * width ratio of round(10.53) = 11 and a height ratio of round(10.0) = 10, so the result is
     * 10. BitmapFactory documents that it rounds inSampleSize down to a power of two.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Scaling starts as soon as either dimension is larger than its target.
        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Opens the URL, decodes the response stream and closes it in finally. Any IOException,
     * including a malformed URL, is printed and null is returned. Null also comes back when the
     * body is not a decodable image. The call blocks on network I/O, and Android throws
     * NetworkOnMainThreadException if it runs on the main thread.
     */
    public static Bitmap downloadBitmap(String pathStr) {
        Bitmap bitmap = null;
        URL url = null;
        try {
            url = new URL(pathStr);
            URLConnection connection = url.openConnection();
            connection.connect();
            InputStream is = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //图片=====比例及质量压缩======
    public Bitmap scaleAndCompress(Bitmap image) {
        // First encodes the bitmap as JPEG at quality 100 to measure its size.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //把位图的压缩信息写入到一个指定的输出流中
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //判断baos的字节长度除以1024是否大于1024
        if( (baos.toByteArray().length/1024) >1024 ) {
            baos.reset();//清除流内容
            image.compress(format == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeStream returns null and only fills the options.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, options);
        options.inJustDecodeBounds = false;

        // The bounds here are the encoded image's width and height, measured against a 480-wide,
        // 800-high target.
        int w = options.outWidth;
        int h = options.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;//be=1表示不缩放
        // Landscape 1920x1080: w > h and 1920 > 480, so be = (int)(1920 / 480) = 4. Portrait
        // 1080x1920 takes the next branch: be = (int)(1920 / 800) = 2. A square image matches
        // neither branch and stays at 1.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (options.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (options.outHeight / hh);
        }
        // Keeps the sample size at least 1.
        if (be <= 0)
            be = 1;
        options.inSampleSize = be;//设置缩放比例
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, options);
        //压缩好比例大小后再进行质量压缩
        return compressByQuality(bitmap);
    }

    //图片质量压缩====从100每次减10直到100k以内
    public Bitmap compressByQuality(Bitmap bitmap) {
        // The first encode uses the format chosen by setFormatFromPath (0 means PNG), and the loop
        // below runs only if this output is over 100 KB.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, baos);
        // This is the JPEG quality, not a BitmapFactory.Options object.
        int options = 100;
        // Sizes are compared in whole KB, so the loop stops once the output is at most 103,423
        // bytes (100 * 1024 + 1023), or after the pass at quality 0. Every pass in the loop writes JPEG, whatever format is set.
        // The first pass uses quality 100, because options is lowered only after compress runs.
        while ( (baos.toByteArray().length / 1024) > 100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩除以1024
            baos.reset(); //重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Decodes the final bytes with default options, so the caller gets a new Bitmap rather
        // than the argument.
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Reads the last "/" segment case-insensitively. A segment containing ".png" sets format to 0,
     * and ".jpg" or ".jpeg" sets it to 1. PNG is tested first, so "a.png.jpg" gives 0. Null, empty
     * or other names leave format unchanged.
     */
    public void setFormatFromPath(String picPath) {
        if (picPath == null) {
            return;
        }
        if (picPath.equals("")) {
            return;
        }
        String[] spt = picPath.split("/");
        String lastPath;
        // For "/sdcard/a/b.JPG" the split ends in "b.JPG", which selects JPEG.
        if (spt.length > 0) {
            lastPath = spt[spt.length - 1];
        } else {
            lastPath = spt[0];
        }
        if (lastPath.toLowerCase().contains(".png")) {
            format = 0;
        } else if (lastPath.toLowerCase().contains(".jpg") || lastPath.toLowerCase().contains(".jpeg")) {
            format = 1;
        }
    }

    /**
     * 0 selects PNG and 1 selects JPEG in scaleAndCompress and compressByQuality. As an int field
     * it starts at 0, so PNG is used until setFormatFromPath finds a JPEG extension.
     */
    private int format;



    /**
     * Same steps as downloadBitmap: connect, decode, close in finally, and return null on
     * IOException or an undecodable body.
     */
    public static Bitmap fetchBitmap(String http) {
        URL url = null;
        Bitmap bm = null;
        try {
            url = new URL(http);
            URLConnection urlCnn = url.openConnection();
            urlCnn.connect();
            InputStream is = urlCnn.getInputStream();
            try {
                bm = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }


    /**
     * The "background.jpg" argument is only the source name the Drawable records; nothing is read
     * from a file of that name. Returns null on IOException or an undecodable stream.
     */
    public static Drawable downloadDrawable(String urlString) {
        Drawable drawable = null;
        URL url = null;
        try {
            url = new URL(urlString);
            URLConnection connection = url.openConnection();
            connection.connect();
            InputStream is = connection.getInputStream();
            try {
                drawable = Drawable.createFromStream(is, "background.jpg");
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Subsamples the source for a 100x120 target, then writes it as JPEG at quality 50 into the
     * app's private files directory as "elves-" + DateUtil.getCurrentTimeString() + ".jpg". The
     * File for that path is returned; the boolean from saveBitmapAsJpeg is not checked.
     */
    public static File compressToAppFile(Context context, String srcPath) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);

        options.inSampleSize = calculateInSampleSize(options, 100, 120);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);

        String savePath = context.getFilesDir() + File.separator + "elves-" + DateUtil.getCurrentTimeString() + ".jpg";
        saveBitmapAsJpeg(bitmap, savePath);

        File compressedImage = new File(savePath);
        return compressedImage;
    }


    /**
     * For an existing file, CompressHelper limits the image to 720x960 and writes a quality-80
     * JPEG under the original name into the public Pictures directory. A null or missing file
     * returns a relative File named "elves_error.jpg" that is never created, so callers can test
     * exists() to tell the cases apart.
     */
    public static File compressFile(Context context, File oldFile) {
        File newFile = null;
        if( oldFile != null && oldFile.exists() ) {

            newFile =
                    new CompressHelper.Builder(context)
                            .setMaxWidth(720.0F)
                            .setMaxHeight(960.0F)
                            .setQuality(80)
                            .setFileName(oldFile.getName())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .build()
                            .compressToFile(oldFile);
        } else {
            newFile = new File("elves_error.jpg");
        }
        return newFile;
    }

    /**
     * Uses the same "elves_error.jpg" fallback for a missing path; otherwise CompressHelper's
     * default settings are applied with the application context.
     */
    public static File compressPath(Context context, String srcPath) {
        File file = new File(srcPath);
        File newFile = null;
        if( !file.exists() ) {
            newFile = new File("elves_error.jpg");
        } else {
            newFile = CompressHelper.getDefault(context.getApplicationContext()).compressToFile(file);
        }
        return newFile;
    }


    /**
     * Writes the bitmap as quality-50 JPEG. Returns false if the file can't be opened, and
     * otherwise whatever compress reports. The stream is closed in finally, and a failed close is
     * only printed.
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String filePath) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The BitmapDrawable decodes the stream in its constructor, so the stream can be closed before
     * getBitmap is read.
     */
    public static Bitmap decodeRawResource(Context context, int resid) {
        InputStream is = context.getResources().openRawResource(resid);
        BitmapDrawable bd = new BitmapDrawable(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bd.getBitmap();
    }

    /**
     * Draws an opaque rounded rectangle onto a transparent ARGB_8888 canvas, then draws the source
     * with SRC_IN. Only source pixels inside the rounded shape remain, and the corners stay
     * transparent. pixels is used as both the x and y radius.
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
        //创建一个和原始位图相同大小位图
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //创建一个和原始位图相同大小画布
        Canvas canvas = new Canvas(output);

        // SRC_IN keeps the source colour wherever the mask has alpha, so only this colour's full
        // alpha matters, not its RGB.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);//设置画笔无锯齿
        // Starts from fully transparent pixels so that the area outside the rounded rectangle ends
        // with alpha 0.
        canvas.drawARGB(0, 0, 0, 0); //填充整个Canvas

        //设置画笔颜色
        paint.setColor(color);
        //drawRoundRect的第2,3个参数一样则画的是正圆的一角，如果不同则是椭圆的一角
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);//画圆角

        //这一句玄机般的代码,作用是取两层绘制交集. 显示上层
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // The source and destination rectangles are the same size, so the bitmap is drawn 1:1
        // without scaling.
        canvas.drawBitmap(bitmap, src, rect, paint);//将原始位图画在画布上

        return output;
    }

    /**
     * Chooses a scale factor so the source fits inside dstWidth x dstHeight with its aspect ratio
     * kept. When the source is flatter than the box, width governs: a 2000x1000 source into
     * 400x400 compares 2.0 > 1.0, so the scale is 2000 / 400 = 5.
     */
    private float calculateScale(String src, int dstWidth, int dstHeight) {
        float scale;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        if ((float) srcWidth / (float) srcHeight > (float) dstWidth / dstHeight) {
            //如果源图片更扁,以宽度为准
            scale = (float) srcWidth / (float) dstWidth;
        } else {
            scale = (float) srcHeight / (float) dstHeight;
        }
        return scale;
    }

    /**
     * Uses the same fit rule as calculateScale and returns {width, height}, truncated. A 2000x1000
     * source into 400x400 gives scale 5 and {400, 200}. A 1000x2000 source compares 0.5 > 1.0,
     * which is false, so height governs: scale 5 and {200, 400}.
     */
    public static int[] getScaledSize(String src, int dstWidth, int dstHeight) {

        float scale;
        int srcWidth, srcHeight;
        int []r = new int[2];

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        srcWidth = options.outWidth;
        srcHeight = options.outHeight;

        // dstWidth is cast first, so dstWidth / dstHeight is float division rather than integer
        // division.
        if ((float) srcWidth / (float) srcHeight > (float) dstWidth / dstHeight) {
            scale = (float) srcWidth / (float) dstWidth;
        } else {
            scale = (float) srcHeight / (float) dstHeight;
        }
        r[1] = (int) ((float) srcHeight / scale);
        r[0] = (int) ((float) srcWidth / scale);
        return r;
    }

    /**
     * Downloads url to a file with OkGo and, in the callback, decodes it only to read its size.
     * The ImageView is given targetWidth and a height that keeps the aspect ratio, then
     * ImageLoader2 loads the same url into it. layoutType picks the params class: 0 LinearLayout,
     * 1 FrameLayout, 2 RelativeLayout; any other value leaves the ImageView's params unchanged.
     */
    public static void loadScaledImage(Context context, String url, int targetWidth, int minHeight,
                                       int layoutType, ImageView imageView, View view) {

        OkGo.<File>get(url).execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                // An undecodable download returns early and leaves both views untouched.
                Bitmap bmp = BitmapFactory.decodeFile(response.body().getPath());
                if (bmp == null) {
                    return;
                }
                int height_temp = bmp.getHeight();
                int width_temp = bmp.getWidth();
                // Multiplying before dividing keeps precision in integer math: a 1200x800 image
                // with targetWidth 600 gives (800 * 600) / 1200 = 400.
                int height_temp_1 = (height_temp * targetWidth) / width_temp;

                // The params subtype has to match the ImageView's parent, because the parent reads
                // its children's params as its own LayoutParams type during layout.
                if (layoutType == 0) {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(targetWidth, height_temp_1);

                    Logger.infoTagged("--->", "==========view.width= " + linearParams.width + " height= "
                            + linearParams.height + " height_temp_1= " + height_temp_1 + " url= " + url);

                    imageView.setLayoutParams(linearParams);

                } else if (layoutType == 1) {
                    FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(targetWidth, height_temp_1);
                    imageView.setLayoutParams(linearParams);

                } else if (layoutType == 2) {
                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(targetWidth, height_temp_1);
                    imageView.setLayoutParams(linearParams);
                }

                ImageLoader2.loadImage(context, imageView, url);
                imageView.invalidate();

                if (view != null) {
                    // This changes the existing params object in place and then applies it with
                    // setLayoutParams.
                    ViewGroup.LayoutParams linearParams = view.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;// 控件的高强制设成MATCH_PARENT
                    linearParams.width = targetWidth;// 控件的宽强制设成targetWidth
                    view.setLayoutParams(linearParams);
                    view.invalidate();
                }
            }
        });
    }


    /**
     * Every case, including default, calls takeImagesUpTo(type, images), so the result depends
     * only on type.
     */
    public static List<NewsImage> pickNewsImages(int type, List<String> images) {
        List<NewsImage> reqImages = new ArrayList<>();

        switch (type) {
            case 1:
                reqImages = takeImagesUpTo(1, images);
                break;
            case 2:
                reqImages=takeImagesUpTo(2, images);
                break;
            case 3:
                reqImages=takeImagesUpTo(3, images);
                break;
            case 4:
                reqImages=takeImagesUpTo(4, images);
                break;
            case 5:
                reqImages=takeImagesUpTo(5, images);
                break;
            case 6:
                reqImages=takeImagesUpTo(6, images);
                break;
            case 7:
                reqImages=takeImagesUpTo(7, images);
                break;
            case 8:
                reqImages=takeImagesUpTo(8, images);
                break;
            case 9:
                reqImages=takeImagesUpTo(9, images);
                break;
            default:
                reqImages=takeImagesUpTo(type, images);
                break;
        }
        return reqImages;
    }
    /**
     * Wraps the first maxIndex URLs, in order, as NewsImage objects. For example, maxIndex 3 with
     * five URLs keeps the first three, and with two URLs keeps both. maxIndex above 9 keeps every
     * URL. Zero, a negative value, or a list for which UiHelper.isNotEmpty is false gives an empty
     * list.
     */
    private static List<NewsImage> takeImagesUpTo(int maxIndex, List<String> images) {
        List<NewsImage> reqImages=new ArrayList<>();
        if (maxIndex==1&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                // i <= 0 admits only index 0, although the loop still walks the whole list.
                if (i<=0){
                    NewsImage newsImage = new NewsImage();
                    newsImage.setUrl(images.get(i));
                    reqImages.add(newsImage);
                }
            }
        }
        if (maxIndex==2&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                if (i<=1){
                    NewsImage newsImage = new NewsImage();
                    newsImage.setUrl(images.get(i));
                    reqImages.add(newsImage);
                }
            }
        }
        if (maxIndex==3&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                if (i<=2){
                    NewsImage newsImage = new NewsImage();
                    newsImage.setUrl(images.get(i));
                    reqImages.add(newsImage);
                }
            }
        }
        if (maxIndex==4&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                if (i<=3){
                    NewsImage newsImage = new NewsImage();
                    newsImage.setUrl(images.get(i));
                    reqImages.add(newsImage);
                }
            }
        }
        if (maxIndex==5&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                if (i<=4){
                    NewsImage newsImage = new NewsImage();
                    newsImage.setUrl(images.get(i));
                    reqImages.add(newsImage);
                }
            }
        }
        if (maxIndex==6&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                if (i<=5){
                    NewsImage newsImage = new NewsImage();
                    newsImage.setUrl(images.get(i));
                    reqImages.add(newsImage);
                }
            }
        }
        if (maxIndex==7&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                if (i<=6){
                    NewsImage newsImage = new NewsImage();
                    newsImage.setUrl(images.get(i));
                    reqImages.add(newsImage);
                }
            }
        }
        if (maxIndex==8&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                if (i<=7){
                    NewsImage newsImage = new NewsImage();
                    newsImage.setUrl(images.get(i));
                    reqImages.add(newsImage);
                }
            }
        }
        if (maxIndex==9&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                if (i<=8){
                    NewsImage newsImage = new NewsImage();
                    newsImage.setUrl(images.get(i));
                    reqImages.add(newsImage);
                }
            }
        }
        // Values of 10 and above have no cap.
        if (maxIndex>9&&UiHelper.isNotEmpty(images)){
            for (int i=0;i<images.size();i++){
                NewsImage newsImage = new NewsImage();
                newsImage.setUrl(images.get(i));
                reqImages.add(newsImage);
            }
        }
        return reqImages;
    }


    /**
     * Decodes with Base64.DEFAULT. Any exception, such as bad Base64 input, is printed and null is
     * returned. Null also comes back when the bytes are not an image.
     */
    public static Bitmap decodeBase64Bitmap(String base64Thumb) {
        Bitmap image = null;
        try {
            byte[] imageByte = Base64.decode(base64Thumb, Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Encodes the bitmap as lossless PNG. Base64.DEFAULT wraps the output with line breaks, which
     * the DEFAULT decoding in decodeBase64Bitmap accepts.
     */
    public String toBase64Png(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bty = baos.toByteArray();
        String base64Pic = Base64.encodeToString(bty, Base64.DEFAULT);
        return base64Pic;
    }

    /**
     * 判断year是否为闰年。 算法：（1）年份年能被 4 整除而不能被 100 整除，是闰年；
     * （2）年份能被 400 整除，是闰年。
     * @param year
     */
    public static String checkLeapYear(long year) {
        String lunar = null;
        // Year 100 is divisible by 4 and by 100 but not by 400, so it is a common year. Year 400
        // is divisible by 400, so it is a leap year. Java's % keeps the sign, so negative
        // multiples of 4 still compare equal to 0.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            Logger.traceForClass(BitmapUtils.class, year + "年是闰年！");
            lunar = "闰年";
        } else {
            Logger.traceForClass(BitmapUtils.class, year + "年是平年！");
            lunar = "平年";
        }
        return lunar;
    }

    /**
     * 判断给定的年份是不是闰年。
     * @param args
     */
    public static void main(String[] args) {
        // Console entry point that applies the same rule as checkLeapYear and prints the result
        // instead of returning it. nextLong throws InputMismatchException on non-numeric input.
        Scanner scanner = new Scanner(System.in);
        System.out.println("请输入一个年份：");
        long year = scanner.nextLong();
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            System.out.println(year+"年是闰年！");
        } else {
            System.out.println(year+"年是平年！");
        }
    }

}
