/*
 * JUnit rule: before() swaps System.out for a UTF-8 stream into kept, and after() restores the
 * saved stream, so text() returns everything printed in between.
 */
package com.pelvalix.bpm;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps what the code prints to System.out during a test.
 */
public class LogCapture extends ExternalResource {

    private final ByteArrayOutputStream kept = new ByteArrayOutputStream();
    private PrintStream original;

    @Override
    protected void before() {
        original = System.out;
        // Autoflush is on, so each println reaches kept at once.
        System.setOut(new PrintStream(kept, true, StandardCharsets.UTF_8));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    public String text() {
        return kept.toString(StandardCharsets.UTF_8);
    }
}
