/*
 * Launches MainActivity under Robolectric as the launcher would, with external storage in a real
 * folder, and prints the bundle source and module names. It then hands each input line to call()
 * until standard input closes. An error in one line is printed, and the loop goes on.
 */
package com.renmelix;

import android.content.Intent;
import android.os.Environment;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The program's start (README): launches the app under Robolectric, then plays the JavaScript side,
 * reading one call a line from standard input: Module.method [json args].
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Sends log output, including the SMS codes, to standard output.
        ShadowLog.stream = System.out;
        // The system property sdcard overrides the default target/sdcard, which is made absolute
        // against the working directory.
        File sdcard = new File(System.getProperty("sdcard", "target/sdcard")).getAbsoluteFile();
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ReactNativeHost host = ((ReactApplication) activity.getApplication()).getReactNativeHost();
        System.out.println("Bundle: " + host.getJSBundleSource());
        System.out.println("Modules: " + host.getNativeModules().keySet());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                call(host, line.trim());
            } catch (InvocationTargetException e) {
                System.out.println("Error: " + e.getCause());
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
    }

    private static void call(ReactNativeHost host, String line) throws Exception {
        // Splits at the first space only, so the JSON may hold spaces; with no space the arguments
        // default to [].
        String[] parts = line.split(" ", 2);
        JSONArray args = new JSONArray(parts.length > 1 ? parts[1] : "[]");
        // Without a dot, the one part serves as both the module name and the method name.
        String[] name = parts[0].split("\\.", 2);
        NativeModule module = host.getNativeModules().get(name[0]);
        // Only public @ReactMethod methods count, and the first one with the name wins. An unknown
        // module gives an empty array and the same error.
        Method method = Arrays.stream(module == null ? new Method[0] : module.getClass().getMethods())
                .filter(m -> m.isAnnotationPresent(ReactMethod.class) && m.getName().equals(name[name.length - 1]))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no module or method " + parts[0]));
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        int callbacks = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Callback.class) {
                // Callbacks take no JSON argument. For a line starting
                // TalkingDataSMSModule.applyAuthCode, the second Callback prints as
                // 'TalkingDataSMSModule.applyAuthCode callback 2: [...]'.
                String label = parts[0] + " callback " + ++callbacks + ": ";
                values[i] = (Callback) results -> System.out.println(label + Arrays.toString(results));
            } else {
                // JSON numbers arrive as Integer, Long or Double, so int and float parameters are
                // converted. Too few arguments make get throw JSONException, and extra ones are
                // ignored.
                Object value = args.get(next++);
                values[i] = types[i] == int.class ? ((Number) value).intValue()
                        : types[i] == float.class ? ((Number) value).floatValue() : value;
            }
        }
        method.invoke(module, values);
    }
}
