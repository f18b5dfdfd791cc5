/*
 * Every load call throws LoadingException, unlike GMS, which loads a module that is installed.
 */
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

/** Stand-in for GMS's DynamiteModule: this host has no dynamite modules, so loading one fails. */
public final class DynamiteModule {
    public static final VersionPolicy b = new VersionPolicy();

    private DynamiteModule() {
    }

    public static DynamiteModule load(Context context, VersionPolicy policy, String moduleId) throws LoadingException {
        throw new LoadingException("No dynamite module " + moduleId + " on this host");
    }

    public IBinder instantiate(String className) throws LoadingException {
        throw new LoadingException("No dynamite module on this host");
    }

    public static final class VersionPolicy {
    }

    public static final class LoadingException extends Exception {
        LoadingException(String message) {
            super(message);
        }
    }
}
