/*
 * Wraps a list of RtaReload entries under the property rtaReload; the list may be null.
 */
package com.jaltavo.ew.mpos.common.api.model;

import java.util.List;

public class RtaReloadRecList {
	private List<RtaReload> rtaReload;

	public List<RtaReload> getRtaReload() {
		return rtaReload;
	}

	public void setRtaReload(List<RtaReload> rtaReload) {
		this.rtaReload = rtaReload;
	}

}
