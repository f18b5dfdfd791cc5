/*
 * Declares a no-argument action that returns nothing; CallbackAdapter implements it.
 */
package app.crypto;

public interface ActionCallback {
    void run();
}
