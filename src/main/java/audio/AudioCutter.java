package audio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

/**
 * An MP3 file read as its MPEG audio layer III frames, without decoding them: where each frame
 * lies, a level per frame for the waveform and the duration. A span of frames is copied out as a
 * new MP3.
 */
public class AudioCutter {

    public interface ProgressListener {
        /** fraction: 0..1 of the file read. Returning false stops the reading. */
        boolean onProgress(double fraction);
    }

    // kbit/s by bitrate index: MPEG-1 layer III, then MPEG-2/2.5 layer III.
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    // Hz by sample-rate index for MPEG-1; MPEG-2 halves them, MPEG-2.5 quarters them.
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    private File file;
    private int frameCount;
    /**
     * Grown by doubling when full; only the first frameCount entries hold frames.
     */
    private int[] offsets = new int[256];
    private int[] sizes = new int[256];
    private int[] levels = new int[256];
    private int sampleRate;
    private int samplesPerFrame;

    /**
     * Reads the MP3 at path. Returns null when the name does not end in ".mp3" or the file holds no
     * MPEG audio layer III frame. Stopped by its listener, it returns the frames read so far.
     */
    public static AudioCutter create(String path, ProgressListener listener) throws IOException {
        // Judged by the name alone, before any byte is read.
        if (!path.toLowerCase(Locale.ENGLISH).endsWith(".mp3")) {
            return null;
        }
        AudioCutter cutter = new AudioCutter();
        cutter.file = new File(path);
        return cutter.read(listener) ? cutter : null;
    }

    // False when the whole file was read and no frame was found.
    private boolean read(ProgressListener listener) throws IOException {
        byte[] data = readAll(file);
        int pos = 0;
        // An ID3v2 tag: "ID3", version, flags, then its size in four 7-bit bytes (a footer adds 10).
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The size is synchsafe: bytes 00 00 02 01 give 2 << 7 | 1 = 257, so frames are sought
            // from 267.
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
            // Flag bit 0x10 marks a 10-byte footer after the tag.
            if ((data[5] & 0x10) != 0) {
                pos += 10;
            }
        }
        int firstHeader = 0;
        // A header needs four bytes; a shorter tail ends the scan.
        while (pos + 4 <= data.length) {
            int header = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 | (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff);
            int size = frameSize(header);
            // Later frames must have the first frame's version and sample rate.
            if (size == 0 || pos + size > data.length || (firstHeader != 0 && (header & 0xfffe0c00) != (firstHeader & 0xfffe0c00))) {
                // No valid frame here: slide one byte and look for the next sync.
                pos++;
                continue;
            }
            boolean mpeg1 = (header >>> 19 & 3) == 3;
            boolean mono = (header >>> 6 & 3) == 3;
            // A protection bit of 0 means a 16-bit CRC follows the header, moving the side info 2
            // bytes on.
            int sideInfo = pos + 4 + ((header >>> 16 & 1) == 0 ? 2 : 0);
            if (firstHeader == 0) {
                firstHeader = header;
                // Example: MPEG-2 with rate index 0 gives 44100 / 2 = 22050 Hz.
                sampleRate = SAMPLE_RATES[header >>> 10 & 3] / (mpeg1 ? 1 : (header >>> 19 & 3) == 2 ? 2 : 4);
                samplesPerFrame = mpeg1 ? 1152 : 576;
                // An encoder's Xing/Info (or VBRI) frame describes the whole file and holds no sound.
                int tag = pos + 4 + (mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
                // VBRI sits at a fixed 32 bytes after the header.
                if (hasTag(data, tag, "Xing") || hasTag(data, tag, "Info") || hasTag(data, pos + 36, "VBRI")) {
                    pos += size;
                    continue;
                }
            }
            if (frameCount == offsets.length) {
                offsets = Arrays.copyOf(offsets, frameCount * 2);
                sizes = Arrays.copyOf(sizes, frameCount * 2);
                levels = Arrays.copyOf(levels, frameCount * 2);
            }
            offsets[frameCount] = pos;
            sizes[frameCount] = size;
            // The level is the first granule's global gain (side info), the frame's loudness on a
            // log scale, or 0 when that granule codes no sound (part2_3_length 0). The granule's
            // side info follows main_data_begin, the private bits and scfsi (MPEG-1 only).
            int granule = mpeg1 ? (mono ? 18 : 20) : (mono ? 9 : 10);
            levels[frameCount] = bits(data, sideInfo, granule, 12) == 0 ? 0 : bits(data, sideInfo, granule + 21, 8);
            frameCount++;
            pos += size;
            if (!listener.onProgress(pos / (double) data.length)) {
                // The listener is only asked after a frame is stored, so a stop always keeps at
                // least one frame.
                return true;
            }
        }
        return frameCount > 0;
    }

    // The frame's length in bytes, 0 when header is not a layer III frame header.
    private static int frameSize(int header) {
        int version = header >>> 19 & 3;
        int bitrateIndex = header >>> 12 & 15;
        int rateIndex = header >>> 10 & 3;
        // 11 sync bits, version not reserved (1), layer III (1), no free format or bad index.
        if ((header >>> 21) != 0x7ff || version == 1 || (header >>> 17 & 3) != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        int padding = header >>> 9 & 1;
        if (version == 3) {
            // Example: 128 kbit/s at 44100 Hz gives 144000 * 128 / 44100 = 417 bytes, plus
            // padding.
            return 144000 * BITRATES_V1[bitrateIndex] / SAMPLE_RATES[rateIndex] + padding;
        }
        int rate = SAMPLE_RATES[rateIndex] / (version == 2 ? 2 : 4);
        // Example: 64 kbit/s at 22050 Hz gives 72000 * 64 / 22050 = 208 bytes, plus padding.
        return 72000 * BITRATES_V2[bitrateIndex] / rate + padding;
    }

    private static boolean hasTag(byte[] data, int pos, String tag) {
        if (pos + 4 > data.length) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (data[pos + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    // count bits (most significant first) from bit offset bitOffset after pos.
    private static int bits(byte[] data, int pos, int bitOffset, int count) {
        int value = 0;
        for (int i = bitOffset; i < bitOffset + count; i++) {
            // Byte pos + i / 8, bit 7 - i % 8, so bit 0 is the top bit of the first byte.
            value = value << 1 | (data[pos + (i >> 3)] >> (7 - (i & 7)) & 1);
        }
        return value;
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** One level (0-255) per frame. */
    public int[] getLevels() {
        // A copy trimmed to the frames read, so the caller cannot change the stored levels.
        return Arrays.copyOf(levels, frameCount);
    }

    public double getFramesPerSecond() {
        // Example: 44100 / 1152 gives about 38.28 frames per second.
        return sampleRate / (double) samplesPerFrame;
    }

    /** Copies the frames from startMs for lengthMs into out: an MP3 of that span. */
    public void writeFile(File out, int startMs, int lengthMs) throws IOException {
        // Example: 2000 ms at 38.28 fps starts at frame 77. Both ends are clamped to frameCount,
        // so a start past the end writes an empty file.
        int first = Math.min(frameCount, (int) Math.round(startMs * getFramesPerSecond() / 1000));
        int last = Math.min(frameCount, first + (int) Math.round(lengthMs * getFramesPerSecond() / 1000));
        RandomAccessFile in = new RandomAccessFile(file, "r");
        OutputStream os = new FileOutputStream(out);
        try {
            // The largest layer III frame is 1441 bytes (320 kbit/s at 32000 Hz), so one frame
            // always fits.
            byte[] buffer = new byte[2048];
            for (int i = first; i < last; i++) {
                in.seek(offsets[i]);
                in.readFully(buffer, 0, sizes[i]);
                os.write(buffer, 0, sizes[i]);
            }
        } finally {
            in.close();
            os.close();
        }
    }
}
