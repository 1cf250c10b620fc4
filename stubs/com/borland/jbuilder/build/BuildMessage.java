/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.build;

public class BuildMessage {

    private String message;
    private int lineNumber;
    private boolean error;

    /** An error, or else a warning. */
    public BuildMessage(String message, int lineNumber, boolean error) {
        this.message = message;
        this.lineNumber = lineNumber;
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public boolean isError() {
        return error;
    }

    public boolean isWarning() {
        return !error;
    }
}
