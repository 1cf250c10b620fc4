/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.runtime;

import com.borland.primetime.ide.Browser;

public class RunJavaProcessTracker {

    private Browser browser;

    public RunJavaProcessTracker(Browser browser) {
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }
}
