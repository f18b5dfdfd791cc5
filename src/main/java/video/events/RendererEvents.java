/*
 * Offers a static event hook that ignores its listener and its dimensions.
 */
package video.events;

public final class RendererEvents {
   // Intentionally does nothing.
   public static void dispatchEvent(VideoRendererListener listener, int width, int height) {
   }
}
