package com.google.android.gms.internal.ads;

/** Stand-in for the SDK's ad metadata listener (a type in AdManagerService's signatures; none of its members is called). */
public interface v0_2 {
}
