/*
 * Runs a subscribed command as its own operating-system process, with the first word as the
 * program, and reports progress parsed from its output and its exit status on the main thread; the
 * library runs its bundled ffmpeg in-process instead.
 */
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the RxFFmpeg library's command runner: the command's first word is the ffmpeg
 * program (Debian's here), run with the other words as its arguments in a worker thread. Progress
 * comes from ffmpeg's own output; exit code 0 is a finish, anything else an error. The subscriber
 * is called on the main thread.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a Command that starts nothing until subscribe is called, unlike the library, which
     * returns an RxJava Flowable.
     */
    public Command runCommandRxJava(String[] command) {
        return new Command(command);
    }

    /** A command that runs once it is subscribed to. */
    public static final class Command {
        private final String[] command;

        Command(String[] command) {
            this.command = command;
        }

        public void subscribe(final RxFFmpegSubscriber subscriber) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread() {
                @Override
                public void run() {
                    String last = "";
                    int exit;
                    try {
                        // Starts whatever program the command's first word names, where the
                        // library calls its own native ffmpeg.
                        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                        Reader output = new InputStreamReader(process.getInputStream());
                        StringBuilder line = new StringBuilder();
                        long durationUs = 0;
                        for (int c = output.read(); c != -1; c = output.read()) {
                            if (c != '\r' && c != '\n') {
                                line.append((char) c);
                                continue;
                            }
                            if (line.length() == 0) {
                                continue;
                            }
                            last = line.toString();
                            line.setLength(0);
                            // the first input's duration is the whole
                            if (durationUs <= 0) {
                                durationUs = micros(DURATION.matcher(last));
                            }
                            final long timeUs = micros(TIME.matcher(last));
                            if (timeUs >= 0) {
                                final int percent = durationUs > 0 ? (int) Math.min(100, timeUs * 100 / durationUs) : 0;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        subscriber.onProgress(percent, timeUs);
                                    }
                                });
                            }
                        }
                        exit = process.waitFor();
                    } catch (IOException | InterruptedException e) {
                        last = String.valueOf(e.getMessage());
                        exit = -1;
                    }
                    final int code = exit;
                    final String message = last;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                subscriber.onFinish();
                            } else {
                                subscriber.onError(message);
                            }
                        }
                    });
                }
            }.start();
        }
    }

    /** The time the matcher finds, in microseconds; -1 when there is none. */
    private static long micros(Matcher matcher) {
        if (!matcher.find()) {
            return -1;
        }
        double seconds = Long.parseLong(matcher.group(1)) * 3600 + Long.parseLong(matcher.group(2)) * 60
                + Double.parseDouble(matcher.group(3));
        return (long) (seconds * 1e6);
    }
}
