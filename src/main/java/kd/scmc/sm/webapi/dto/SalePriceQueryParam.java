/*
 * Input for a sales price lookup. The annotations mark the material id list as required and the
 * organization and customer ids as optional, but the class only holds the values and checks none
 * of them.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 销售价格查询入参。
 */
@ApiModel
public class SalePriceQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "销售组织ID", required = false)
    private Long orgId;

    @ApiParam(value = "客户ID", required = false)
    private Long customerId;

    @ApiParam(value = "物料ID列表", required = true)
    private List<Long> materialIds;

    public Long getOrgId() { return orgId; }
    public void setOrgId(Long orgId) { this.orgId = orgId; }
    public Long getCustomerId() { return customerId; }
    public void setCustomerId(Long customerId) { this.customerId = customerId; }
    public List<Long> getMaterialIds() { return materialIds; }
    public void setMaterialIds(List<Long> materialIds) { this.materialIds = materialIds; }
}
