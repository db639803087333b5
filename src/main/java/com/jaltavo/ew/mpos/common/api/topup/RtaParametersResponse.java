/*
 * Holds the parameter set that a top-up response carries: a fee and purse ceilings as BigDecimal,
 * age bands per passenger type, list version numbers, device and key identifiers, and lists of
 * business entities, reload amounts and menu entries. It extends ApiResponse, so these values
 * travel beside whatever that base type holds. The class only stores values: each getter returns
 * its field as it was set, and each setter replaces that field without checking ranges or the
 * order between fields. Setters keep the list reference they are given, so a caller that later
 * edits a list it passed in changes what the getters return.
 */
package com.jaltavo.ew.mpos.common.api.topup;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jaltavo.ew.mpos.common.api.ApiResponse;
import com.jaltavo.ew.mpos.common.api.model.RtaBusinessEntitie;
import com.jaltavo.ew.mpos.common.api.model.RtaMenu;
import com.jaltavo.ew.mpos.common.api.model.RtaReload;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;

import javax.ws.rs.DefaultValue;

/**
 * None of the fields has an initialiser, so each starts as null and stays null until its setter
 * runs. A value absent from the input therefore reads back as null, and callers must null-check
 * before unboxing an Integer or doing arithmetic on a BigDecimal.
 */
public class RtaParametersResponse extends ApiResponse {

	/**
	 * Kept as BigDecimal so the fee keeps its exact decimal digits rather than a binary
	 * floating-point approximation; the purse ceilings below are stored the same way.
	 */
	@Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.acardRegistrationFee")
	private BigDecimal acardRegistrationFee;

	@Schema(description = "Lower age limit of child who can ride for free", example = "swagger.example.rta.parameters.rtaParametersResponse.babyAgeLower")
	@JsonProperty("babyAgeLower")
	@DefaultValue(value = "0")
	private Integer babyAgeLower;

	@Schema(description = "Upper age limit of child who can ride for free", example = "swagger.example.rta.parameters.rtaParametersResponse.babyAgeUpper")
	@JsonProperty("babyAgeUpper")
	@DefaultValue(value = "4")
	private Integer babyAgeUpper;

	@Schema(description = "The Business Entity Id assigned to Examplecorp", example = "swagger.example.rta.parameters.rtaParametersResponse.BEID")
	@JsonProperty("beId")
	private String beId;

	@Schema(description = "The Business Entity Name", example = "swagger.example.rta.parameters.rtaParametersResponse.BEName")
	@JsonProperty("beName")
	private String beName;

	/**
	 * The blacklist, interim blacklist, EOD and whitelist version numbers are plain Integers, and
	 * this class never compares them with one another or with any stored version.
	 */
	@Schema(description = "Current Blacklist version number", example = "swagger.example.rta.parameters.rtaParametersResponse.blkVersion")
	private Integer blkVersion;

	/**
	 * A null value and an empty list are different states here: null means nothing was set, while
	 * an empty list was set but holds no entries.
	 */
	@Schema(description = "")
	private List<RtaBusinessEntitie> businessEntities;

	/**
	 * The schema counts this grace period in days after the card application end date, and
	 * expiryNotifyPeriod counts days before that same date. With the annotated defaults of 365 and
	 * 30, the notification window runs from 30 days before the end date to 365 days after it.
	 */
	@Schema(description = "Grace period (in day(s)) after card application end date for notifying card holder to apply for a new card.", example = "swagger.example.rta.parameters.rtaParametersResponse.cardExpiryGracePeriod")
	@JsonProperty("cardExpiryGracePeriod")
	@DefaultValue(value = "365")
	private Integer cardExpiryGracePeriod;

	/**
	 * The schema gives this field no unit and it has no default annotation, so it reads null
	 * unless it is supplied.
	 */
	@Schema(description = "", example = "swagger.example.rta.parameters.rtaParametersResponse.cardRetirementPeriod")
	private Integer cardRetirementPeriod;

	@Schema(description = "Lower age limit of child", example = "swagger.example.rta.parameters.rtaParametersResponse.childAgeLower")
	@JsonProperty("childAgeLower")
	@DefaultValue(value = "5")
	private Integer childAgeLower;

	@Schema(description = "Upper age limit of child", example = "swagger.example.rta.parameters.rtaParametersResponse.childAgeUpper")
	@JsonProperty("childAgeUpper")
	@DefaultValue(value = "15")
	private Integer childAgeUpper;

	@Schema(description = "The RTA device ID assigned", example = "swagger.example.rta.parameters.rtaParametersResponse.deviceId")
	private String deviceId;

	@Schema(description = "Lower age limit of adult", example = "swagger.example.rta.parameters.rtaParametersResponse.dultAgeLower")
	@JsonProperty("dultAgeLower")
	@DefaultValue(value = "16")
	private Integer dultAgeLower;

	@Schema(description = "Upper age limit of adult", example = "swagger.example.rta.parameters.rtaParametersResponse.dultAgeUpper")
	@JsonProperty("dultAgeUpper")
	@DefaultValue(value = "59")
	private Integer dultAgeUpper;

	@Schema(description = "Current EOD version number", example = "swagger.example.rta.parameters.rtaParametersResponse.eodVersion")
	private Integer eodVersion;

	@Schema(description = "Number of day(s) prior card application end date for notifying card holder.", example = "swagger.example.rta.parameters.rtaParametersResponse.expiryNotifyPeriod")
	@JsonProperty("expiryNotifyPeriod")
	@DefaultValue(value = "30")
	private Integer expiryNotifyPeriod;

	@Schema(description = "Current Blacklist Interim version number", example = "swagger.example.rta.parameters.rtaParametersResponse.interimBlkVersion")
	private Integer interimBlkVersion;

	/**
	 * Each ceiling is the largest purse balance allowed after a reload, one per card kind named in
	 * the field suffix and the schema text. With a ceiling of 1000 and a balance of 950, a reload
	 * can add at most 50. This class stores the limits only and does not perform that check.
	 */
	@Schema(description = "The maximum E-Purse remaining value after an E-Purse reload operation(A card)", example = "swagger.example.rta.parameters.rtaParametersResponse.purseMaxA")
	private BigDecimal purseMaxA;

	@Schema(description = "The maximum E-Purse remaining value after an E-Purse reload operation(P card)", example = "swagger.example.rta.parameters.rtaParametersResponse.purseMaxP")
	private BigDecimal purseMaxP;

	@Schema(description = "The maximum E-Purse remaining value after an E-Purse reload operation(Registered A card)", example = "swagger.example.rta.parameters.rtaParametersResponse.purseMaxRA")
	private BigDecimal purseMaxRA;

	@Schema(description = "The maximum E-Purse remaining value after an E-Purse reload operation(Registered A Card)", example = "swagger.example.rta.parameters.rtaParametersResponse.purseMaxRVPersoA")
	private BigDecimal purseMaxRVPersoA;

	@Schema(description = "The maximum E-Purse remaining value after an E-Purse reload operation(P PCard)", example = "swagger.example.rta.parameters.rtaParametersResponse.purseMaxRVPersoP")
	private BigDecimal purseMaxRVPersoP;

	/**
	 * Per its schema, this lists the reload amounts allowed at the current merchant, just as
	 * rtaMenu lists the functions allowed there.
	 */
	@Schema(description = "the allow RTA relo amount in current merchant")
	private List<RtaReload> reloadList;

	@Schema(description = "RTA LOGO resourceId", example = "swagger.example.rta.parameters.rtaParametersResponse.rtaLogo")
	private String rtaLogo;

	@Schema(description = "the allow RTA function in current merchant")
	private List<RtaMenu> rtaMenu;

	/**
	 * The class stores the key string as given; it neither checks its format nor masks it.
	 */
	@Schema(description = "SAM Key(DAK), current SAM linked current RTA device, only dislink in BO", example = "swagger.example.rta.parameters.rtaParametersResponse.samKey")
	private String samKey;

	@Schema(description = "Lower age limit of senior", example = "swagger.example.rta.parameters.rtaParametersResponse.seniorAgeLower")
	@JsonProperty("seniorAgeLower")
	@DefaultValue(value = "60")
	private Integer seniorAgeLower;

	@Schema(description = "Upper age limit of senior", example = "swagger.example.rta.parameters.rtaParametersResponse.seniorAgeUpper")
	@JsonProperty("seniorAgeUpper")
	@DefaultValue(value = "150")
	private Integer seniorAgeUpper;

	@Schema(description = "Lower age limit of student", example = "swagger.example.rta.parameters.rtaParametersResponse.studentAgeLower")
	@JsonProperty("studentAgeLower")
	@DefaultValue(value = "5")
	private Integer studentAgeLower;

	@Schema(description = "Upper age limit of student", example = "swagger.example.rta.parameters.rtaParametersResponse.studentAgeUpper")
	@JsonProperty("studentAgeUpper")
	@DefaultValue(value = "15")
	private Integer studentAgeUpper;

	@Schema(description = "Current Whitelist version number", example = "swagger.example.rta.parameters.rtaParametersResponse.wlVersion")
	private Integer wlVersion;

	/**
	 * Each getter returns the stored reference or boxed value directly. A returned list is the
	 * same instance the setter received, so edits made through it show in later reads.
	 */
	public BigDecimal getAcardRegistrationFee() {
		return acardRegistrationFee;
	}

	public Integer getBabyAgeLower() {
		return babyAgeLower;
	}

	public Integer getBabyAgeUpper() {
		return babyAgeUpper;
	}

	public String getBeId() {
		return beId;
	}

	public String getBeName() {
		return beName;
	}

	public Integer getBlkVersion() {
		return blkVersion;
	}

	public List<RtaBusinessEntitie> getBusinessEntities() {
		return businessEntities;
	}

	public Integer getCardExpiryGracePeriod() {
		return cardExpiryGracePeriod;
	}

	public Integer getCardRetirementPeriod() {
		return cardRetirementPeriod;
	}

	public Integer getChildAgeLower() {
		return childAgeLower;
	}

	public Integer getChildAgeUpper() {
		return childAgeUpper;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public Integer getDultAgeLower() {
		return dultAgeLower;
	}

	public Integer getDultAgeUpper() {
		return dultAgeUpper;
	}

	public Integer getEodVersion() {
		return eodVersion;
	}

	public Integer getExpiryNotifyPeriod() {
		return expiryNotifyPeriod;
	}

	public Integer getInterimBlkVersion() {
		return interimBlkVersion;
	}

	public BigDecimal getPurseMaxA() {
		return purseMaxA;
	}

	public BigDecimal getPurseMaxP() {
		return purseMaxP;
	}

	public BigDecimal getPurseMaxRA() {
		return purseMaxRA;
	}

	public BigDecimal getPurseMaxRVPersoA() {
		return purseMaxRVPersoA;
	}

	public BigDecimal getPurseMaxRVPersoP() {
		return purseMaxRVPersoP;
	}

	public List<RtaReload> getReloadList() {
		return reloadList;
	}

	public String getRtaLogo() {
		return rtaLogo;
	}

	public List<RtaMenu> getRtaMenu() {
		return rtaMenu;
	}

	public String getSamKey() {
		return samKey;
	}

	public Integer getSeniorAgeLower() {
		return seniorAgeLower;
	}

	public Integer getSeniorAgeUpper() {
		return seniorAgeUpper;
	}

	public Integer getStudentAgeLower() {
		return studentAgeLower;
	}

	public Integer getStudentAgeUpper() {
		return studentAgeUpper;
	}

	public Integer getWlVersion() {
		return wlVersion;
	}

	/**
	 * Setters assign without validation, so a lower age bound above its upper bound, a negative
	 * period or a null list is stored exactly as given.
	 */
	public void setACardRegistrationFee(BigDecimal acardRegistrationFee) {
		this.acardRegistrationFee = acardRegistrationFee;
	}

	public void setBabyAgeLower(Integer babyAgeLower) {
		this.babyAgeLower = babyAgeLower;
	}

	public void setBabyAgeUpper(Integer babyAgeUpper) {
		this.babyAgeUpper = babyAgeUpper;
	}

	public void setBeId(String beId) {
		this.beId = beId;
	}

	public void setBeName(String beName) {
		this.beName = beName;
	}

	public void setBlkVersion(Integer blkVersion) {
		this.blkVersion = blkVersion;
	}

	public void setBusinessEntities(List<RtaBusinessEntitie> businessEntities) {
		this.businessEntities = businessEntities;
	}

	public void setCardExpiryGracePeriod(Integer cardExpiryGracePeriod) {
		this.cardExpiryGracePeriod = cardExpiryGracePeriod;
	}

	public void setCardRetirementPeriod(Integer cardRetirementPeriod) {
		this.cardRetirementPeriod = cardRetirementPeriod;
	}

	public void setChildAgeLower(Integer childAgeLower) {
		this.childAgeLower = childAgeLower;
	}

	public void setChildAgeUpper(Integer childAgeUpper) {
		this.childAgeUpper = childAgeUpper;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDultAgeLower(Integer dultAgeLower) {
		this.dultAgeLower = dultAgeLower;
	}

	public void setDultAgeUpper(Integer dultAgeUpper) {
		this.dultAgeUpper = dultAgeUpper;
	}

	public void setEodVersion(Integer eodVersion) {
		this.eodVersion = eodVersion;
	}

	public void setExpiryNotifyPeriod(Integer expiryNotifyPeriod) {
		this.expiryNotifyPeriod = expiryNotifyPeriod;
	}

	public void setInterimBlkVersion(Integer interimBlkVersion) {
		this.interimBlkVersion = interimBlkVersion;
	}

	public void setPurseMaxA(BigDecimal purseMaxA) {
		this.purseMaxA = purseMaxA;
	}

	public void setPurseMaxP(BigDecimal purseMaxP) {
		this.purseMaxP = purseMaxP;
	}

	public void setPurseMaxRA(BigDecimal purseMaxRA) {
		this.purseMaxRA = purseMaxRA;
	}

	public void setPurseMaxRVPersoA(BigDecimal purseMaxRVPersoA) {
		this.purseMaxRVPersoA = purseMaxRVPersoA;
	}

	public void setPurseMaxRVPersoP(BigDecimal purseMaxRVPersoP) {
		this.purseMaxRVPersoP = purseMaxRVPersoP;
	}

	/**
	 * Replaces the whole list reference, so passing null clears it and passing an empty list
	 * stores an empty one; readers of getReloadList must handle both cases.
	 */
	public void setReloadList(List<RtaReload> reloadList) {
		this.reloadList = reloadList;
	}

	public void setRtaLogo(String rtaLogo) {
		this.rtaLogo = rtaLogo;
	}

	public void setRtaMenu(List<RtaMenu> rtaMenu) {
		this.rtaMenu = rtaMenu;
	}

	public void setSamKey(String samKey) {
		this.samKey = samKey;
	}

	public void setSeniorAgeLower(Integer seniorAgeLower) {
		this.seniorAgeLower = seniorAgeLower;
	}

	public void setSeniorAgeUpper(Integer seniorAgeUpper) {
		this.seniorAgeUpper = seniorAgeUpper;
	}

	public void setStudentAgeLower(Integer studentAgeLower) {
		this.studentAgeLower = studentAgeLower;
	}

	public void setStudentAgeUpper(Integer studentAgeUpper) {
		this.studentAgeUpper = studentAgeUpper;
	}

	public void setWlVersion(Integer wlVersion) {
		this.wlVersion = wlVersion;
	}
	
	

}
