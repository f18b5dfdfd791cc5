/*
 * Runs the app's launcher activity once and reports on it rather than testing it. The launcher
 * activity is resolved from the package manager at run time. Its last permission request is
 * answered with a grant, and the main looper then runs whatever the grant queued. Finally the
 * visible view tree is printed and the decor view is rendered into a PNG, after which the
 * fixture's server is stopped.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.slideshow.MyApplication;
import com.video.status.TemplateFixtures;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start command (README), not a test: `mvn -B -ntp test -Dtest=StartApp`. Starts the app from
 * its launcher in Robolectric, with the media provider stand-in registered (three photos on the
 * device) and the template server stand-in serving a sample folder (target/sample-server), grants
 * the storage permission as a user would, prints what the start screen shows and saves a
 * screenshot of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        TemplateFixtures sample = new TemplateFixtures(new File("target/sample-server").getAbsoluteFile());
        sample.devicePhotos();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent names the start activity, so this code never hard-codes its class.
        // forName returns Class<?>, hence the unchecked cast.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() drives create, start, resume and visible. Passing the launcher intent gives the
        // activity the same intent it would get from the home screen.
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();

        // The launcher activity must have asked for permissions during setup; otherwise asked is
        // null and the next line throws.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        System.out.println("Asks for " + Arrays.toString(asked.requestedPermissions) + ": allowed");
        // Granting in the shadow application first makes later permission checks agree with the
        // result delivered below.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED (0) per requested permission; for example, two permissions give
        // {0, 0}, matching the request's array length.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        // Runs what the permission result posted to the main looper before anything is printed or
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(screen.getSimpleName() + " shows (photo folders on the device: "
                + MyApplication.instance.folderMap.keySet() + "):");
        View root = activity.getWindow().getDecorView();
        print(root);
        // The size comes from the layout done by setup under the w360dp-h640dp qualifiers; a zero
        // width or height would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw produce real pixels.
        root.draw(new Canvas(shot));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value 100.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        sample.server.stop();
    }

    /**
     * Depth-first, parent before children. isShown is false when the view or any ancestor is not
     * visible, so a hidden subtree is skipped whole. Buttons and EditTexts are TextViews too,
     * which is why the class name is printed.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
