/*
 * Holds optional text filters for finding delivery notices by bill number, customer code or name,
 * material code or name, bill and close status, and source order bill number. Unlike
 * DelNoticeQueryParam, it uses codes and names instead of numeric identifiers and has no method
 * that converts its values into query keys, so a reader must call the getters itself. Every field
 * is a String that stays null until set.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 发货通知单查询参数。
 */
@ApiModel
public class DeliverNoticeQueryParam implements Serializable {

	// ==================== 单据头 ====================

	@ApiParam(value = "通知单编号", required = false)
	private String billNo;

	/**
	 * Customer code and name are separate filters, and nothing here checks that both refer to the
	 * same customer when both are set.
	 */
	@ApiParam(value = "客户编码", required = false)
	private String customerNumber;

	@ApiParam(value = "客户名称", required = false)
	private String customerName;

	// ==================== 单据体 ====================

	@ApiParam(value = "物料编码", required = false)
	private String materialNumber;

	@ApiParam(value = "物料名称", required = false)
	private String materialName;

	// ==================== 状态 ====================

	@ApiParam(value = "单据状态 [A/B/C]", required = false)
	private String billStatus;

	/**
	 * Free text like billStatus: no check limits it to the codes named in its annotation.
	 */
	@ApiParam(value = "关闭状态 [A:正常/B:已关闭]", required = false)
	private String closeStatus;

	// ==================== 源单信息 ====================

	@ApiParam(value = "源订单编号", required = false)
	private String srcOrderBillNo;

	// ==================== Getters and Setters ====================

	public String getBillNo() { return billNo; }
	/**
	 * Accessors neither trim nor turn blanks into null, so an empty string stays a value distinct
	 * from null for whatever reads these filters.
	 */
	public void setBillNo(String billNo) { this.billNo = billNo; }
	public String getCustomerNumber() { return customerNumber; }
	public void setCustomerNumber(String customerNumber) { this.customerNumber = customerNumber; }
	public String getCustomerName() { return customerName; }
	public void setCustomerName(String customerName) { this.customerName = customerName; }
	public String getMaterialNumber() { return materialNumber; }
	public void setMaterialNumber(String materialNumber) { this.materialNumber = materialNumber; }
	public String getMaterialName() { return materialName; }
	public void setMaterialName(String materialName) { this.materialName = materialName; }
	public String getBillStatus() { return billStatus; }
	public void setBillStatus(String billStatus) { this.billStatus = billStatus; }
	public String getCloseStatus() { return closeStatus; }
	public void setCloseStatus(String closeStatus) { this.closeStatus = closeStatus; }
	public String getSrcOrderBillNo() { return srcOrderBillNo; }
	public void setSrcOrderBillNo(String srcOrderBillNo) { this.srcOrderBillNo = srcOrderBillNo; }
}
