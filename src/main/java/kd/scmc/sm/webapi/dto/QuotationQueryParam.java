/*
 * Filter criteria for searching sales quotations: an exact bill number, customer and material each
 * by number or name, a status code, and a flag to keep only quotations not yet pushed. Every field
 * is optional and nullable with no default. The class does not enforce the either-or pairing for
 * customer and material or limit the status to the listed codes.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 报价单查询入参 DTO
 */
@ApiModel
public class QuotationQueryParam implements Serializable {

    @ApiParam("报价单编号（精确查询）")
    private String billNo;

    @ApiParam("客户编码（与客户名称二选一）")
    private String customerNumber;

    @ApiParam("客户名称（与客户编码二选一）")
    private String customerName;

    @ApiParam("物料编码（与物料名称二选一）")
    private String materialNumber;

    @ApiParam("物料名称（与物料编码二选一）")
    private String materialName;

    /**
     * Kept as a raw string, so a value outside the listed codes is stored unchanged rather than
     * rejected.
     */
    @ApiParam("单据状态过滤 [A:暂存, B:已提交, C:已审核]")
    private String billStatus;

    /**
     * A Boolean wrapper rather than a primitive, so an unset value stays null and can be told
     * apart from an explicit false.
     */
    @ApiParam("是否只查未下推的报价单（true=只查没有下游订单的）")
    private Boolean noPushOnly;

    // Getters and Setters
    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMaterialNumber() {
        return materialNumber;
    }

    public void setMaterialNumber(String materialNumber) {
        this.materialNumber = materialNumber;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public Boolean getNoPushOnly() {
        return noPushOnly;
    }

    public void setNoPushOnly(Boolean noPushOnly) {
        this.noPushOnly = noPushOnly;
    }
}
