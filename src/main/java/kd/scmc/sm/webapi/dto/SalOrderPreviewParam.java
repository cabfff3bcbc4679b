/*
 * Defines the request body for a sales-order preview: the organisation, customer and optional
 * header values, plus a list of MaterialEntry rows that each name a material. The annotations
 * publish the fields to the open API together with their required flags and described defaults.
 * The class itself only stores what it is given and applies none of those rules or defaults.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 销售订单预览-请求参数
 */
@ApiModel
public class SalOrderPreviewParam implements Serializable {

    @ApiParam(value = "销售组织ID", required = true)
    private Long orgId;

    @ApiParam(value = "客户ID", required = true)
    private Long customerId;

    /**
     * Kept as a string and not parsed here; the described fallback to the current day applies when
     * the field is null.
     */
    @ApiParam(value = "业务日期 (yyyy-MM-dd)，默认当天")
    private String bizDate;

    /**
     * Boxed so that null can mean "use the default bill type", as the description says.
     */
    @ApiParam(value = "单据类型ID，空取默认；业务类型由单据类型自动推导")
    private Long billTypeId;

    @ApiParam(value = "备注")
    private String comment;

    /**
     * Boxed Boolean, so a missing value (null) can be told apart from false; the described default
     * true is for null. Its value decides whether every row's taxrateId is required.
     */
    @ApiParam(value = "是否含税，默认true；含税时每行物料的taxrateId必传")
    private Boolean isTax;

    /**
     * Each element becomes one material row; the list itself is marked required.
     */
    @ApiParam(value = "物料明细列表", required = true)
    private List<MaterialEntry> materials;

    public Long getOrgId() { return orgId; }
    public void setOrgId(Long orgId) { this.orgId = orgId; }
    public Long getCustomerId() { return customerId; }
    public void setCustomerId(Long customerId) { this.customerId = customerId; }
    public String getBizDate() { return bizDate; }
    public void setBizDate(String bizDate) { this.bizDate = bizDate; }
    public Long getBillTypeId() { return billTypeId; }
    public void setBillTypeId(Long billTypeId) { this.billTypeId = billTypeId; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public Boolean getIsTax() { return isTax; }
    public void setIsTax(Boolean isTax) { this.isTax = isTax; }
    public List<MaterialEntry> getMaterials() { return materials; }
    public void setMaterials(List<MaterialEntry> materials) { this.materials = materials; }

    /**
     * 物料明细
     */
    @ApiModel
    public static class MaterialEntry implements Serializable {
        @ApiParam(value = "物料ID", required = true)
        private Long materialId;

        @ApiParam(value = "数量")
        private BigDecimal qty;

        /**
         * Null here means the material's base unit is used, per the description.
         */
        @ApiParam(value = "计量单位ID，空取物料基本单位")
        private Long unitId;

        /**
         * The price excludes tax; null leaves the line price unset.
         */
        @ApiParam(value = "不含税单价，空则不设")
        private BigDecimal price;

        /**
         * Whether this may be null depends on isTax of the enclosing request, not on anything in
         * this row.
         */
        @ApiParam(value = "税率ID，isTax=true时必传；isTax=false时可为空")
        private Long taxrateId;

        public Long getMaterialId() { return materialId; }
        public void setMaterialId(Long materialId) { this.materialId = materialId; }
        public BigDecimal getQty() { return qty; }
        public void setQty(BigDecimal qty) { this.qty = qty; }
        public Long getUnitId() { return unitId; }
        public void setUnitId(Long unitId) { this.unitId = unitId; }
        public BigDecimal getPrice() { return price; }
        public void setPrice(BigDecimal price) { this.price = price; }
        public Long getTaxrateId() { return taxrateId; }
        public void setTaxrateId(Long taxrateId) { this.taxrateId = taxrateId; }
    }
}
