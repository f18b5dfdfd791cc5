package adinit;

/** Stand-in for the Google Mobile Ads SDK's InitializationStatus (nobody reads it). */
public class AdInitStatus {
}
