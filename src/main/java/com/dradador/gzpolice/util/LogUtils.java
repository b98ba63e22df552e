/*
 * Logs a message prefixed with the caller's method, file and line, found by walking the current
 * thread's stack trace past this class's own frames. Both i and e follow the same steps:
 * getStackOffset locates the last frame belonging to this class, the frame after it is read, and
 * one line is written at the chosen level.
 */
package com.dradador.gzpolice.util;

import android.util.Log;

public class LogUtils {

    public static void i(final String message) {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int index = 1;
        if (getStackOffset(stackTrace) + 1 > stackTrace.length) {
            index = stackTrace.length - getStackOffset(stackTrace) - 1;
        }

        for (int i = index; i > 0; i--) {
            // Example: frames [a, b, LogUtils.i, Caller.run] give an offset of 2, so index 3, the
            // caller's frame, is the one logged.
            int stackIndex = i + getStackOffset(stackTrace);
            if (stackIndex < stackTrace.length) {
                final StackTraceElement stackTraceElement = stackTrace[stackIndex];

                final String className = getSimpleClassName(stackTraceElement.getClassName());
                final String methodName = stackTraceElement.getMethodName();
                final String fileName = stackTraceElement.getFileName();
                final int lineNumber = stackTraceElement.getLineNumber();

                // The tag and the class part both come from getSimpleClassName, which returns an
                // empty string, so entries have an empty tag and text like ".run  (Caller.java:42)
                // | msg".
                Log.i(getSimpleClassName(stackTraceElement.getClassName()),
                        "" + className + "."
                        + methodName
                        + "  (" + fileName + ":" + lineNumber + ") | "
                        + message);
            }
        }
    }

    public static void e(final String message) {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int index = 1;
        if (getStackOffset(stackTrace) + 1 > stackTrace.length) {
            index = stackTrace.length - getStackOffset(stackTrace) - 1;
        }

        for (int i = index; i > 0; i--) {
            int stackIndex = i + getStackOffset(stackTrace);
            if (stackIndex < stackTrace.length) {
                final StackTraceElement stackTraceElement = stackTrace[stackIndex];

                final String className = getSimpleClassName(stackTraceElement.getClassName());
                final String methodName = stackTraceElement.getMethodName();
                final String fileName = stackTraceElement.getFileName();
                final int lineNumber = stackTraceElement.getLineNumber();

                Log.e(getSimpleClassName(stackTraceElement.getClassName()),
                        "" + className+"."
                                + methodName
                                + "  (" + fileName + ":" + lineNumber + ") | "
                                + message);
            }
        }
    }


    private static String getSimpleClassName(final String className) {
        return "";
    }

    /**
     * Scans from index 2 and returns the index just before the first frame whose class is not
     * LogUtils. If every frame from 2 on belongs to LogUtils, it returns -1 and the caller reads
     * frame 0.
     */
    private static int getStackOffset(final StackTraceElement[] trace) {
        for (int i = 2; i < trace.length; i++) {
            final String name = trace[i].getClassName();
            if (!name.equals(LogUtils.class.getName())) {
                return --i;
            }
        }

        return -1;
    }
}
