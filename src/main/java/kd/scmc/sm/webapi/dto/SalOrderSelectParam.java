/*
 * Input for getSalOrderEntrys. Its property names match the keys that method reads (settleOrgID,
 * asstactID, billNo), and each field left null adds no filter there, so an empty instance matches
 * every audited order line.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 销售订单认款查询入参，各条件均可选。
 */
@ApiModel
public class SalOrderSelectParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "结算组织ID", required = false)
    private Long settleOrgID;

    @ApiParam(value = "往来户ID（客户）", required = false)
    private Long asstactID;

    @ApiParam(value = "销售订单编号", required = false)
    private String billNo;

    public Long getSettleOrgID() { return settleOrgID; }
    public void setSettleOrgID(Long settleOrgID) { this.settleOrgID = settleOrgID; }
    public Long getAsstactID() { return asstactID; }
    public void setAsstactID(Long asstactID) { this.asstactID = asstactID; }
    public String getBillNo() { return billNo; }
    public void setBillNo(String billNo) { this.billNo = billNo; }
}
