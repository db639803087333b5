/*
 * Holds a payment id and a payment means code, and checks both values inside the setters rather
 * than through annotations. Each setter either stores its argument or throws
 * MethodArgumentNotValidException, built from that setter's own Method and a binding result
 * holding one field error. Callers therefore get the same exception type that Spring raises for
 * failed request-body validation. equals and hashCode both use the same two fields, so they stay
 * consistent in hashed collections.
 */
package com.jaltavo.ew.mpos.common.api.model;

import com.jaltavo.ew.mpos.common.api.conversion.ConversionTable;
import com.jaltavo.ew.mpos.common.api.conversion.RtaPaymentMeanType;

import io.swagger.v3.oas.annotations.media.Schema;

import java.lang.reflect.Method;
import java.util.Objects;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.MethodParameter;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.web.bind.MethodArgumentNotValidException;

public class RtaPaymentInfoType {
	@Schema(description = "rtaPaymentId", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaPaymentInfoType.rtaPaymentId")
	private String rtaPaymentId;
	@Schema(description = "rtaPaymentMeansType", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaPaymentInfoType.rtaPaymentMeansType")
	private int rtaPaymentMeansType;

	/**
	 * Null-safe comparison: two nulls match, and a null never matches a non-null.
	 */
	private boolean _equals(Object obj1, Object obj2) {
		return null == obj1 ? null == obj2 : obj1.equals(obj2);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RtaPaymentInfoType) {
			RtaPaymentInfoType eq = (RtaPaymentInfoType) obj;
			// Equal only when both ids match (two nulls count as a match) and both means codes are
			// equal.
			return _equals(this.rtaPaymentId, eq.getRtaPaymentId()) && this.rtaPaymentMeansType == eq.getRtaPaymentMeansType();
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return Objects.hash(rtaPaymentId, rtaPaymentMeansType);
	}

	public String getRtaPaymentId() {
		return rtaPaymentId;
	}

	public int getRtaPaymentMeansType() {
		return rtaPaymentMeansType;
	}

	/**
	 * SneakyThrows lets the checked exception leave this void setter with no throws clause.
	 * StringUtils.length treats null as length 0, so a null id is stored, while an 11-character id
	 * is rejected.
	 */
	@SneakyThrows
	public void setRtaPaymentId(String rtaPaymentId) {
		// the id may hold at most 10 characters
		if (StringUtils.length(rtaPaymentId) >= 0 && StringUtils.length(rtaPaymentId) <= 10) {
			this.rtaPaymentId = rtaPaymentId;
		} else {
			// The exception needs a MethodParameter, so the setter looks itself up by reflection.
			// Renaming this method or changing its parameter type makes that lookup fail at run
			// time.
			Method method = this.getClass().getDeclaredMethod("setRtaPaymentId", new Class[] { String.class });
			MethodParameter methodParameter = new MethodParameter(method, 0);
			BeanPropertyBindingResult errors = new BeanPropertyBindingResult(new RtaPaymentInfoType(), "rtaPaymentInfoType");
			// The resulting message reads Out of range '0 ~ 10 ' and is attached to field
			// rtaPaymentId.
			errors.rejectValue("rtaPaymentId", "invalid", "Out of range '" + 0 + " ~ " + 10 + " '");

			throw new MethodArgumentNotValidException(methodParameter, errors);
		}
	}

	@SneakyThrows
	public void setRtaPaymentMeansType(int rtaPaymentMeansType) {
		// Builds the comma-separated list of allowed codes in the same pass that checks
		// membership. The loop does not stop at a match, so the list always holds every table
		// entry; for a table of 1, 2 and 5 the message ends "only can be : 1, 2, 5".
		String rtaPaymentMeanTypes = "";
		boolean isOk = false;
		// A new ConversionTable is created on each call, and its entries alone decide which codes
		// pass.
		for (RtaPaymentMeanType type : new ConversionTable().RTA_PAYMENT_MEAN_TYPES) {
			rtaPaymentMeanTypes = rtaPaymentMeanTypes + (rtaPaymentMeanTypes.isEmpty() ? "" : ", ") + type.getPaymentType();
			if (type.getPaymentType() == rtaPaymentMeansType) {
				isOk = true;
			}
		}
		// If the table is empty, isOk stays false, so every code is rejected and the message lists
		// nothing.
		if (isOk) {
			this.rtaPaymentMeansType = rtaPaymentMeansType;
		} else {
			Method method = this.getClass().getDeclaredMethod("setRtaPaymentMeansType", new Class[] { int.class });
			MethodParameter methodParameter = new MethodParameter(method, 0);
			BeanPropertyBindingResult errors = new BeanPropertyBindingResult(new RtaPaymentInfoType(), "rtaPaymentInfoType");
			errors.rejectValue("rtaPaymentMeansType", "invalid", "only can be : " + rtaPaymentMeanTypes);

			throw new MethodArgumentNotValidException(methodParameter, errors);
		}

	}

}
