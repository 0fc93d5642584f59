package org.welnorel.android;

/**
 * Shell command helpers: a command's output is handed line by line to a ShellCallback.
 */
public class ShellUtils {

    public interface ShellCallback {
        void shellOut(String shellLine);

        void processComplete(int exitValue);
    }
}
