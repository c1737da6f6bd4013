/*
 * Loads all of a file's bytes at once and decodes them as text.
 */
package com.pelrezo.framework.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reading files.
 */
public class FileUtil {

    /** The file's text (UTF-8). */
    public static String readFile(File file) throws IOException {
        // A missing or unreadable file throws IOException to the caller.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
