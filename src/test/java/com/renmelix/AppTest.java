/*
 * Robolectric tests that launch MainActivity, take the React host from its application and call
 * the project's native modules from the host's name map, the way JavaScript would. launch() must
 * come before picture(), which writes into the activity's cache directory. Results arrive through
 * two Callback fields that append each call's arguments to succeeded or failed. Every assertion
 * therefore reads those lists right after the module call returns.
 */
package com.renmelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Callback;
import com.syvora.image.ImageModule;
import com.syvora.talkingData.TalkingDataSMSModule;
import com.syvora.update.UpdateModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The app as Android launches it; its modules are taken from the host by name. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private MainActivity activity;
    private final List<Object[]> succeeded = new ArrayList<>();
    private final List<Object[]> failed = new ArrayList<>();
    private final Callback success = succeeded::add;
    private final Callback failure = failed::add;

    private ReactNativeHost launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    private ImageModule imageModule(String storageState) {
        // The state is set before launch so the module meets it from its first call; a test may
        // change it between calls.
        ShadowEnvironment.setExternalStorageState(storageState);
        return (ImageModule) launch().getNativeModules().get("ImageModule");
    }

    /** A picture, red on its left half and blue on its right. */
    private String picture(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the right half keeps drawColor off the left half; for a width of 300, blue
        // starts at column 150.
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so red and blue read back exactly; the quality value 100 is ignored
            // for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The picture that the callback was given, saved in the app's folder on the SD card. */
    private Bitmap saved(String ending) {
        assertEquals(1, succeeded.size());
        String path = (String) succeeded.remove(0)[0];
        assertTrue(path, path.startsWith(Environment.getExternalStorageDirectory() + "/snpole/"));
        assertTrue(path, path.endsWith(ending));
        return BitmapFactory.decodeFile(path);
    }

    @Test
    public void startHoldsTheProjectModulesByName() {
        // Set equality ignores order, but any further module from any listed package fails the
        // test.
        assertEquals(Set.of("UpdateModule", "TalkingDataSMSModule", "ImageModule"),
                launch().getNativeModules().keySet());
    }

    @Test
    public void bundleIsTheAssetWithoutADownloadedOne() {
        assertEquals("assets://index.android.bundle", launch().getJSBundleSource());
    }

    @Test
    public void bundleIsTheDownloadedFileThatUpdateModuleNames() throws IOException {
        // The file is created before launch because the host fixes its bundle source on the first
        // start only.
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), UpdateModule.JS_BUNDLE_FILE);
        assertTrue(bundle.createNewFile());
        ReactNativeHost host = launch();
        assertEquals(bundle.getAbsolutePath(), host.getJSBundleSource());
        assertEquals(bundle.getName(),
                ((UpdateModule) host.getNativeModules().get("UpdateModule")).getConstants().get("JS_BUNDLE_FILE"));
    }

    @Test
    public void saveImageCropsAndScalesFromFileBarePathAndContentUris() throws IOException {
        ImageModule image = imageModule(Environment.MEDIA_MOUNTED);
        String path = picture(300, 200);
        Uri content = Uri.parse("content://picker/images/7");
        // This cursor answers only the DATA column, at index 0, with the picture's path, so the
        // content URI leads to the same file; other columns get -1.
        shadowOf(activity.getContentResolver()).setCursor(content, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return column.equals(MediaStore.MediaColumns.DATA) ? 0 : -1; }
            @Override public String getString(int column) { return path; }
            @Override public void close() { }
        });
        for (String uri : new String[] {"file://" + path, path, content.toString()}) {
            // The expected 100 by 50 result is the 200 by 100 region at 10,10 halved. The red-blue
            // edge at source column 150 lands at (150 - 10) / 2 = 70, between the probes at 60 and
            // 80.
            image.saveImage(uri, 0.5f, 10, 10, 200, 100, 90, "png", success);
            Bitmap crop = saved(".png");
            assertEquals(100, crop.getWidth());
            assertEquals(50, crop.getHeight());
            assertEquals(Color.RED, crop.getPixel(60, 25));
            assertEquals(Color.BLUE, crop.getPixel(80, 25));
        }
    }

    @Test
    public void saveImagePadsACropReachingOutsideThePictureWhite() throws IOException {
        // A 100 by 100 region at 250,150 of a 300 by 200 picture covers only its 50 by 50 blue
        // corner. The probe at 20,20 is inside that corner, and the one at 80,80 lies past both
        // edges, where the crop must be white.
        imageModule(Environment.MEDIA_MOUNTED).saveImage(picture(300, 200), 1, 250, 150, 100, 100, 90, "jpg", success);
        Bitmap crop = saved(".jpg");
        assertEquals(100, crop.getHeight());
        int inside = crop.getPixel(20, 20);
        int outside = crop.getPixel(80, 80);
        assertTrue(Color.blue(inside) > 200 && Color.red(inside) < 60);
        assertTrue(Color.red(outside) > 240 && Color.green(outside) > 240 && Color.blue(outside) > 240);
    }

    @Test
    public void imageCallsBackNothingWithoutASourceOrWhereItCannotWrite() throws IOException {
        ImageModule image = imageModule(Environment.MEDIA_UNMOUNTED);
        String path = picture(300, 200);
        image.saveImage(path, 1, 0, 0, 100, 100, 90, "png", success);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file named snpole stands where the folder would go, so this second save cannot
        // write even with the card mounted.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "snpole").createNewFile());
        image.saveImage(path, 1, 0, 0, 100, 100, 90, "png", success);
        // No cursor is set for this URI in the shadow resolver, so there is no path behind it.
        String noRow = "content://picker/images/8";
        image.saveImage(noRow, 1, 0, 0, 100, 100, 90, "png", success);
        image.decodeSampledBitmapFromFile(noRow, 100, 100, 90, "png", success);
        image.clearImage(noRow);
        // These calls take only a success callback, so the test can only check that none was made.
        assertTrue(succeeded.isEmpty());
    }

    @Test
    public void decodeSampledBitmapShrinksOnlyLargePicturesAndDeletesTheSource() throws IOException {
        ImageModule image = imageModule(Environment.MEDIA_MOUNTED);
        String large = picture(400, 300);
        // A 400 by 300 picture asked down to 100 by 100 must come back as 100 by 75, keeping 4:3,
        // and its source file must be gone.
        image.decodeSampledBitmapFromFile(large, 100, 100, 90, "png", success);
        Bitmap sampled = saved(".png");
        assertEquals(100, sampled.getWidth());
        assertEquals(75, sampled.getHeight());
        assertFalse(new File(large).exists());

        image.decodeSampledBitmapFromFile(picture(80, 60), 100, 100, 90, "jpg", success);
        assertEquals(80, saved(".jpg").getWidth());
    }

    @Test
    public void clearImageDeletesTheFile() throws IOException {
        ImageModule image = imageModule(Environment.MEDIA_MOUNTED);
        String path = picture(10, 10);
        image.clearImage("file://" + path);
        assertFalse(new File(path).exists());
    }

    @Test
    public void smsCodesGoToTheChineseNumberAndOnlyTheDeliveredOneVerifies() {
        TalkingDataSMSModule sms = (TalkingDataSMSModule) launch().getNativeModules().get("TalkingDataSMSModule");
        sms.applyAuthCode("13800138000", success, failure);
        // The first success argument is the request id, kept to check that reapply and verify give
        // back the same one.
        String requestId = (String) succeeded.get(0)[0];

        sms.verifyAuthCode("13800138000", "wrong", success, failure);
        assertEquals(1, failed.size());
        assertTrue(failed.get(0)[0] instanceof Integer && failed.get(0)[1] instanceof String);

        sms.reapplyAuthCode("13800138000", requestId, success, failure);
        // Reapplying sends a fresh code under the same request id; the test reads that code from
        // the last log line under the TalkingDataSMS tag.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("TalkingDataSMS");
        String delivered = sent.get(sent.size() - 1).msg;
        assertTrue(delivered, delivered.startsWith("SMS to +86 13800138000: "));
        sms.verifyAuthCode("13800138000", delivered.substring(delivered.lastIndexOf(' ') + 1), success, failure);
        // Both the reapply and the verify successes carry the first id, and failed still holds
        // only the wrong-code entry.
        assertEquals(List.of(requestId, requestId), List.of(succeeded.get(1)[0], succeeded.get(2)[0]));
        assertEquals(1, failed.size());
    }
}
