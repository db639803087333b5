/*
 * Wraps a list of RtaBusinessEntitie so the list can be carried as one object. The reference is
 * stored and returned as given, and may be null.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.util.List;

public class RtaBusinessEntitieList {
	
	private List<RtaBusinessEntitie> rtaBusinessEntitie;

	public List<RtaBusinessEntitie> getRtaBusinessEntitie() {
		return rtaBusinessEntitie;
	}

	public void setRtaBusinessEntitie(List<RtaBusinessEntitie> rtaBusinessEntitie) {
		this.rtaBusinessEntitie = rtaBusinessEntitie;
	}

}
