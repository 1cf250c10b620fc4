/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.primetime.ide;

import com.borland.primetime.node.Project;

/** The IDE's window. */
public class Browser {

    private Project activeProject;

    public Browser(Project activeProject) {
        this.activeProject = activeProject;
    }

    public Project getActiveProject() {
        return activeProject;
    }
}
