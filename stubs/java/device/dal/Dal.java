// Stand-in for the PAX device-access layer, under the name its callers import (no registry serves
// the PAX SDK). The terminal's own DAL is loaded at run time; the callers only pass it on.
package device.dal;

public interface Dal {
}
