package app.ads;

/** Stand-in for the SDK's paid event listener (a type in AdManagerService's signatures; none of its members is called). */
public interface PaidEventListener {
}
