package encoder;

import com.video.slideshow.MyApplication;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import storage.StorageDirProvider;

/**
 * Runs an ffmpeg command, given as its words after the program, through RxFFmpeg. The program is
 * the ffmpeg setting; the progress is the time reached as a fraction of durationMicros.
 */
public class VideoEncoder {
    public static void execute(String command, final long durationMicros, final EncodeCallback callback) {
        // The command is split on runs of spaces with no quoting, so an argument that contains a
        // space becomes two words.
        String[] words = command.trim().split(" +");
        String[] cmd = new String[words.length + 1];
        // The program path comes first and is never split.
        cmd[0] = StorageDirProvider.getFfmpegPath(MyApplication.instance);
        System.arraycopy(words, 0, cmd, 1, words.length);
        RxFFmpegInvoke.getInstance().runCommandRxJava(cmd).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                callback.onSuccess();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // The progress time and durationMicros must share a unit: 3,000,000 of 6,000,000
                // gives 0.5. A zero duration gives 1 for any positive time.
                callback.onProgress(Math.min(1F, (float) progressTime / durationMicros));
            }

            @Override
            public void onError(String message) {
                callback.onFailure();
            }
        });
    }
}
