/*
 * Declares global IDE properties under the "jonas" category, both defaulting to "false", plus that
 * category name as a shared constant.
 */
package test;

import com.borland.primetime.properties.GlobalProperty;

public interface JonasProperties {

    public static final GlobalProperty JONAS31_VERSION =
            new GlobalProperty("jonas", "version.sup31", "false");

    public static final GlobalProperty GENIC_KEEPGEN =
            new GlobalProperty("jonas", "genic.keepgenerated", "false");

    public static final String PROPERTY_CATEGORY = "jonas";

}
