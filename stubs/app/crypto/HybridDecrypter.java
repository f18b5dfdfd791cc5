package app.crypto;

/** Stand-in for Tink's HybridDecrypt primitive interface (named as the primitive class only). */
public interface HybridDecrypter {
}
