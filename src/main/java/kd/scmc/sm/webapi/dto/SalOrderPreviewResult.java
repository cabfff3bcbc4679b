/*
 * Carries the complete preview of a sales order back to an API caller: header fields, organization
 * and party references, order totals, currency conversion data and a list of order lines. Every
 * method in it is a plain getter or setter, with no validation, conversion or computation, so each
 * value is exactly what the code that builds the result put in. Nested static classes model the
 * sub-objects: a salesperson number and name, a currency with its precisions, a tax rate, a
 * material with its base unit, and one order line. Four nested types extend BasicInfoDTO and reuse
 * its fields, and the ApiModel and ApiParam annotations from the platform's open API package
 * describe each type and field.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * Purpose：销售订单预览结果DTO
 * 返回单据完整预览数据
 */
@ApiModel
public class SalOrderPreviewResult implements Serializable {

    /**
     * Stored as given; this class neither generates nor checks the value, so its form depends
     * entirely on the code that builds the result.
     */
    @ApiParam("订单编号（预览时为临时ID）")
    private String billNo;

    /**
     * The status is a one-letter code kept as a String; no enum or check limits it to the listed
     * letters, so an unknown code passes through unchanged.
     */
    @ApiParam("单据状态 [A:暂存, B:已提交, C:已审核]")
    private String billStatus;

    /**
     * Dates are carried as text in the annotated pattern, not as date objects; nothing here parses
     * them, so a malformed string reaches the caller as is.
     */
    @ApiParam("订单日期 (yyyy-MM-dd)")
    private String bizDate;

    /**
     * Boxed Boolean, so null is a third state apart from false; test it with Boolean.TRUE.equals,
     * because unboxing a null throws NullPointerException.
     */
    @ApiParam("含税标识")
    private Boolean istax;

    @ApiParam("备注")
    private String comment;

    /**
     * Also a boxed flag, so the same null rule as istax applies.
     */
    @ApiParam("录入金额标识")
    private Boolean inputAmount;

    /**
     * A code string like billStatus, and likewise unchecked against the two listed values.
     */
    @ApiParam("付款方式 [CREDIT:赊销, CASH:现销]")
    private String payMode;

    // ---- 基础资料 ----
    @ApiParam("销售组织")
    private BasicInfoDTO org;

    @ApiParam("销售部门")
    private BasicInfoDTO dept;

    @ApiParam("销售组")
    private BasicInfoDTO operatorGroup;

    /**
     * The salesperson uses its own OperatorDTO, a number and a name, instead of the BasicInfoDTO
     * used by the other references.
     */
    @ApiParam("销售员")
    private OperatorDTO operator;

    /**
     * CustomerDTO adds nothing to BasicInfoDTO, so this field carries exactly the inherited fields
     * under its own type.
     */
    @ApiParam("订货客户")
    private CustomerDTO customer;

    @ApiParam("单据类型")
    private BasicInfoDTO billType;

    @ApiParam("业务类型")
    private BasicInfoDTO bizType;

    /**
     * CurrencyDTO adds the amount and unit-price precisions, so a caller gets this currency's
     * decimal places alongside the amounts.
     */
    @ApiParam("结算币别")
    private CurrencyDTO settleCurrency;

    @ApiParam("汇率表")
    private BasicInfoDTO exchangeTable;

    // ---- 金额信息 ----
    @ApiParam("订单金额（不含税）")
    private BigDecimal totalAmount;

    /**
     * None of the three order totals is derived here; each holds whatever was set, so this class
     * enforces no sum between them.
     */
    @ApiParam("订单税额")
    private BigDecimal totalTaxAmount;

    @ApiParam("订单价税合计")
    private BigDecimal totalAllAmount;

    /**
     * The local-currency totals are set separately from the settlement totals and exchangeRate;
     * this class performs no conversion.
     */
    @ApiParam("本位币金额（不含税）")
    private BigDecimal curTotalAmount;

    @ApiParam("本位币价税合计")
    private BigDecimal curTotalAllAmount;

    /**
     * BigDecimal keeps the rate exact; how it is applied depends on exchangeType, which here is
     * only a code string.
     */
    @ApiParam("汇率")
    private BigDecimal exchangeRate;

    @ApiParam("汇率日期 (yyyy-MM-dd)")
    private String exchangeDate;

    /**
     * Held as a String, not a number, so "0" and "1" compare as text.
     */
    @ApiParam("换算方式 [0:直接汇率, 1:间接汇率]")
    private String exchangeType;

    // ---- 物料明细 ----
    @ApiParam("物料明细")
    private List<EntryDTO> entries;

    // ---- Getter / Setter ----

    public String getBillNo() { return billNo; }
    public void setBillNo(String billNo) { this.billNo = billNo; }

    public String getBillStatus() { return billStatus; }
    public void setBillStatus(String billStatus) { this.billStatus = billStatus; }

    public String getBizDate() { return bizDate; }
    public void setBizDate(String bizDate) { this.bizDate = bizDate; }

    public Boolean getIstax() { return istax; }
    public void setIstax(Boolean istax) { this.istax = istax; }

    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }

    public Boolean getInputAmount() { return inputAmount; }
    public void setInputAmount(Boolean inputAmount) { this.inputAmount = inputAmount; }

    public String getPayMode() { return payMode; }
    public void setPayMode(String payMode) { this.payMode = payMode; }

    public BasicInfoDTO getOrg() { return org; }
    public void setOrg(BasicInfoDTO org) { this.org = org; }

    public BasicInfoDTO getDept() { return dept; }
    public void setDept(BasicInfoDTO dept) { this.dept = dept; }

    public BasicInfoDTO getOperatorGroup() { return operatorGroup; }
    public void setOperatorGroup(BasicInfoDTO operatorGroup) { this.operatorGroup = operatorGroup; }

    public OperatorDTO getOperator() { return operator; }
    public void setOperator(OperatorDTO operator) { this.operator = operator; }

    public CustomerDTO getCustomer() { return customer; }
    public void setCustomer(CustomerDTO customer) { this.customer = customer; }

    public BasicInfoDTO getBillType() { return billType; }
    public void setBillType(BasicInfoDTO billType) { this.billType = billType; }

    public BasicInfoDTO getBizType() { return bizType; }
    public void setBizType(BasicInfoDTO bizType) { this.bizType = bizType; }

    public CurrencyDTO getSettleCurrency() { return settleCurrency; }
    public void setSettleCurrency(CurrencyDTO settleCurrency) { this.settleCurrency = settleCurrency; }

    public BasicInfoDTO getExchangeTable() { return exchangeTable; }
    public void setExchangeTable(BasicInfoDTO exchangeTable) { this.exchangeTable = exchangeTable; }

    public BigDecimal getTotalAmount() { return totalAmount; }
    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }

    public BigDecimal getTotalTaxAmount() { return totalTaxAmount; }
    public void setTotalTaxAmount(BigDecimal totalTaxAmount) { this.totalTaxAmount = totalTaxAmount; }

    public BigDecimal getTotalAllAmount() { return totalAllAmount; }
    public void setTotalAllAmount(BigDecimal totalAllAmount) { this.totalAllAmount = totalAllAmount; }

    public BigDecimal getCurTotalAmount() { return curTotalAmount; }
    public void setCurTotalAmount(BigDecimal curTotalAmount) { this.curTotalAmount = curTotalAmount; }

    public BigDecimal getCurTotalAllAmount() { return curTotalAllAmount; }
    public void setCurTotalAllAmount(BigDecimal curTotalAllAmount) { this.curTotalAllAmount = curTotalAllAmount; }

    public BigDecimal getExchangeRate() { return exchangeRate; }
    public void setExchangeRate(BigDecimal exchangeRate) { this.exchangeRate = exchangeRate; }

    public String getExchangeDate() { return exchangeDate; }
    public void setExchangeDate(String exchangeDate) { this.exchangeDate = exchangeDate; }

    public String getExchangeType() { return exchangeType; }
    public void setExchangeType(String exchangeType) { this.exchangeType = exchangeType; }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * result.
     */
    public List<EntryDTO> getEntries() { return entries; }
    /**
     * Keeps the caller's list reference, so later edits to that list show through here; a null
     * list is stored as null.
     */
    public void setEntries(List<EntryDTO> entries) { this.entries = entries; }

    // ---- 内嵌类 ----

    @ApiModel
    public static class OperatorDTO implements Serializable {
        /**
         * Number and name are the only fields, and unlike most nested reference types this one
         * does not extend BasicInfoDTO.
         */
        @ApiParam("业务员编码")
        private String operatorNumber;
        @ApiParam("业务员名称")
        private String operatorName;

        public String getOperatorNumber() { return operatorNumber; }
        public void setOperatorNumber(String operatorNumber) { this.operatorNumber = operatorNumber; }
        public String getOperatorName() { return operatorName; }
        public void setOperatorName(String operatorName) { this.operatorName = operatorName; }
    }

    /**
     * An empty subclass: a distinct type for the customer reference that carries only inherited
     * fields.
     */
    @ApiModel
    public static class CustomerDTO extends BasicInfoDTO {}

    @ApiModel
    public static class CurrencyDTO extends BasicInfoDTO {
        /**
         * Boxed Integer, so a missing precision is null rather than zero; passing it to
         * BigDecimal.setScale unboxes it, which throws on null.
         */
        @ApiParam("金额精度")
        private Integer amtPrecision;
        @ApiParam("单价精度")
        private Integer pricePrecision;

        public Integer getAmtPrecision() { return amtPrecision; }
        public void setAmtPrecision(Integer amtPrecision) { this.amtPrecision = amtPrecision; }
        public Integer getPricePrecision() { return pricePrecision; }
        public void setPricePrecision(Integer pricePrecision) { this.pricePrecision = pricePrecision; }
    }

    @ApiModel
    public static class TaxRateDTO extends BasicInfoDTO {
        /**
         * A percent value, so 13 means thirteen percent; a caller using it on a net amount of 200
         * divides by 100 first and gets 26.
         */
        @ApiParam("税率(%)")
        private BigDecimal rate;
        public BigDecimal getRate() { return rate; }
        public void setRate(BigDecimal rate) { this.rate = rate; }
    }

    @ApiModel
    public static class MaterialDTO extends BasicInfoDTO {
        /**
         * The base unit is flattened into number and name strings on the material, unlike unit in
         * EntryDTO, which is a nested reference.
         */
        @ApiParam("基本单位编码")
        private String baseUnitNumber;
        @ApiParam("基本单位名称")
        private String baseUnitName;

        public String getBaseUnitNumber() { return baseUnitNumber; }
        public void setBaseUnitNumber(String baseUnitNumber) { this.baseUnitNumber = baseUnitNumber; }
        public String getBaseUnitName() { return baseUnitName; }
        public void setBaseUnitName(String baseUnitName) { this.baseUnitName = baseUnitName; }
    }

    @ApiModel
    public static class EntryDTO implements Serializable {
        /**
         * The sequence is whatever the builder sets; nothing here makes it unique or matches it to
         * the entry's position in the list.
         */
        @ApiParam("行号")
        private Integer entrySeq;
        @ApiParam("行类型")
        private BasicInfoDTO lineType;
        @ApiParam("物料信息")
        private MaterialDTO material;
        /**
         * qty is expressed in this unit and auxQty in auxUnit; no conversion between the two is
         * done here.
         */
        @ApiParam("计量单位")
        private BasicInfoDTO unit;
        @ApiParam("数量")
        private BigDecimal qty;
        @ApiParam("辅助单位")
        private BasicInfoDTO auxUnit;
        @ApiParam("辅助数量")
        private BigDecimal auxQty;
        /**
         * Net and tax-inclusive prices and amounts are four separate fields; none is computed from
         * another, so each must be set on its own.
         */
        @ApiParam("单价（不含税）")
        private BigDecimal price;
        @ApiParam("单价（含税）")
        private BigDecimal priceAndTax;
        @ApiParam("金额（不含税）")
        private BigDecimal amount;
        @ApiParam("金额（含税）")
        private BigDecimal amountAndTax;
        @ApiParam("税率")
        private TaxRateDTO taxRate;
        /**
         * This letter decides how discountRate is read, and a null here stands for no discount.
         */
        @ApiParam("折扣方式 [A:折扣率(%), B:单位折扣额, C:折扣额, NULL:无]")
        private String discountType;
        /**
         * Read according to discountType: under A it is a percentage, so 5 means five percent off;
         * under B it is an amount per unit, so with qty 3 a value of 5 takes 15 off the line.
         */
        @ApiParam("单位折扣(率)")
        private BigDecimal discountRate;
        /**
         * A boxed flag, so null, false and true are three distinct values.
         */
        @ApiParam("赠品标识")
        private Boolean isPresent;
        @ApiParam("产品线")
        private BasicInfoDTO productLine;
        @ApiParam("配置号")
        private String configuredCode;
        @ApiParam("批号")
        private String lotNumber;
        @ApiParam("发货日期 (yyyy-MM-dd)")
        private String deliveryDate;
        @ApiParam("发货组织")
        private BasicInfoDTO deliveryOrg;
        @ApiParam("结算组织")
        private BasicInfoDTO entrySettleOrg;
        /**
         * Nothing here ties this flag to the two day counts below, which are stored whatever its
         * value is.
         */
        @ApiParam("控制时间标识")
        private Boolean isControlDay;
        @ApiParam("允许提前天数")
        private Integer deliverAdvDays;
        @ApiParam("允许延迟天数")
        private Integer deliverDelayDays;
        /**
         * Both delivery rates are percent values like the tax rate, so 10 reads as ten percent;
         * this class applies neither rate to qty.
         */
        @ApiParam("发货超发比率(%)")
        private BigDecimal deliverRateUp;
        @ApiParam("发货欠发比率(%)")
        private BigDecimal deliverRateDown;
        @ApiParam("控制发货数量标识")
        private Boolean isControlQty;

        @ApiParam("货主")
        private BasicInfoDTO owner;

        /**
         * A code naming the kind of record that owner refers to; it is a plain string and is not
         * checked against owner.
         */
        @ApiParam("货主类型 [bos_org:核算组织, bd_supplier:供应商]")
        private String ownerType;

        /**
         * A boxed flag, so a null is not the same as false.
         */
        @ApiParam("供应商直运标识")
        private Boolean supplyTrans;

        public Integer getEntrySeq() { return entrySeq; }
        public void setEntrySeq(Integer entrySeq) { this.entrySeq = entrySeq; }
        public BasicInfoDTO getLineType() { return lineType; }
        public void setLineType(BasicInfoDTO lineType) { this.lineType = lineType; }
        /**
         * Returns the MaterialDTO subtype, so a caller reaches the base unit fields without a
         * cast.
         */
        public MaterialDTO getMaterial() { return material; }
        public void setMaterial(MaterialDTO material) { this.material = material; }
        public BasicInfoDTO getUnit() { return unit; }
        public void setUnit(BasicInfoDTO unit) { this.unit = unit; }
        public BigDecimal getQty() { return qty; }
        public void setQty(BigDecimal qty) { this.qty = qty; }
        public BasicInfoDTO getAuxUnit() { return auxUnit; }
        public void setAuxUnit(BasicInfoDTO auxUnit) { this.auxUnit = auxUnit; }
        public BigDecimal getAuxQty() { return auxQty; }
        public void setAuxQty(BigDecimal auxQty) { this.auxQty = auxQty; }
        public BigDecimal getPrice() { return price; }
        public void setPrice(BigDecimal price) { this.price = price; }
        public BigDecimal getPriceAndTax() { return priceAndTax; }
        public void setPriceAndTax(BigDecimal priceAndTax) { this.priceAndTax = priceAndTax; }
        public BigDecimal getAmount() { return amount; }
        public void setAmount(BigDecimal amount) { this.amount = amount; }
        public BigDecimal getAmountAndTax() { return amountAndTax; }
        public void setAmountAndTax(BigDecimal amountAndTax) { this.amountAndTax = amountAndTax; }
        /**
         * Returns the TaxRateDTO subtype, so the percent rate is available directly from the line.
         */
        public TaxRateDTO getTaxRate() { return taxRate; }
        public void setTaxRate(TaxRateDTO taxRate) { this.taxRate = taxRate; }
        public String getDiscountType() { return discountType; }
        public void setDiscountType(String discountType) { this.discountType = discountType; }
        public BigDecimal getDiscountRate() { return discountRate; }
        public void setDiscountRate(BigDecimal discountRate) { this.discountRate = discountRate; }
        public Boolean getIsPresent() { return isPresent; }
        public void setIsPresent(Boolean isPresent) { this.isPresent = isPresent; }
        public BasicInfoDTO getProductLine() { return productLine; }
        public void setProductLine(BasicInfoDTO productLine) { this.productLine = productLine; }
        public String getConfiguredCode() { return configuredCode; }
        public void setConfiguredCode(String configuredCode) { this.configuredCode = configuredCode; }
        public String getLotNumber() { return lotNumber; }
        public void setLotNumber(String lotNumber) { this.lotNumber = lotNumber; }
        public String getDeliveryDate() { return deliveryDate; }
        public void setDeliveryDate(String deliveryDate) { this.deliveryDate = deliveryDate; }
        public BasicInfoDTO getDeliveryOrg() { return deliveryOrg; }
        public void setDeliveryOrg(BasicInfoDTO deliveryOrg) { this.deliveryOrg = deliveryOrg; }
        public BasicInfoDTO getEntrySettleOrg() { return entrySettleOrg; }
        public void setEntrySettleOrg(BasicInfoDTO entrySettleOrg) { this.entrySettleOrg = entrySettleOrg; }
        public Boolean getIsControlDay() { return isControlDay; }
        public void setIsControlDay(Boolean isControlDay) { this.isControlDay = isControlDay; }
        public Integer getDeliverAdvDays() { return deliverAdvDays; }
        public void setDeliverAdvDays(Integer deliverAdvDays) { this.deliverAdvDays = deliverAdvDays; }
        public Integer getDeliverDelayDays() { return deliverDelayDays; }
        public void setDeliverDelayDays(Integer deliverDelayDays) { this.deliverDelayDays = deliverDelayDays; }
        public BigDecimal getDeliverRateUp() { return deliverRateUp; }
        public void setDeliverRateUp(BigDecimal deliverRateUp) { this.deliverRateUp = deliverRateUp; }
        public BigDecimal getDeliverRateDown() { return deliverRateDown; }
        public void setDeliverRateDown(BigDecimal deliverRateDown) { this.deliverRateDown = deliverRateDown; }
        public Boolean getIsControlQty() { return isControlQty; }
        public void setIsControlQty(Boolean isControlQty) { this.isControlQty = isControlQty; }
        /**
         * Read together with ownerType, which says what kind of record this reference points to.
         */
        public BasicInfoDTO getOwner() { return owner; }
        public void setOwner(BasicInfoDTO owner) { this.owner = owner; }
        public String getOwnerType() { return ownerType; }
        public void setOwnerType(String ownerType) { this.ownerType = ownerType; }
        public Boolean getSupplyTrans() { return supplyTrans; }
        public void setSupplyTrans(Boolean supplyTrans) { this.supplyTrans = supplyTrans; }
    }
}
