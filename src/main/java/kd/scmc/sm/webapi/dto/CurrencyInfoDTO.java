/*
 * Carries one currency record for the open API as plain fields: identifier, code, name, decimal
 * places for amounts and unit prices, symbol, and two flags. Each field has a matching getter and
 * setter with no checks. Every field is a wrapper type, so any of them stays null until set, and
 * readers must handle null rather than expect zero or false.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 币别信息 DTO。
 */
@ApiModel
public class CurrencyInfoDTO implements Serializable {

	/**
	 * A fixed serial version means Java serialization does not compute one from the class shape,
	 * so streams written before a field change are still accepted after it.
	 */
	private static final long serialVersionUID = 1L;

	@ApiParam("币别ID")
	private String id;
	@ApiParam("币别编码")
	private String number;
	@ApiParam("币别名称")
	private String name;
	@ApiParam("金额精度")
	private Integer amtprecision;
	@ApiParam("单价精度")
	private Integer priceprecision;
	@ApiParam("货币符号")
	private String sign;
	/**
	 * Both flags are Boolean objects, so there are three states: true, false, and null when never
	 * set.
	 */
	@ApiParam("是否显示货币符号")
	private Boolean isshowsign;
	@ApiParam("是否为本位币")
	private Boolean isbasecurrency;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getNumber() { return number; }
	public void setNumber(String number) { this.number = number; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Integer getAmtprecision() { return amtprecision; }
	public void setAmtprecision(Integer amtprecision) { this.amtprecision = amtprecision; }
	public Integer getPriceprecision() { return priceprecision; }
	public void setPriceprecision(Integer priceprecision) { this.priceprecision = priceprecision; }
	public String getSign() { return sign; }
	public void setSign(String sign) { this.sign = sign; }
	public Boolean getIsshowsign() { return isshowsign; }
	public void setIsshowsign(Boolean isshowsign) { this.isshowsign = isshowsign; }
	public Boolean getIsbasecurrency() { return isbasecurrency; }
	public void setIsbasecurrency(Boolean isbasecurrency) { this.isbasecurrency = isbasecurrency; }
}
