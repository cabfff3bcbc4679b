/*
 * Carries the inputs of a sales-order write-back request tied to a receipt. These are the kind of
 * core bill with its header and line IDs, the counterparty, the settlement organization, a
 * confirmation flag, the caller and an amount. It holds data only: each property is a private
 * field with a plain getter and setter, with no validation, defaults or derived values, so every
 * unset field reads back as null.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 销售订单回写 WebAPI 入参
 **/
@ApiModel
public class SalOrderWriteBackParam  implements Serializable {

    // ---- 收款单核心单据类型 ----
    @ApiParam("收款类型.业务类型")
    private String bizType;

    /**  核心单据类型 */
    @ApiParam("核心单据类型")
    private String recMainBillEntity;

    /**  核心单据ID */
    @ApiParam("核心单据ID")
    private Long recMainBillID;

    /**  核心单据行ID */
    @ApiParam("核心单据行ID")
    private Long recMainBillEntryID;

    // ---- 收款单数据 ----

    /**  往来户ID */
    @ApiParam("往来户ID")
    private Long asstactID;

    /** 是否是内部客商标识 */
    @ApiParam("是否内部客商标识")
    private Boolean internalAsst;

    /** 结算组织ID */
    @ApiParam("结算组织ID")
    private Long settleOrgID;

    /** 收款单是否认款 */
    @ApiParam("收款单.是否认款")
    private Boolean confirmlogo;

    /** 调用方 */
    @ApiParam("调用方")
    private String accessType;

    /** 金额 */
    @ApiParam("金额")
    private BigDecimal amount;

    /**
     * Returns the business type string exactly as set; no parsing or check against allowed values
     * happens here.
     */
    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getRecMainBillEntity() {
        return recMainBillEntity;
    }

    public void setRecMainBillEntity(String recMainBillEntity) {
        this.recMainBillEntity = recMainBillEntity;
    }

    /**
     * The entity name, bill ID and line ID together point at one line of one core bill; nothing
     * here checks that all three are set or that they agree.
     */
    public Long getRecMainBillID() {
        return recMainBillID;
    }

    public void setRecMainBillID(Long recMainBillID) {
        this.recMainBillID = recMainBillID;
    }

    public Long getRecMainBillEntryID() {
        return recMainBillEntryID;
    }

    public void setRecMainBillEntryID(Long recMainBillEntryID) {
        this.recMainBillEntryID = recMainBillEntryID;
    }

    public Long getAsstactID() {
        return asstactID;
    }

    public void setAsstactID(Long asstactID) {
        this.asstactID = asstactID;
    }

    /**
     * A Boolean wrapper, so callers see three states: true, false, or null when the flag was never
     * set.
     */
    public Boolean getInternalAsst() {
        return internalAsst;
    }

    public void setInternalAsst(Boolean internalAsst) {
        this.internalAsst = internalAsst;
    }

    public Long getSettleOrgID() {
        return settleOrgID;
    }

    public void setSettleOrgID(Long settleOrgID) {
        this.settleOrgID = settleOrgID;
    }

    public Boolean getConfirmlogo() {
        return confirmlogo;
    }

    public void setConfirmlogo(Boolean confirmlogo) {
        this.confirmlogo = confirmlogo;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    /**
     * The amount is kept as given, with no scale, sign or rounding applied; null means no amount
     * was supplied.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
