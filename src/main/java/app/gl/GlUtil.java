/*
 * Static helpers with no shared state. They compile and attach OpenGL ES 2.0 shaders, drain and
 * log GL errors, and build native-order float buffers for vertex data. They also check a
 * permission against both the runtime grant and its app op, and produce debug strings for objects.
 * compileAndAttachShader does not link the program, so callers do that themselves.
 */
package app.gl;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Objects;

import async.Resumable;
import compat.AppOpsHelper;
import dispatch.DispatchedResumable;
import outcome.Outcomes;

public final class GlUtil {
    public static void compileAndAttachShader(int shaderType, String shaderSource, int program) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        int[] compiledSuccessfully = {0};
        // A failed compile is only logged, and the shader is still
        // attached.
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiledSuccessfully, 0);
        if (compiledSuccessfully[0] != GLES20.GL_TRUE) {
            Log.e(GlUtil.class.getSimpleName(), GLES20.glGetShaderInfoLog(shader) + ", source: " + shaderSource);
        }
        GLES20.glAttachShader(program, shader);
        // Deleting right after attaching only flags the shader; GL frees it once it is detached or
        // the program is deleted.
        GLES20.glDeleteShader(shader);
        checkGlError();
    }

    public static void checkGlError() {
        // GL can hold several error flags at once, so glGetError is called until it returns
        // GL_NO_ERROR, logging each one.
        while (true) {
            int error = GLES20.glGetError();
            if (error != GLES20.GL_NO_ERROR) {
                Log.e(GlUtil.class.getSimpleName(), "glError " + GLU.gluErrorString(error));
            } else {
                return;
            }
        }
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, so 8 coordinates take 32 bytes; GL reads vertex data from direct
        // memory in native byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // flip sets the position back to 0 and the limit to the number of floats written, ready
        // for reading.
        buffer.put(coords).flip();
        return buffer;
    }

    public static int checkAppPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // The runtime grant is checked first for this process; a denial ends the check.
        int granted = context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED ? PermissionChecker.PERMISSION_DENIED : PermissionChecker.PERMISSION_GRANTED;
        if (granted == PermissionChecker.PERMISSION_DENIED) {
            return PermissionChecker.PERMISSION_DENIED;
        }
        // Before API 23 no app-op mapping is looked up, so a granted permission is reported as
        // granted.
        String op = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppOpsManager.permissionToOp(permission) : null;
        if (op == null) {
            return PermissionChecker.PERMISSION_GRANTED;
        }
        // Without a package name, the first package sharing this uid is used; no package at all
        // means denied.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PermissionChecker.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }
        // uid was taken from myUid above, so this is true exactly when the resolved package is the
        // context's own.
        boolean checksOwnPackage = android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName);
        int mode;
        if (checksOwnPackage) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsManager manager = AppOpsHelper.Api29.getAppOpsManager(context);
                // On API 29 and later the op is checked for the calling Binder uid, and only if
                // that is allowed, checked again for this uid with the context's op package name.
                mode = AppOpsHelper.Api29.checkOp(manager, op, Binder.getCallingUid(), packageName);
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    mode = AppOpsHelper.Api29.checkOp(manager, op, uid, AppOpsHelper.Api29.getOpPackageName(context));
                }
            } else {
                mode = AppOpsHelper.noteProxyOp(context, op, packageName);
            }
        } else {
            mode = AppOpsHelper.noteProxyOp(context, op, packageName);
        }
        // Any mode other than MODE_ALLOWED is reported as an app-op denial rather than a plain
        // permission denial.
        return mode != AppOpsManager.MODE_ALLOWED ? PermissionChecker.PERMISSION_DENIED_APP_OP : PermissionChecker.PERMISSION_GRANTED;
    }

    public static final String getSimpleClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    public static final String identityHash(Object obj) {
        // An identity hash of 255 gives "ff".
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final String describeObject(Resumable<?> resumable) {
        // Dispatched resumables supply their own description.
        if (resumable instanceof DispatchedResumable) {
            return resumable.toString();
        }
        Object objectDescription;
        try {
            // Appending to a string calls toString, which may throw; the throwable is then wrapped
            // as a failure outcome.
            objectDescription = resumable + "@" + identityHash(resumable);
        } catch (Throwable th) {
            objectDescription = Outcomes.failure(th);
        }
        // If toString() failed, fall back to the class name.
        if (Outcomes.failureOf(objectDescription) != null) {
            objectDescription = resumable.getClass().getName() + "@" + identityHash(resumable);
        }
        return (String) objectDescription;
    }
}
