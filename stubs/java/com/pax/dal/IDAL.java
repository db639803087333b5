// Stand-in for the PAX device-access layer interface (no registry serves the PAX SDK). The
// terminal's own DAL is loaded from its system at run time (com.pax.dal.impl.DALProxy here).
package com.pax.dal;

public interface IDAL {

    IPrinter getPrinter();
}
