/*
 * Wraps a list of RtaLocationRec objects; the getter returns the stored list itself and the setter
 * keeps the reference it is given.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.util.List;

public class RtaLocationRecList {
    
	private List<RtaLocationRec> RtaLocationRec;

    public List<RtaLocationRec> getRtaLocationRec() {
		return RtaLocationRec;
	}

    public void setRtaLocationRec(List<RtaLocationRec> rtaLocationRec) {
		RtaLocationRec = rtaLocationRec;
	}

}
