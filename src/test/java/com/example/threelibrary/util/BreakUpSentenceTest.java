/*
 * Tests how BreakUpSentence splits text after "，" and "。" and merges short pieces, both through
 * its printed main run and through direct calls.
 */
package com.example.threelibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class BreakUpSentenceTest {

    @Test
    public void mainSplitsTheSampleAndMergesShortPieces() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Captures what main prints as UTF-8; the finally block restores the real stdout even if
        // main throws.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            BreakUpSentence.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buffer.toString(StandardCharsets.UTF_8);
        // Only the text after the final-result marker is checked, so the earlier trace lines can't
        // match by chance.
        String result = printed.substring(printed.indexOf("最终处理完后的数据是"));
        assertTrue(result.contains("word = 很抱歉打扰到您了，----------->length = 9"));
        assertTrue(result.contains("word = 祝您生活愉快，再见。----------->length = 10"));
    }

    @Test
    public void longPiecesStayAloneAndTheLastShortPieceIsKept() {
        String[] pieces = BreakUpSentence.splitSentence("一二三四五六七八九十，甲乙。丙");
        // The split keeps each mark on its piece, and the trailing "丙" without a mark is still a
        // piece.
        assertEquals(Arrays.asList("一二三四五六七八九十，", "甲乙。", "丙"), Arrays.asList(pieces));
        // The 11-character first piece stays alone, while "甲乙。" (3 characters) and "丙" (1
        // character) merge into one 4-character piece.
        assertEquals(Arrays.asList("一二三四五六七八九十，", "甲乙。丙"), BreakUpSentence.limitNumber(pieces));
    }
}
