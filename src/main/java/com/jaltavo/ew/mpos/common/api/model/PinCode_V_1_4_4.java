/*
 * Adds a hidden list of string key-value maps to a pin code and prints it together with the
 * inherited pin code values.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PinCode_V_1_4_4 extends PinCode
{
	@Schema(hidden = true)
	private List<Map<String, String>>	extraInfos;

	public List<Map<String, String>> getExtraInfos()
	{
		return extraInfos;
	}

	public void setExtraInfos(final List<Map<String, String>> extraInfos)
	{
		this.extraInfos = extraInfos;
	}

	@Override
	public String toString()
	{
		// Each map becomes key: value pairs joined by commas, and the maps are joined as
		// [{...},{...}]. For example, {a=1} and {b=2} print as [{a: 1},{b: 2}], an empty list
		// prints [{}], and a null list prints null. Pair order follows each map's iteration order.
		final String extraInfoToString = getExtraInfos() == null ? "null" : getExtraInfos().stream().map(item -> item.entrySet().stream().map(kv -> {
			return kv.getKey() + ": " + kv.getValue();
		}).collect(Collectors.joining(","))).collect(Collectors.joining("},{", "[{", "}]"));
		return "{" + "\n" +
				"    index: " + getIndex() + "\n" +
				"    serial: " + getSerial() + "\n" +
				"    pinCode1: " + getPinCode1() + "\n" +
				"    pinCode2: " + getPinCode2() + "\n" +
				"    expiryDate: " + getExpiryDate() + "\n" +
				"    ticket: " + getTicket() + "\n" +
				"    extraInfos: " + extraInfoToString + "\n" +
				"}";
	}
}
