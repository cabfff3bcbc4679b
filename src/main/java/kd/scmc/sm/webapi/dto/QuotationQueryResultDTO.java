/*
 * One row of a quotation search result: the header data of a sales quotation plus its detail lines
 * as a list of QuotationEntryDTO. It is a flat, serializable holder filled field by field through
 * setters, with no computed members. totalAmount, hasPushed and billStatusTitle therefore hold
 * whatever the filler put there; they are not derived from the entries or from billStatus here.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 报价单查询结果 DTO
 */
@ApiModel
public class QuotationQueryResultDTO implements Serializable {

    @ApiParam("报价单ID")
    private Long id;

    @ApiParam("报价单编号")
    private String billNo;

    @ApiParam("单据状态 [A:暂存, B:已提交, C:已审核]")
    private String billStatus;

    @ApiParam("单据状态标题")
    private String billStatusTitle;

    /**
     * Carried as a String rather than a date type, so its format is whatever the producer writes;
     * this class fixes no format a caller could parse against.
     */
    @ApiParam("报价日期")
    private String bizDate;

    @ApiParam("客户编码")
    private String customerNumber;

    @ApiParam("客户名称")
    private String customerName;

    /**
     * BigDecimal keeps the amount exact. It is never recomputed from the entries, so if it is
     * filled inconsistently it can differ from their sum.
     */
    @ApiParam("金额合计")
    private BigDecimal totalAmount;

    @ApiParam("关闭状态 [A:正常, B:已关闭]")
    private String closeStatus;

    /**
     * A Boolean wrapper, so besides true and false it can be null when the producer never set it.
     */
    @ApiParam("是否已下推生成订单")
    private Boolean hasPushed;

    /**
     * Stored by reference without a copy. It is null until set and may also be empty, so readers
     * should handle both before iterating.
     */
    @ApiParam("明细行")
    private List<QuotationEntryDTO> entries;

    // Getters and Setters
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public String getBillStatusTitle() {
        return billStatusTitle;
    }

    public void setBillStatusTitle(String billStatusTitle) {
        this.billStatusTitle = billStatusTitle;
    }

    public String getBizDate() {
        return bizDate;
    }

    public void setBizDate(String bizDate) {
        this.bizDate = bizDate;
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

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCloseStatus() {
        return closeStatus;
    }

    public void setCloseStatus(String closeStatus) {
        this.closeStatus = closeStatus;
    }

    public Boolean getHasPushed() {
        return hasPushed;
    }

    public void setHasPushed(Boolean hasPushed) {
        this.hasPushed = hasPushed;
    }

    public List<QuotationEntryDTO> getEntries() {
        return entries;
    }

    public void setEntries(List<QuotationEntryDTO> entries) {
        this.entries = entries;
    }
}
