/*
 * Splits text into pieces that each end at a mark from PUNCTUATION, keeps the mark with its piece
 * and makes any unmarked tail the last piece. formatSentences trims the pieces, and isPunctuation
 * picks out those with nothing to read.
 */
package com.example.threelibrary.util;

import java.util.ArrayList;
import java.util.List;

/** Splits text into sentences for reading aloud; each sentence keeps its closing punctuation. */
public class TextSplitter {
    private static final String PUNCTUATION = ",.?!;:，。？！；：、\n";

    public static String[] splitSentences(String text) {
        List<String> sentences = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (char c : text.toCharArray()) {
            current.append(c);
            // Each mark ends a piece, so a run of marks gives single-mark pieces: "好!!" gives "好!"
            // and "!", and "你好，世界。ok" gives "你好，", "世界。" and "ok".
            if (PUNCTUATION.indexOf(c) >= 0) {
                sentences.add(current.toString());
                current.setLength(0);
            }
        }
        if (current.length() > 0) {
            sentences.add(current.toString());
        }
        return sentences.toArray(new String[0]);
    }

    /** Trims each sentence. */
    public static String[] formatSentences(String[] sentences) {
        String[] out = new String[sentences.length];
        for (int i = 0; i < sentences.length; i++) {
            out[i] = sentences[i].trim();
        }
        return out;
    }

    /** True when the text is made of punctuation only. */
    public static boolean isPunctuation(String text) {
        for (char c : text.toCharArray()) {
            if (PUNCTUATION.indexOf(c) < 0 && !Character.isWhitespace(c)) {
                return false;
            }
        }
        // This is also true for an empty string or one of whitespace only, because no character
        // fails the test.
        return true;
    }
}
