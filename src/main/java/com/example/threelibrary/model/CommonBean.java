package com.example.threelibrary.model;

/**
 * A SuperBean used as a plain payload (e.g. the text to read aloud).
 */
public class CommonBean extends SuperBean {
}
