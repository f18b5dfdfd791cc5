/*
 * Declares renderer callbacks for decoder setup, for the first rendered frame and for changes in
 * video size.
 */
package video.events;

public interface VideoRendererListener {
   void onDecoderInitialized(int width, int height);

   void onRenderedFirstFrame();

   void onVideoSizeChanged(int width, int height, int rotation, float pixelRatio);
}
