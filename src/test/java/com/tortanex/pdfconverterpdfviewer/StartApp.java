/*
 * Starts the app the way the home screen would, under Robolectric. launcherIntent turns the
 * manifest's MAIN/LAUNCHER entry into an explicit intent. start grants storage and camera
 * permissions, registers MediaStoreProvider and builds that activity. saveScreen draws the
 * resulting window to a PNG. The start test chains the three calls in that order, then checks that
 * every button image on the main screen is visible.
 */
package com.tortanex.pdfconverterpdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import host.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The start command (see README): does the host's part and no more, i.e. grants the storage and
 * camera permissions a user grants, installs the MediaStore stand-in and starts the launcher
 * activity that the manifest names, then saves a picture of the first screen to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Resolves the launcher intent through the package manager and copies the resolved package and
     * class back into it, so start can load the class by name; with no launcher activity declared,
     * resolveActivity returns null and this throws.
     */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registered before the activity is built, so any query the activity makes on the media
        // authority while it is created reaches MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned activity has
        // its views attached to a window.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    public static void saveScreen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view's current size is used, so the activity must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity main = start(launcherIntent());
        saveScreen(main, "main");
        assertEquals(MainActivityDynamicDrawer.class, main.getClass());
        int shown = 0;
        // Every R.id field whose name starts with "button" is counted, so adding or renaming such
        // an id changes the total asserted below.
        for (Field id : R.id.class.getFields()) {
            if (id.getName().startsWith("button")) {
                ImageView button = main.findViewById(id.getInt(null));
                assertTrue(button.isShown() && button.getDrawable() != null);
                shown++;
            }
        }
        assertEquals(16, shown);
    }
}
