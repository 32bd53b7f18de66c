/*
 * Stand-in for the file helper of the GPU filter library (org.wysaid), which no registry serves
 * here: it really writes the text.
 */
package org.wysaid.myUtils;

import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
    public static boolean saveTextContent(String text, String filename) {
        try (FileWriter writer = new FileWriter(filename)) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
