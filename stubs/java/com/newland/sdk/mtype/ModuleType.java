// Stand-in for a type of the Newland external-pinpad SDK (no registry serves it).
package com.newland.sdk.mtype;

public enum ModuleType {
}
