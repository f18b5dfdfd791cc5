/*
 * Robolectric tests of GlUtil helpers: a direct float buffer ready for reading, the three answers
 * of checkAppPermission, and how describeObject describes a Resumable when its toString works and
 * when it throws.
 */
package app.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import java.nio.FloatBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import async.Resumable;
import dispatch.DispatchedResumable;

@RunWith(RobolectricTestRunner.class)
public class GlUtilTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void createFloatBufferHoldsTheCoordsReadyToRead() {
    FloatBuffer buffer = GlUtil.createFloatBuffer(new float[] {1f, -2.5f, 3f});
    // The buffer is direct and left at position 0 with limit 3, so a reader starts at the first of
    // the three floats.
    assertTrue(buffer.isDirect());
    assertEquals(0, buffer.position());
    assertEquals(3, buffer.limit());
    assertEquals(-2.5f, buffer.get(1), 0f);
  }

  @Test
  public void checkAppPermissionAnswersGrantedDeniedAndOpRefused() {
    // A permission that is not granted gives -1 and a granted one gives 0.
    assertEquals(-1, GlUtil.checkAppPermission(app, Manifest.permission.CAMERA));
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    assertEquals(0, GlUtil.checkAppPermission(app, Manifest.permission.CAMERA));
    // a granted permission whose name has no app op
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    assertEquals(0, GlUtil.checkAppPermission(app, Manifest.permission.INTERNET));

    AppOpsManager ops = app.getSystemService(AppOpsManager.class);
    // Setting the camera op to ignored for this app's uid and package turns the granted camera
    // permission into -2.
    shadowOf(ops).setMode(AppOpsManager.OPSTR_CAMERA, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
    assertEquals(-2, GlUtil.checkAppPermission(app, Manifest.permission.CAMERA));
  }

  @Test
  public void describeObjectNamesTheResumable() {
    DispatchedResumable<String> dispatched = new DispatchedResumable<>();
    // A DispatchedResumable is described by its own toString.
    assertEquals(dispatched.toString(), GlUtil.describeObject(dispatched));

    Resumable<String> plain = new Resumable<String>() {
      @Override public String toString() {
        return "plain";
      }
    };
    // Other Resumables get their toString, then "@", then identityHash.
    assertEquals("plain@" + GlUtil.identityHash(plain), GlUtil.describeObject(plain));

    Resumable<String> broken = new Resumable<String>() {
      @Override public String toString() {
        throw new IllegalStateException("no description");
      }
    };
    // When toString throws, the class name is used in its place, so the exception does not escape
    // describeObject.
    assertEquals(broken.getClass().getName() + "@" + GlUtil.identityHash(broken), GlUtil.describeObject(broken));
  }
}
