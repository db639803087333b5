/*
 * Holds two fixed integer identifiers, each assigned once in a static initializer.
 */
package app.ids;

public abstract class ResourceIds {


    public final static int firstResourceId;
    public final static int secondResourceId;

    static {
        firstResourceId = 2130771998;
        secondResourceId = 2130771999;
    }
}
