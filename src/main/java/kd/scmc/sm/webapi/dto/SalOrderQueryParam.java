/*
 * Collects optional filter values for querying sales orders, split into header fields and
 * order-line fields, and turns them into a flat key-value map through toQueryMap. Callers set
 * whichever fields they need. toQueryMap then copies each non-null field under a fixed key: header
 * fields use bare names, line fields get a "billentry." prefix, and "_gte" and "_lte" suffixes
 * mark the lower and upper ends of the date and quantity ranges. Fields left null never reach the
 * map, so an object with nothing set yields an empty map.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 销售订单查询入参
 * 所有字段均为可选，按需填写
 */
@ApiModel
public class SalOrderQueryParam implements Serializable {

    // ---- 订单头 ----

    @ApiParam(value = "业务组织ID", required = false)
    private Long org;

    /**
     * toQueryMap skips only null, so an empty string set here still becomes a billno entry in the
     * map.
     */
    @ApiParam(value = "单据编号，模糊匹配", required = false)
    private String billno;

    @ApiParam(value = "客户ID", required = false)
    private Long customer;

    /**
     * Stored as a free string; the listed status codes are not enforced by this class, so any
     * value passes through to the map unchanged.
     */
    @ApiParam(value = "单据状态 [A=暂存/B=审核中/C=已审核]", required = false)
    private String billstatus;

    @ApiParam(value = "关闭状态 [A=正常/B=已关闭]", required = false)
    private String closestatus;

    @ApiParam(value = "作废状态", required = false)
    private String cancelstatus;

    @ApiParam(value = "业务类型ID", required = false)
    private Long biztype;

    @ApiParam(value = "单据类型ID", required = false)
    private Long billtype;

    @ApiParam(value = "结算币别ID", required = false)
    private Long settlecurrency;

    /**
     * A Boolean rather than boolean so that no filter (null) differs from false; false is non-null
     * and is therefore sent as a filter.
     */
    @ApiParam(value = "含税 [true/false]", required = false)
    private Boolean istax;

    @ApiParam(value = "业务员ID", required = false)
    private Long operator;

    /**
     * Kept as text in the stated pattern; nothing here parses or checks the format, and an end
     * earlier than the start is not rejected.
     */
    @ApiParam(value = "业务日期起始，格式 yyyy-MM-dd", required = false)
    private String bizdateGte;

    @ApiParam(value = "业务日期截止，格式 yyyy-MM-dd", required = false)
    private String bizdateLte;

    // ---- 订单行 ----

    @ApiParam(value = "物料ID", required = false)
    private Long material;

    @ApiParam(value = "仓库ID", required = false)
    private Long warehouse;

    @ApiParam(value = "计量单位ID", required = false)
    private Long unit;

    @ApiParam(value = "行类型ID", required = false)
    private Long linetype;

    /**
     * The two quantity bounds are independent: either may be set alone, and a lower bound above
     * the upper bound is passed through as it is.
     */
    @ApiParam(value = "数量下限（大于等于）", required = false)
    private BigDecimal qtyGte;

    @ApiParam(value = "数量上限（小于等于）", required = false)
    private BigDecimal qtyLte;

    @ApiParam(value = "发货日期起始，格式 yyyy-MM-dd", required = false)
    private String deliveryDateGte;

    @ApiParam(value = "发货日期截止，格式 yyyy-MM-dd", required = false)
    private String deliveryDateLte;

    @ApiParam(value = "对方利润中心ID", required = false)
    private Long cprofitcenter;

    @ApiParam(value = "利润中心ID", required = false)
    private Long profitcenter;

    @ApiParam(value = "成本中心ID", required = false)
    private Long ecostcenter;

    @ApiParam(value = "项目号ID", required = false)
    private Long project;

    @ApiParam(value = "WBS号ID", required = false)
    private Long wbs;

    @ApiParam(value = "跟踪号ID", required = false)
    private Long tracknumber;

    @ApiParam(value = "需求类型ID", required = false)
    private Long requiretype;

    @ApiParam(value = "发货/开票", required = false)
    private String shipmentinvoice;

    @ApiParam(value = "开票计划类型", required = false)
    private String billingplantype;

    @ApiParam(value = "成组号ID", required = false)
    private Long kitproduct;

    @ApiParam(value = "成组行号ID", required = false)
    private Long kitpid;

    /** 转换为查询条件 map（仅非空字段） */
    public Map<String, Object> toQueryMap() {
        // A new HashMap is built on each call, so the caller may change the result without
        // touching this object. HashMap keeps no key order, so entries must be looked up by key
        // rather than by position.
        Map<String, Object> map = new HashMap<>();
        putIfNotNull(map, "org",                 org);
        putIfNotNull(map, "billno",              billno);
        putIfNotNull(map, "customer",            customer);
        putIfNotNull(map, "billstatus",          billstatus);
        putIfNotNull(map, "closestatus",         closestatus);
        putIfNotNull(map, "cancelstatus",        cancelstatus);
        putIfNotNull(map, "biztype",             biztype);
        putIfNotNull(map, "billtype",            billtype);
        putIfNotNull(map, "settlecurrency",      settlecurrency);
        putIfNotNull(map, "istax",               istax);
        putIfNotNull(map, "operator",            operator);
        // Field names and map keys differ here (bizdateGte becomes bizdate_gte), so renaming a
        // field leaves the key alone, while changing a key string changes what the map carries.
        putIfNotNull(map, "bizdate_gte",         bizdateGte);
        putIfNotNull(map, "bizdate_lte",         bizdateLte);
        // 订单行
        putIfNotNull(map, "billentry.material",         material);
        putIfNotNull(map, "billentry.warehouse",        warehouse);
        putIfNotNull(map, "billentry.unit",             unit);
        putIfNotNull(map, "billentry.linetype",         linetype);
        // Quantity bounds go in as the same BigDecimal objects; with qtyGte=5 and qtyLte unset,
        // only billentry.qty_gte=5 is added.
        putIfNotNull(map, "billentry.qty_gte",          qtyGte);
        putIfNotNull(map, "billentry.qty_lte",          qtyLte);
        putIfNotNull(map, "billentry.deliverydate_gte", deliveryDateGte);
        putIfNotNull(map, "billentry.deliverydate_lte", deliveryDateLte);
        putIfNotNull(map, "billentry.cprofitcenter",    cprofitcenter);
        putIfNotNull(map, "billentry.profitcenter",     profitcenter);
        putIfNotNull(map, "billentry.ecostcenter",      ecostcenter);
        putIfNotNull(map, "billentry.project",          project);
        putIfNotNull(map, "billentry.wbs",              wbs);
        putIfNotNull(map, "billentry.tracknumber",      tracknumber);
        putIfNotNull(map, "billentry.requiretype",      requiretype);
        putIfNotNull(map, "billentry.shipmentinvoice",  shipmentinvoice);
        putIfNotNull(map, "billentry.billingplantype",  billingplantype);
        putIfNotNull(map, "billentry.kitproduct",       kitproduct);
        putIfNotNull(map, "billentry.kitpid",           kitpid);
        // The map holds at most one entry per field: 32 when all 13 header and 19 line fields are
        // set, and none when no field is.
        return map;
    }

    /**
     * Skips only null; empty strings, zero IDs and false are all stored. A second put with the
     * same key would overwrite the first, though every key passed above is distinct.
     */
    private void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    // ---- Getter / Setter ----

    public Long getOrg() { return org; }
    /**
     * Setters store the value as given with no checks; setting a field back to null drops it from
     * the next toQueryMap result.
     */
    public void setOrg(Long org) { this.org = org; }

    public String getBillno() { return billno; }
    public void setBillno(String billno) { this.billno = billno; }

    public Long getCustomer() { return customer; }
    public void setCustomer(Long customer) { this.customer = customer; }

    public String getBillstatus() { return billstatus; }
    public void setBillstatus(String billstatus) { this.billstatus = billstatus; }

    public String getClosestatus() { return closestatus; }
    public void setClosestatus(String closestatus) { this.closestatus = closestatus; }

    public String getCancelstatus() { return cancelstatus; }
    public void setCancelstatus(String cancelstatus) { this.cancelstatus = cancelstatus; }

    public Long getBiztype() { return biztype; }
    public void setBiztype(Long biztype) { this.biztype = biztype; }

    public Long getBilltype() { return billtype; }
    public void setBilltype(Long billtype) { this.billtype = billtype; }

    public Long getSettlecurrency() { return settlecurrency; }
    public void setSettlecurrency(Long settlecurrency) { this.settlecurrency = settlecurrency; }

    public Boolean getIstax() { return istax; }
    public void setIstax(Boolean istax) { this.istax = istax; }

    public Long getOperator() { return operator; }
    public void setOperator(Long operator) { this.operator = operator; }

    public String getBizdateGte() { return bizdateGte; }
    public void setBizdateGte(String bizdateGte) { this.bizdateGte = bizdateGte; }

    public String getBizdateLte() { return bizdateLte; }
    public void setBizdateLte(String bizdateLte) { this.bizdateLte = bizdateLte; }

    public Long getMaterial() { return material; }
    public void setMaterial(Long material) { this.material = material; }

    public Long getWarehouse() { return warehouse; }
    public void setWarehouse(Long warehouse) { this.warehouse = warehouse; }

    public Long getUnit() { return unit; }
    public void setUnit(Long unit) { this.unit = unit; }

    public Long getLinetype() { return linetype; }
    public void setLinetype(Long linetype) { this.linetype = linetype; }

    public BigDecimal getQtyGte() { return qtyGte; }
    public void setQtyGte(BigDecimal qtyGte) { this.qtyGte = qtyGte; }

    public BigDecimal getQtyLte() { return qtyLte; }
    public void setQtyLte(BigDecimal qtyLte) { this.qtyLte = qtyLte; }

    public String getDeliveryDateGte() { return deliveryDateGte; }
    public void setDeliveryDateGte(String deliveryDateGte) { this.deliveryDateGte = deliveryDateGte; }

    public String getDeliveryDateLte() { return deliveryDateLte; }
    public void setDeliveryDateLte(String deliveryDateLte) { this.deliveryDateLte = deliveryDateLte; }

    public Long getCprofitcenter() { return cprofitcenter; }
    public void setCprofitcenter(Long cprofitcenter) { this.cprofitcenter = cprofitcenter; }

    public Long getProfitcenter() { return profitcenter; }
    public void setProfitcenter(Long profitcenter) { this.profitcenter = profitcenter; }

    public Long getEcostcenter() { return ecostcenter; }
    public void setEcostcenter(Long ecostcenter) { this.ecostcenter = ecostcenter; }

    public Long getProject() { return project; }
    public void setProject(Long project) { this.project = project; }

    public Long getWbs() { return wbs; }
    public void setWbs(Long wbs) { this.wbs = wbs; }

    public Long getTracknumber() { return tracknumber; }
    public void setTracknumber(Long tracknumber) { this.tracknumber = tracknumber; }

    public Long getRequiretype() { return requiretype; }
    public void setRequiretype(Long requiretype) { this.requiretype = requiretype; }

    public String getShipmentinvoice() { return shipmentinvoice; }
    public void setShipmentinvoice(String shipmentinvoice) { this.shipmentinvoice = shipmentinvoice; }

    public String getBillingplantype() { return billingplantype; }
    public void setBillingplantype(String billingplantype) { this.billingplantype = billingplantype; }

    public Long getKitproduct() { return kitproduct; }
    public void setKitproduct(Long kitproduct) { this.kitproduct = kitproduct; }

    public Long getKitpid() { return kitpid; }
    public void setKitpid(Long kitpid) { this.kitpid = kitpid; }
}
