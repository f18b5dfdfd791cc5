package app.crypto;

/** Stand-in for the SDK's icon ad options parcel (a type in AdManagerService's signatures; none of its members is called). */
public final class IconAdOptions {
}
