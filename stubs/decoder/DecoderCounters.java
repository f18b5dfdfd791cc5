package decoder;

/**
 * Stand-in for the video player library's decoder counters. The listener interface only names it
 * as a parameter type; no member of it is used.
 */
public class DecoderCounters {
}
