/*
 * Native module that lets JavaScript crop, scale, downsample, save and delete images on the
 * device. The two producing methods share one path: getRealFilePath turns the incoming URI into a
 * file path, a Bitmap is built from that file, and save writes it as PNG or JPEG into a folder on
 * external storage, whose path is then passed back through the callback. saveImage crops and
 * scales with a matrix, while decodeSampledBitmapFromFile shrinks the image by an integer sample
 * size and then removes the source file. clearImage resolves a URI the same way and deletes that
 * file.
 */
package com.syvora.image;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ImageModule extends ReactContextBaseJavaModule {

    public ImageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * x, y, width and height are in source pixels, and the output is width*scale by height*scale.
     * The callback is never invoked when the uri names no file, or when external storage is not
     * mounted or the file cannot be written, because save then returns null.
     */
    @ReactMethod
    public void saveImage(String uri, float scale, int x, int y, int width, int height, int quality, String type, Callback callback) {
        String pathName = getRealFilePath(Uri.parse(uri));
        if(pathName == null) {
            return;
        }
        Bitmap bitmap = scaleBitmap(pathName, x, y, width, height, scale);
        String filePath = save(bitmap, quality, type);
        if(filePath != null) {
            callback.invoke(Uri.parse(filePath).toString());
        }
    }

    /**
     * 将uri转换为文件的绝对路径
     */
    private String getRealFilePath(Uri uri) {
        // Resolves by scheme: no scheme and "file" both take the URI's own path, while "content"
        // reads the MediaStore DATA column through the current activity's content resolver. A null
        // URI, any other scheme, or an empty cursor yields null, and the public callers then
        // return without calling back.
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                // No prefix, assuming that provided path is absolute path to file
                filePath = uri.getPath();
            } else if ("file".equals(scheme)) {
                filePath = uri.getPath();
            } else if ("content".equals(scheme)) {
                Cursor cursor = getCurrentActivity().getContentResolver().query(
                        uri,
                        new String[]{MediaStore.MediaColumns.DATA},
                        null,
                        null,
                        null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (columnIndex > -1) {
                            filePath = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    private Bitmap scaleBitmap(String pathName, int x, int y, int width, int height, float scale) {
        // 放大或缩小后的图片大小
        int lastWidth = (int)(width * scale);
        int lastHeight = (int)(height * scale);

        BitmapFactory.Options options = new BitmapFactory.Options();                 //新建一个options对象
        options.inJustDecodeBounds = true;                                               //只对图片判断宽高，并不生成图像
        BitmapFactory.decodeFile(pathName, options);
        int picWidth = options.outWidth;                             //获取图片的宽
        int picHeight = options.outHeight;                           //获取图片的高
        options.inJustDecodeBounds = false;                                             //设置为false，重新生成图片
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);          //生成图片对象

        Bitmap newBitmap;

        Matrix m = new Matrix();
        m.setScale(scale, scale);                                 //设置图片缩放比例

        // The direct crop is taken only when the whole rectangle lies inside the picture; a
        // rectangle that reaches past any edge goes to the padding branch, because createBitmap
        // rejects a subset outside its source.
        if(width > picWidth || height > picHeight || x < 0 || y < 0 || x + width > picWidth || y + height > picHeight) {
            Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, picWidth, picHeight, m,
                    false);                                                            //通过Matrix缩放图片
             newBitmap = Bitmap.createBitmap(lastWidth, lastHeight, Bitmap.Config.ARGB_8888);

            int i, j;

            //设置背景为白色
            for(i=0; i<lastHeight; i++){
                for(j=0; j<lastWidth; j++){
                    newBitmap.setPixel(j, i, Color.WHITE);
                }
            }

            Canvas cv = new Canvas(newBitmap);
            cv.drawColor(Color.WHITE);
            // The whole picture was scaled first, so the offset is scaled as well: with scale 0.5
            // and x = -40, the image is drawn 20 pixels right of the left edge, and the uncovered
            // area stays white.
            cv.drawBitmap(b, -x * scale, -y * scale, null);                          //将图片原点与背景原点对齐
            cv.save(Canvas.ALL_SAVE_FLAG);                                     //保存背景
            cv.restore();

            b.recycle();                                                   //回收临时对象
            bitmap.recycle();                                              //回收临时对象
        } else {
            Bitmap b = Bitmap.createBitmap(bitmap, x, y, width, height, m,
                    false);                                                            //通过Matrix裁剪图片
            // createBitmap can hand back the source itself when nothing changes, so the source is
            // recycled only when a new bitmap was made; otherwise the returned result would be
            // recycled.
            if(b != bitmap){
                bitmap.recycle();
            }
            newBitmap = b;
        }

        return newBitmap;
    }

    /**
     * 保存图片
     */
    private String save(Bitmap bm, int quality, String type) {
        // Stays null unless external storage is mounted and the write succeeds; callers treat null
        // as "no result".
        String pathName = null;
        //判断是否可以对SDcard进行操作
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //获取SDcard的路径
            File sdCardDir  = Environment.getExternalStorageDirectory().getAbsoluteFile();
            //指定文件夹
            File appDir = new File(sdCardDir.toString(), "snpole");
            if(!appDir.exists()) {
                //目录不存在 则创建
                appDir.mkdir();
            }
            try {
                //以系统当前时间为文件名
                pathName = appDir + File.separator + new Date().getTime() + (type.equals("png") ? ".png" : ".jpg");
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(pathName)))) {
                    //将图片压缩到流中
                    if(!bm.compress(type.equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, bos)) {
                        // A false return from compress becomes an IOException, so the catch below
                        // resets pathName to null instead of reporting a file that was not
                        // written.
                        throw new IOException("Could not write " + pathName);
                    }
                    bos.flush();
                }
            } catch (IOException e) {
                //输出堆栈异常到控制台
                e.printStackTrace();
                pathName = null;
            }
        }
        return pathName;
    }

    @ReactMethod
    public void clearImage(String uri) {
        String path = getRealFilePath(Uri.parse(uri));
        if(path == null) {
            return;
        }
        File file = new  File(path);
        // Deletion happens only for a path that resolves and exists; nothing is reported back to
        // JavaScript either way.
        if(file.exists()) {
            file.delete();
        }
    }

    @ReactMethod
    public void decodeSampledBitmapFromFile(String uri, int reqWidth, int reqHeight, int quality, String type, Callback callback) {
        String pathName = getRealFilePath(Uri.parse(uri));
        if(pathName == null) {
            return;
        }
        Bitmap b = createSampledBitmapFromFile(pathName, reqWidth, reqHeight);
        String filePath = save(b, quality, type);

        //release file
        File file = new  File(pathName);
        if(file.exists()) {
            file.delete();
        }

        if(filePath != null) {
            callback.invoke(Uri.parse(filePath).toString());
        }
    }

    /**
     * 对图片进行压缩，使其大小小于图片显示控件
     */
    private Bitmap createSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // The first decode only fills in the dimensions; the sample size is computed from them
        // before the second decode loads the pixels.
        options.inSampleSize = calculateInSampleSize(options, reqWidth,reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }


    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int picheight = options.outHeight;
        int picwidth = options.outWidth;
        int targetheight = picheight;
        int targetwidth = picwidth;
        // The loop raises the sample size until either divided side drops below its requested
        // size. For a 1000 by 800 picture and a 300 by 300 request: 2 gives 500 by 400, 3 gives
        // 333 by 266, and 266 is below 300, so 3 is returned. A picture already within both limits
        // keeps 1.
        if (targetheight > reqHeight || targetwidth > reqWidth) {
            while (targetheight >= reqHeight && targetwidth >= reqWidth) {
                inSampleSize++;
                targetheight = picheight / inSampleSize;
                targetwidth = picwidth / inSampleSize;
            }
        }
        return inSampleSize;
    }

    @Override
    public String getName() {
        return "ImageModule";
    }
}
