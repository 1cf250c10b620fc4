/* Stand-in for the host IDE's API (not the IDE's code), written from the plug-in's calls. */
package com.borland.enterprise.xml.api;

import java.util.Collection;
import com.borland.enterprise.xml.api.enum_.EnumCmpVersion;
import com.borland.enterprise.xml.api.enum_.EnumPersistenceType;

public interface IEntityBean extends IAccessibleBean {

    EnumPersistenceType getPersistenceTypeEnum();

    EnumCmpVersion getCmpVersionEnum();

    String getTableName();

    Collection getCmpFieldList();

    Collection getFinderList();
}
