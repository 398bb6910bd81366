/*
 * Works out a string's direction at its start and at its end by scanning Unicode bidirectional
 * classes while counting explicit embedding levels. unicodeWrap uses these results to wrap text
 * with embedding controls and LRM or RLM marks for a context of fixed direction. The forward and
 * backward scans both step through DirectionalityEstimator, which moves over whole code points and
 * caches classes for low characters.
 */
package bidi;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Formats text for display in a context whose directionality may be the opposite of the text's
 * own, so that it is not garbled. The directionality of the context (LTR or RTL) is set at
 * construction time.
 *
 * <p>Direction values used here: -1 means LTR, 1 means RTL and 0 means unknown.
 */
public final class BidiFormatter {
    public static final DirectionHeuristic defaultDirectionHeuristic = DirectionHeuristics.DEFAULT;
    public static final String LRM = Character.toString('\u200E');
    public static final String RLM = Character.toString('\u200F');
    /**
     * Shared instances for the default heuristic, both with flags 2, which turns on the entry mark
     * in unicodeWrap when isolating.
     */
    public static final BidiFormatter LTR_CONTEXT = new BidiFormatter(false, 2,
            defaultDirectionHeuristic);
    public static final BidiFormatter RTL_CONTEXT = new BidiFormatter(true, 2,
            defaultDirectionHeuristic);
    public final boolean isRtl;
    /**
     * Only bit 2 is read, in unicodeWrap, to decide whether an entry mark may be added.
     */
    public final int flags;
    public final DirectionHeuristic textDirectionHeuristic;

    public BidiFormatter(boolean isRtl, int flags, DirectionHeuristic textDirectionHeuristic) {
        this.isRtl = isRtl;
        this.flags = flags;
        this.textDirectionHeuristic = textDirectionHeuristic;
    }

    /**
     * @return the directionality at the start of the string: -1 for LTR, 1 for RTL, 0 if it
     * cannot be determined. Explicit embeddings and overrides are taken into account.
     */
    public static int getEntryDirectionality(CharSequence str) {
        DirectionalityEstimator est = new DirectionalityEstimator(str, false /* isHtml */);
        est.position = 0;
        int embeddingLevel = 0;
        int embeddingLevelDir = 0;
        int firstNonEmptyEmbeddingLevel = 0;
        // The loop stops at the end of the text, or once a character inside an embedding fixes
        // firstNonEmptyEmbeddingLevel. Characters at level 0 that are not strong leave it at 0 and
        // let the scan continue.
        while (est.position < est.textLength && firstNonEmptyEmbeddingLevel == 0) {
            byte dirType;
            est.currentChar = est.text.charAt(est.position);
            if (Character.isHighSurrogate(est.currentChar)) {
                int codePoint = Character.codePointAt(est.text, est.position);
                est.position += Character.charCount(codePoint);
                dirType = Character.getDirectionality(codePoint);
            } else {
                ++est.position;
                dirType = est.currentChar < 0x700
                        ? DirectionalityEstimator.directionalityCache[est.currentChar]
                        : Character.getDirectionality(est.currentChar);
            }
            // The cases are Character.DIRECTIONALITY_* values: 0 is L, 1 and 2 are R and AL, 9 is
            // BN, 14 and 15 are LRE and LRO, 16 and 17 are RLE and RLO, and 18 is PDF.
            switch (dirType) {
                case 14:
                case 15:
                    ++embeddingLevel;
                    embeddingLevelDir = -1;
                    break;
                case 16:
                case 17:
                    ++embeddingLevel;
                    embeddingLevelDir = 1;
                    break;
                case 18:
                    --embeddingLevel;
                    embeddingLevelDir = 0;
                    break;
                case 9:
                    break;
                case 0:
                    // A strong character outside any embedding decides the answer at once.
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                default:
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
            }
        }

        if (firstNonEmptyEmbeddingLevel == 0) {
            return 0;
        }
        // If the last control before the stop opened an embedding, its direction wins. For
        // example, RLE followed by abc reaches 'a' at level 1 with embeddingLevelDir 1 and returns
        // 1.
        if (embeddingLevelDir != 0) {
            return embeddingLevelDir;
        }

        // Walk back to find the embedding that holds the first strong character.
        while (est.position > 0) {
            // Moving back, a PDF reopens a level, and an opening control at the recorded level
            // gives the answer. For RLE, LRE, PDF, 'a', the walk passes PDF (level 2), skips LRE
            // at level 2 and returns 1 at RLE.
            switch (est.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    --embeddingLevel;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    --embeddingLevel;
                    break;
                case 18:
                    ++embeddingLevel;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * @return the directionality at the end of the string: -1 for LTR, 1 for RTL, 0 if it
     * cannot be determined. Explicit embeddings and overrides are taken into account.
     */
    public static int getExitDirectionality(CharSequence str) {
        DirectionalityEstimator est = new DirectionalityEstimator(str, false /* isHtml */);
        est.position = est.textLength;
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        // Scanning from the end, a PDF is the first thing met of an embedding, so it raises the
        // level and the matching opening control lowers it again.
        while (est.position > 0) {
            switch (est.previousDirectionality()) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    // Returns when the opening control belongs to the embedding that held the last
                    // such character. For "x", RLE, "y", PDF, the scan passes PDF (level 1),
                    // records 'y' at 1 and returns 1 at RLE, even though the last letter is LTR.
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    --embeddingLevel;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    --embeddingLevel;
                    break;
                case 18:
                    ++embeddingLevel;
                    break;
                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        // An empty string, or one holding only boundary neutrals, ends here with 0.
        return 0;
    }

    /**
     * @return an instance corresponding to the current default {@link Locale}, in plain-text mode.
     */
    public static BidiFormatter getDefault() {
        Locale locale = Locale.getDefault();
        int state = LayoutDirectionUtils.STATE;
        // Layout direction 1 is right-to-left.
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(locale) == 1;
        // The shared instances are reused when the heuristic is the default one, so no object is
        // created per call.
        if (defaultDirectionHeuristic == DirectionHeuristics.DEFAULT) {
            return rtl ? RTL_CONTEXT : LTR_CONTEXT;
        } else {
            return new BidiFormatter(rtl, 2, defaultDirectionHeuristic);
        }
    }

    public CharSequence unicodeWrap(CharSequence str, DirectionHeuristic heuristic, boolean isolate) {
        // Null input gives null rather than an empty result.
        if (str == null) return null;
        // The heuristic must be a DirectionHeuristics.Checker or the cast throws
        // ClassCastException; it estimates the direction of the whole string.
        boolean isRtl = ((DirectionHeuristics.Checker) heuristic).isRtl(str, 0, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();

        // Start of the string.
        if (((flags & 2) != 0) && isolate) {
            // The whole string is treated as one entity rather than looking at each sub-component.
            final DirectionHeuristic dir = isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
            final boolean isRtlStr = ((DirectionHeuristics.Checker) dir).isRtl(str, 0, str.length());
            // In an LTR context, an LRM is added when the fixed heuristic rates the string RTL or
            // it starts RTL. In an RTL context, an RLM is added when it is rated LTR or starts
            // LTR; otherwise nothing is added.
            result.append(
                    (!this.isRtl && (isRtlStr ||
                            (getEntryDirectionality(str) == 1)
                    )) ? LRM :
                            ((this.isRtl && (!isRtlStr ||
                                    (getEntryDirectionality(str) == -1)
                            )) ? RLM : ""));
        }

        // For example, text the heuristic rates RTL, in an LTR formatter, gets RLE before it and
        // PDF after it; text that already matches the context gets no embedding.
        if (isRtl != this.isRtl) {
            // Wrap the string in an embedding of its own direction and pop it afterwards.
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            // No need for embedding. Just append the string.
            result.append(str);
        }

        // End of the string.
        if (isolate) {
            // The end mark mirrors the start mark but uses getExitDirectionality, and it is added
            // whenever isolate is set, whatever the flags.
            final DirectionHeuristic dir = isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
            final boolean isRtlStr = ((DirectionHeuristics.Checker) dir).isRtl(str, 0, str.length());
            result.append(
                    (!this.isRtl && (isRtlStr ||
                            (getExitDirectionality(str) == 1)
                    )) ? LRM :
                            ((this.isRtl && (!isRtlStr ||
                                    (getExitDirectionality(str) == -1)
                            )) ? RLM : ""));
        }

        return result;
    }

    public static class DirectionalityEstimator {
        /**
         * Filled once in the static block with Character.getDirectionality for every char below
         * 0x700; both scans consult it first.
         */
        public static final byte[] directionalityCache = new byte[0x700];

        static {
            for (int i = 0; i < 0x700; i++) {
                directionalityCache[i] = Character.getDirectionality(i);
            }
        }

        public final CharSequence text;
        public final int textLength;
        /**
         * Cursor into the text. Callers set it to 0 or to textLength before scanning, and it moves
         * by one or two chars per code point.
         */
        public int position;
        public char currentChar;

        public DirectionalityEstimator(CharSequence text, boolean isHtml) {
            this.text = text;
            this.textLength = text.length();
        }

        /**
         * Steps position back over one code point and returns its class. It needs position > 0,
         * which both callers check, and it joins a trailing surrogate pair into one code point.
         */
        public byte previousDirectionality() {
            currentChar = text.charAt(position - 1);
            if (Character.isLowSurrogate(currentChar)) {
                int codePoint = Character.codePointBefore(text, position);
                position -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            } else {
                --position;
                return currentChar < 0x700 ? directionalityCache[currentChar]
                        : Character.getDirectionality(currentChar);
            }
        }
    }
}
