// Stand-in for the PAX device-access layer interface (no registry serves the PAX SDK). The
// terminal's own DAL is loaded from its system at run time; the callers only pass it on.
package com.pax.dal;

public interface IDAL {
}
