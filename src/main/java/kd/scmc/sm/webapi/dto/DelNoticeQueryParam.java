/*
 * Collects optional filters for delivery notice bills and flattens them into a map of field-path
 * keys. Callers set any subset through the setters and then call toQueryMap, which copies each
 * non-null field under a fixed key. Header fields use the bare field name, entry fields are
 * prefixed with "billentry.", and range bounds get a "_gte" or "_lte" suffix. Unset fields are
 * left out, so a fresh object yields an empty map.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 发货通知单查询参数。
 * 查询键使用单据字段名。
 */
@ApiModel
public class DelNoticeQueryParam implements Serializable {

	@ApiParam(value = "销售组织ID", required = false)
	private Long org;

	/**
	 * toQueryMap copies this string as given and adds no wildcards, so any partial matching
	 * depends on how the map is consumed.
	 */
	@ApiParam(value = "单据编号，模糊匹配", required = false)
	private String billno;

	@ApiParam(value = "发货组织ID", required = false)
	private Long deliverorg;

	@ApiParam(value = "客户ID", required = false)
	private Long customer;

	/**
	 * Nothing limits this to the codes in the annotation. Any non-null string, including an empty
	 * one, becomes a filter, because only null is skipped.
	 */
	@ApiParam(value = "单据状态 [A=暂存/B=审核中/C=已审核]", required = false)
	private String billstatus;

	@ApiParam(value = "关闭状态 [A=正常/B=已关闭]", required = false)
	private String closestatus;

	@ApiParam(value = "业务类型ID", required = false)
	private Long biztype;

	@ApiParam(value = "单据类型ID", required = false)
	private Long billtype;

	@ApiParam(value = "结算币别ID", required = false)
	private Long settlecurrency;

	/**
	 * False is a real filter value and is emitted under "istax". Only null means no filter on tax.
	 */
	@ApiParam(value = "含税 [true/false]", required = false)
	private Boolean istax;

	@ApiParam(value = "业务员ID", required = false)
	private Long operator;

	/**
	 * Kept as text and never parsed here, so a malformed date reaches the map unchanged. The two
	 * bounds are independent, and nothing checks that the start is not after the end.
	 */
	@ApiParam(value = "通知日期起始，格式 yyyy-MM-dd", required = false)
	private String bizdateGte;

	@ApiParam(value = "通知日期截止，格式 yyyy-MM-dd", required = false)
	private String bizdateLte;

	@ApiParam(value = "物料ID", required = false)
	private Long material;

	@ApiParam(value = "计量单位ID", required = false)
	private Long unit;

	@ApiParam(value = "行类型ID", required = false)
	private Long linetype;

	/**
	 * With qtyGte 10 and qtyLte 5, both keys are still emitted because no ordering check is made.
	 * The BigDecimal is stored as is, keeping its scale.
	 */
	@ApiParam(value = "数量下限（大于等于）", required = false)
	private BigDecimal qtyGte;

	@ApiParam(value = "数量上限（小于等于）", required = false)
	private BigDecimal qtyLte;

	@ApiParam(value = "仓库ID", required = false)
	private Long warehouse;

	@ApiParam(value = "质检组织ID", required = false)
	private Long inspectorg;

	@ApiParam(value = "结算组织ID", required = false)
	private Long entrysettleorg;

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

	@ApiParam(value = "产品线ID", required = false)
	private Long productline;

	/**
	 * Held as a String rather than a Boolean, so it is copied into the map as text under
	 * "billentry.ispresent".
	 */
	@ApiParam(value = "赠品", required = false)
	private String ispresent;

	@ApiParam(value = "产品类别", required = false)
	private String producttype;

	@ApiParam(value = "定价方式", required = false)
	private String pricemodel;

	@ApiParam(value = "套件发货方式", required = false)
	private String kittransfermodel;

	/**
	 * Entry-level date range. It becomes "billentry.deliverydate1_gte" and
	 * "billentry.deliverydate1_lte", with the same lack of format or ordering checks as the header
	 * date.
	 */
	@ApiParam(value = "交货日期起始，格式 yyyy-MM-dd", required = false)
	private String deliverydate1Gte;

	@ApiParam(value = "交货日期截止，格式 yyyy-MM-dd", required = false)
	private String deliverydate1Lte;

	/** 将非空字段转换为查询键值对 */
	public Map<String, Object> toQueryMap() {
		// A new HashMap on each call, so the caller owns the result. Later setter calls do not
		// alter an earlier map, and its iteration order need not follow the order of the puts
		// below.
		Map<String, Object> map = new HashMap<>();
		// 单据头
		putIfNotNull(map, "org", org);
		putIfNotNull(map, "billno", billno);
		putIfNotNull(map, "deliverorg", deliverorg);
		putIfNotNull(map, "customer", customer);
		putIfNotNull(map, "billstatus", billstatus);
		putIfNotNull(map, "closestatus", closestatus);
		putIfNotNull(map, "biztype", biztype);
		putIfNotNull(map, "billtype", billtype);
		putIfNotNull(map, "settlecurrency", settlecurrency);
		putIfNotNull(map, "istax", istax);
		putIfNotNull(map, "operator", operator);
		// Range keys join the field name and the bound with an underscore. For example, bizdateGte
		// becomes "bizdate_gte", not the Java field name.
		putIfNotNull(map, "bizdate_gte", bizdateGte);
		putIfNotNull(map, "bizdate_lte", bizdateLte);
		// 单据体（billentry.）
		putIfNotNull(map, "billentry.material", material);
		// Entry keys are the entry name, a dot, then the field. For example, setUnit(7L) yields
		// the entry "billentry.unit" with value 7.
		putIfNotNull(map, "billentry.unit", unit);
		putIfNotNull(map, "billentry.linetype", linetype);
		// Example: setQtyGte(new BigDecimal("5")) puts key "billentry.qty_gte" with value 5, and
		// setQtyLte(null) adds nothing for the upper bound.
		putIfNotNull(map, "billentry.qty_gte", qtyGte);
		putIfNotNull(map, "billentry.qty_lte", qtyLte);
		putIfNotNull(map, "billentry.warehouse", warehouse);
		putIfNotNull(map, "billentry.inspectorg", inspectorg);
		putIfNotNull(map, "billentry.entrysettleorg", entrysettleorg);
		putIfNotNull(map, "billentry.cprofitcenter", cprofitcenter);
		putIfNotNull(map, "billentry.profitcenter", profitcenter);
		putIfNotNull(map, "billentry.ecostcenter", ecostcenter);
		putIfNotNull(map, "billentry.project", project);
		putIfNotNull(map, "billentry.wbs", wbs);
		putIfNotNull(map, "billentry.tracknumber", tracknumber);
		putIfNotNull(map, "billentry.requiretype", requiretype);
		putIfNotNull(map, "billentry.productline", productline);
		putIfNotNull(map, "billentry.ispresent", ispresent);
		putIfNotNull(map, "billentry.producttype", producttype);
		putIfNotNull(map, "billentry.pricemodel", pricemodel);
		putIfNotNull(map, "billentry.kittransfermodel", kittransfermodel);
		putIfNotNull(map, "billentry.deliverydate1_gte", deliverydate1Gte);
		putIfNotNull(map, "billentry.deliverydate1_lte", deliverydate1Lte);
		// Each of the 35 fields has its own key, so the map holds between 0 and 35 entries and no
		// field overwrites another.
		return map;
	}

	/**
	 * Only null is filtered. Empty strings, zero identifiers and false all pass through as
	 * filters. A new field needs both a declaration and a put call in toQueryMap, or its setter
	 * works while the filter is ignored.
	 */
	private void putIfNotNull(Map<String, Object> map, String key, Object value) {
		if (value != null) map.put(key, value);
	}

	// Getters and Setters
	public Long getOrg() { return org; }
	/**
	 * Setters only store values. toQueryMap reads the current fields each time it runs, so set
	 * every filter before calling it.
	 */
	public void setOrg(Long org) { this.org = org; }
	public String getBillno() { return billno; }
	public void setBillno(String billno) { this.billno = billno; }
	public Long getDeliverorg() { return deliverorg; }
	public void setDeliverorg(Long deliverorg) { this.deliverorg = deliverorg; }
	public Long getCustomer() { return customer; }
	public void setCustomer(Long customer) { this.customer = customer; }
	public String getBillstatus() { return billstatus; }
	public void setBillstatus(String billstatus) { this.billstatus = billstatus; }
	public String getClosestatus() { return closestatus; }
	public void setClosestatus(String closestatus) { this.closestatus = closestatus; }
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
	public Long getUnit() { return unit; }
	public void setUnit(Long unit) { this.unit = unit; }
	public Long getLinetype() { return linetype; }
	public void setLinetype(Long linetype) { this.linetype = linetype; }
	public BigDecimal getQtyGte() { return qtyGte; }
	public void setQtyGte(BigDecimal qtyGte) { this.qtyGte = qtyGte; }
	public BigDecimal getQtyLte() { return qtyLte; }
	public void setQtyLte(BigDecimal qtyLte) { this.qtyLte = qtyLte; }
	public Long getWarehouse() { return warehouse; }
	public void setWarehouse(Long warehouse) { this.warehouse = warehouse; }
	public Long getInspectorg() { return inspectorg; }
	public void setInspectorg(Long inspectorg) { this.inspectorg = inspectorg; }
	public Long getEntrysettleorg() { return entrysettleorg; }
	public void setEntrysettleorg(Long entrysettleorg) { this.entrysettleorg = entrysettleorg; }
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
	public Long getProductline() { return productline; }
	public void setProductline(Long productline) { this.productline = productline; }
	public String getIspresent() { return ispresent; }
	public void setIspresent(String ispresent) { this.ispresent = ispresent; }
	public String getProducttype() { return producttype; }
	public void setProducttype(String producttype) { this.producttype = producttype; }
	public String getPricemodel() { return pricemodel; }
	public void setPricemodel(String pricemodel) { this.pricemodel = pricemodel; }
	public String getKittransfermodel() { return kittransfermodel; }
	public void setKittransfermodel(String kittransfermodel) { this.kittransfermodel = kittransfermodel; }
	public String getDeliverydate1Gte() { return deliverydate1Gte; }
	public void setDeliverydate1Gte(String deliverydate1Gte) { this.deliverydate1Gte = deliverydate1Gte; }
	public String getDeliverydate1Lte() { return deliverydate1Lte; }
	public void setDeliverydate1Lte(String deliverydate1Lte) { this.deliverydate1Lte = deliverydate1Lte; }
}
