/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.jbuilder.enterprise.ejb;

/** A descriptor file of an EJB module: its name, its bytes and their timestamp. */
public class DeploymentDescriptor {

    private String name;
    private byte[] bytes;
    private long timestamp;

    public DeploymentDescriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
