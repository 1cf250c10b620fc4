/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.web;

/** A deployment descriptor a web module can hold, by its file name. */
public abstract class DeploymentDescriptorSupport {

    private String fileName;

    public DeploymentDescriptorSupport(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
