/*
 * Carries e-purse state for a reload, and enforces range and allowed-value rules as values are
 * set. Each checking setter builds a Spring MethodArgumentNotValidException: it looks itself up by
 * reflection to describe parameter 0, and records a field error with code "invalid" and a default
 * message. It then throws that exception instead of storing the value. The exception is checked,
 * so @SneakyThrows lets it leave setters that declare no throws clause. equals and hashCode
 * compare the same eight fields, which keeps the two consistent.
 */
package com.jaltavo.ew.mpos.common.api.model;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.SneakyThrows;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.datatype.XMLGregorianCalendar;

import org.springframework.core.MethodParameter;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.web.bind.MethodArgumentNotValidException;

public class RtaEpurseInfoType {
	/**
	 * The bounds are inclusive and are compared with compareTo, so scale is ignored. For example,
	 * 9999.990 compares equal to 9999.99 and is accepted, while 10000.00 is rejected.
	 */
	private static final BigDecimal rtaEpurseBeforeRemainingValueMax = new BigDecimal("9999.99");
	private static final BigDecimal rtaEpurseBeforeRemainingValueMin = new BigDecimal("-9999.99");
	private static final BigDecimal rtaEpurseAfterRemainingValueMax = new BigDecimal("9999.99");
	private static final BigDecimal rtaEpurseAfterRemainingValueMin = new BigDecimal("-9999.99");

	// allowed values for rtaEpurseStatus
	private static List<Integer> rtaStatusList = new ArrayList<>();
	static {
		rtaStatusList.add(0);
		rtaStatusList.add(1);
		rtaStatusList.add(2);
		rtaStatusList.add(3);
	}

	/**
	 * A zero minimum means a reload amount of 0 is accepted and any negative amount is rejected.
	 */
	private static final BigDecimal rtaLastReloadAmountMax = new BigDecimal("9999.99");
	private static final BigDecimal rtaLastReloadAmountMin = new BigDecimal("0");

	@Schema(description = "rtaETSN", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaEpurseInfoType.rtaETSN")
	private int rtaETSN;

	@Schema(description = "rtaEpurseAfterRemainingValue", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaEpurseInfoType.rtaEpurseAfterRemainingValue")
	private BigDecimal rtaEpurseAfterRemainingValue;

	@Schema(description = "rtaEpurseBeforeRemainingValue", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaEpurseInfoType.rtaEpurseBeforeRemainingValue")
	private BigDecimal rtaEpurseBeforeRemainingValue;

	@Schema(description = "rtaEpurseStatus", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaEpurseInfoType.rtaEpurseStatus")
	private int rtaEpurseStatus;

	@Schema(description = "rtaLastReloadAmount", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaEpurseInfoType.rtaLastReloadAmount")
	private BigDecimal rtaLastReloadAmount;

	@Schema(description = "rtaLastReloadDate", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaEpurseInfoType.rtaLastReloadDate")
	private XMLGregorianCalendar rtaLastReloadDate;

	@Schema(description = "rtaLastReloadDeviceId", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaEpurseInfoType.rtaLastReloadDeviceId")
	private int rtaLastReloadDeviceId;

	@Schema(description = "rtaLastReloadETSN", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaEpurseInfoType.rtaLastReloadETSN")
	private int rtaLastReloadETSN;

	@Schema(description = "rtaPaymentId", example = "swagger.example.rta.reconciliation.rtaReconciliationRequest.epurseReload.rtaEpurseInfoType.rtaPaymentId")
	private String rtaPaymentId;

	/**
	 * Null-safe comparison: two nulls are equal, and a null on one side only is unequal. Otherwise
	 * the comparison defers to A.equals(B).
	 */
	private boolean _equals(Object A, Object B) {
		return ((A == null) ? (B == null) : A.equals(B));
	}

	/**
	 * instanceof makes a null argument return false and lets subclass instances compare.
	 * BigDecimal.equals is scale-sensitive, so 1.0 and 1.00 make two objects unequal, even though
	 * the setters treat them alike.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof RtaEpurseInfoType)) {
			return false;
		}
		RtaEpurseInfoType other = (RtaEpurseInfoType) obj;
		boolean _equals;
		_equals = true && this._equals(this.rtaEpurseBeforeRemainingValue, other.getRtaEpurseBeforeRemainingValue())
				&& this._equals(this.rtaEpurseAfterRemainingValue, other.getRtaEpurseAfterRemainingValue())
				&& this.rtaETSN == other.getRtaETSN() && this.rtaEpurseStatus == other.getRtaEpurseStatus()
				&& this.rtaLastReloadDeviceId == other.getRtaLastReloadDeviceId()
				&& this._equals(this.rtaLastReloadDate, other.getRtaLastReloadDate())
				&& this.rtaLastReloadETSN == other.getRtaLastReloadETSN()
				&& this._equals(this.rtaLastReloadAmount, other.getRtaLastReloadAmount());
		return _equals;
	}

	/**
	 * Objects.hash boxes the int fields and tolerates null references, so an unset object still
	 * hashes without error.
	 */
	public int hashCode() {
		return Objects.hash(rtaEpurseBeforeRemainingValue, rtaEpurseAfterRemainingValue, rtaETSN, rtaEpurseStatus,
				rtaLastReloadDeviceId, rtaLastReloadDate, rtaLastReloadETSN, rtaLastReloadAmount);
	}

	public int getRtaETSN() {
		return rtaETSN;
	}

	public BigDecimal getRtaEpurseAfterRemainingValue() {
		return rtaEpurseAfterRemainingValue;
	}

	public BigDecimal getRtaEpurseBeforeRemainingValue() {
		return rtaEpurseBeforeRemainingValue;
	}

	public int getRtaEpurseStatus() {
		return rtaEpurseStatus;
	}

	public BigDecimal getRtaLastReloadAmount() {
		return rtaLastReloadAmount;
	}

	public XMLGregorianCalendar getRtaLastReloadDate() {
		return rtaLastReloadDate;
	}

	public int getRtaLastReloadDeviceId() {
		return rtaLastReloadDeviceId;
	}

	public int getRtaLastReloadETSN() {
		return rtaLastReloadETSN;
	}

	@SneakyThrows
	public void setRtaETSN(int rtaETSN) {
		// Both ends are exclusive. For example, 0 and 262143 are rejected while 1 and 262142 are
		// accepted.
		if (rtaETSN <= 0 || 262143 <= rtaETSN) {
			final Method method;
			// Reflection here only supplies the MethodParameter that the exception constructor
			// requires. It throws NoSuchMethodException if the method is renamed or its parameter
			// type changes.
			method = this.getClass().getDeclaredMethod("setRtaETSN", new Class[] { int.class });
			MethodParameter methodParameter = new MethodParameter(method, 0);
			// The binding result wraps a fresh blank instance, not this one. The rejected value it
			// records for the field is read from that instance, so it is the default 0 rather than
			// the argument.
			BeanPropertyBindingResult result = new BeanPropertyBindingResult(new RtaEpurseInfoType(),
					"rtaEpurseInfoType");
			// The message text is passed as the default message under the "invalid" code.
			result.rejectValue("rtaETSN",
					"invalid", "numeric value out of bounds '" + "0" + " ~ " + "262143" + " '");
			// Thrown before assignment, so the field keeps its previous value when validation
			// fails.
			throw new MethodArgumentNotValidException(methodParameter, result);
		}
		this.rtaETSN = rtaETSN;
	}

	@SneakyThrows
	public void setRtaEpurseAfterRemainingValue(BigDecimal rtaEpurseAfterRemainingValue) {
		// Checked against both bounds before storing. For example, -10000 gives
		// Min.compareTo(-10000) = 1 and is rejected, while -9999.99 gives 0 and passes. A null
		// argument makes compareTo throw NullPointerException, so null cannot be stored through
		// this setter.
		if (RtaEpurseInfoType.rtaEpurseAfterRemainingValueMin.compareTo(rtaEpurseAfterRemainingValue) > 0
				|| RtaEpurseInfoType.rtaEpurseAfterRemainingValueMax.compareTo(rtaEpurseAfterRemainingValue) < 0) {
			final Method method;
			method = this.getClass().getDeclaredMethod("setRtaEpurseAfterRemainingValue",
					new Class[] { BigDecimal.class });
			MethodParameter methodParameter = new MethodParameter(method, 0);
			BeanPropertyBindingResult result = new BeanPropertyBindingResult(new RtaEpurseInfoType(),
					"rtaEpurseInfoType");
			result.rejectValue("rtaEpurseAfterRemainingValue", "invalid", "numeric value out of bounds '"
					+ RtaEpurseInfoType.rtaEpurseAfterRemainingValueMin + " ~ "
					+ RtaEpurseInfoType.rtaEpurseAfterRemainingValueMax + " '");
			throw new MethodArgumentNotValidException(methodParameter, result);
		}
		this.rtaEpurseAfterRemainingValue = rtaEpurseAfterRemainingValue;
	}

	@SneakyThrows
	public void setRtaEpurseBeforeRemainingValue(BigDecimal rtaEpurseBeforeRemainingValue) {
		if (RtaEpurseInfoType.rtaEpurseBeforeRemainingValueMin.compareTo(rtaEpurseBeforeRemainingValue) > 0
				|| RtaEpurseInfoType.rtaEpurseBeforeRemainingValueMax.compareTo(rtaEpurseBeforeRemainingValue) < 0) {
			final Method method;
			method = this.getClass().getDeclaredMethod("setRtaEpurseBeforeRemainingValue",
					new Class[] { BigDecimal.class });
			MethodParameter methodParameter = new MethodParameter(method, 0);
			BeanPropertyBindingResult result = new BeanPropertyBindingResult(new RtaEpurseInfoType(),
					"rtaEpurseInfoType");
			result.rejectValue("rtaEpurseBeforeRemainingValue",
					"invalid", "numeric value out of bounds '"
							+ RtaEpurseInfoType.rtaEpurseBeforeRemainingValueMin + " ~ "
							+ RtaEpurseInfoType.rtaEpurseBeforeRemainingValueMax + " '");
			throw new MethodArgumentNotValidException(methodParameter, result);
		}
		this.rtaEpurseBeforeRemainingValue = rtaEpurseBeforeRemainingValue;
	}

	@SneakyThrows
	public void setRtaEpurseStatus(int rtaEpurseStatus) {
		// The int is boxed to Integer for contains, which matches the boxed list elements by
		// value. For example, 4 or -1 is rejected.
		if (!rtaStatusList.contains(rtaEpurseStatus)) {
			final Method method;
			method = this.getClass().getDeclaredMethod("setRtaEpurseStatus", new Class[] { int.class });
			MethodParameter methodParameter = new MethodParameter(method, 0);
			BeanPropertyBindingResult result = new BeanPropertyBindingResult(new RtaEpurseInfoType(),
					"rtaEpurseInfoType");
			result.rejectValue("rtaEpurseStatus",
					"invalid", "Not in rtaStatus");
			throw new MethodArgumentNotValidException(methodParameter, result);
		}
		this.rtaEpurseStatus = rtaEpurseStatus;
	}

	@SneakyThrows
	public void setRtaLastReloadAmount(BigDecimal rtaLastReloadAmount) {
		// Same inclusive compareTo check as the remaining-value setters, but over 0 to 9999.99. A
		// null argument fails in compareTo.
		if (RtaEpurseInfoType.rtaLastReloadAmountMin.compareTo(rtaLastReloadAmount) > 0
				|| RtaEpurseInfoType.rtaLastReloadAmountMax.compareTo(rtaLastReloadAmount) < 0) {
			final Method method;
			method = this.getClass().getDeclaredMethod("setRtaLastReloadAmount", new Class[] { BigDecimal.class });
			MethodParameter methodParameter = new MethodParameter(method, 0);
			BeanPropertyBindingResult result = new BeanPropertyBindingResult(new RtaLastTransactionTrailer(),
					"rtaEpurseInfoType");
			result.rejectValue("rtaLastReloadAmount",
					"invalid",
					"numeric value out of bounds '" + RtaEpurseInfoType.rtaLastReloadAmountMin + " ~ "
							+ RtaEpurseInfoType.rtaLastReloadAmountMax + " '");
			throw new MethodArgumentNotValidException(methodParameter, result);
		}
		this.rtaLastReloadAmount = rtaLastReloadAmount;
	}

	/**
	 * No check: any date, including null, is stored as given.
	 */
	public void setRtaLastReloadDate(XMLGregorianCalendar rtaLastReloadDate) {
		this.rtaLastReloadDate = rtaLastReloadDate;

	}

	@SneakyThrows
	public void setRtaLastReloadDeviceId(int rtaLastReloadDeviceId) {
		// Exclusive at both ends: accepted ids run from 1 to 16777214. For example, 16777215 is
		// rejected.
		if (rtaLastReloadDeviceId <= 0 || 16777215 <= rtaLastReloadDeviceId) {
			final Method method;
			method = this.getClass().getDeclaredMethod("setRtaLastReloadDeviceId", new Class[] { int.class });
			MethodParameter methodParameter = new MethodParameter(method, 0);
			BeanPropertyBindingResult result = new BeanPropertyBindingResult(new RtaEpurseInfoType(),
					"rtaEpurseInfoType");
			result.rejectValue("rtaLastReloadDeviceId",
					"invalid", "numeric value out of bounds '" + "0" + " ~ " + "16777215" + " '");
			throw new MethodArgumentNotValidException(methodParameter, result);
		}
		this.rtaLastReloadDeviceId = rtaLastReloadDeviceId;
	}

	@SneakyThrows
	public void setRtaLastReloadETSN(int rtaLastReloadETSN) {
		// Same exclusive range as setRtaETSN: 1 through 262142 are accepted, and 0 or 262143
		// throws before assignment.
		if (rtaLastReloadETSN <= 0 || 262143 <= rtaLastReloadETSN) {
			final Method method;
			method = this.getClass().getDeclaredMethod("setRtaLastReloadETSN", new Class[] { int.class });
			MethodParameter methodParameter = new MethodParameter(method, 0);
			BeanPropertyBindingResult result = new BeanPropertyBindingResult(new RtaEpurseInfoType(),
					"rtaEpurseInfoType");
			result.rejectValue("rtaLastReloadETSN",
					"invalid", "numeric value out of bounds '" + "0" + " ~ " + "262143" + " '");
			throw new MethodArgumentNotValidException(methodParameter, result);
		}
		this.rtaLastReloadETSN = rtaLastReloadETSN;
	}

}
