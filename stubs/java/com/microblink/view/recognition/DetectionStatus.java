// Stand-in for the Microblink SDK's detection status (no registry serves it); nothing on this
// machine detects, so only failure and success are told apart.
package com.microblink.view.recognition;

public enum DetectionStatus {
    FAIL, SUCCESS
}
