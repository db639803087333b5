/*
 * Supplies two fixed values: version 1 and maximum length 16.
 */
package terminal.neptune;

public abstract class NeptuneConfig {
    public static int getVersion() {
        return 1;
    }

    public static int getMaxLength() {
        return 16;
    }
}
