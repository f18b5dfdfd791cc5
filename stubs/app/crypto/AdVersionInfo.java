package app.crypto;

/** Stand-in for the SDK's version info parcel (a type in AdManagerService's signatures; none of its members is called). */
public final class AdVersionInfo {
}
