/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.enterprise.xml.api;

public interface IFinder {

    String getMethodSignature();

    String getWhereClause();
}
