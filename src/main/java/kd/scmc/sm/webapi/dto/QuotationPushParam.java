/*
 * Request body for pushing sales quotations to a downstream bill. The quotations are picked either
 * by an explicit list of quotation IDs or by customer plus material, each given by number or name.
 * It also carries an optional conversion rule ID, free-form custom parameters and a target action.
 * The class holds values only: it does not require that either way of picking quotations is
 * filled, and it does not keep the two exclusive.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 报价单下推的入参模型。
 */
@ApiModel
public class QuotationPushParam implements Serializable {

    @ApiParam(value = "销售报价单 ID 列表", required = true)
    private List<Long> quotationBillIds;

    @ApiParam(value = "BOTP 转换规则 ID", required = false)
    private String ruleId;

    /**
     * An open String-to-Object map with no declared keys; the class imposes no key set or value
     * type on it.
     */
    @ApiParam(value = "自定义参数", required = false)
    private Map<String, Object> customParams;

    /**
     * The four customer and material fields are independent strings. Number and name for the same
     * party can both be set, and nothing in this class decides which one applies.
     */
    @ApiParam(value = "客户编码（按客户+物料查询模式）", required = false)
    private String customerNumber;

    @ApiParam(value = "客户名称（按客户+物料查询模式）", required = false)
    private String customerName;

    @ApiParam(value = "物料编码（按客户+物料查询模式）", required = false)
    private String materialNumber;

    @ApiParam(value = "物料名称（按客户+物料查询模式）", required = false)
    private String materialName;

    @ApiParam(value = "目标操作 [push/save/submit/audit]，默认 save", required = false)
    private String targetAction;

    /**
     * Setters store the caller's list and map references directly; later changes to those
     * collections show through the getters.
     */
    public List<Long> getQuotationBillIds() { return quotationBillIds; }
    public void setQuotationBillIds(List<Long> quotationBillIds) { this.quotationBillIds = quotationBillIds; }
    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }
    public Map<String, Object> getCustomParams() { return customParams; }
    public void setCustomParams(Map<String, Object> customParams) { this.customParams = customParams; }
    public String getCustomerNumber() { return customerNumber; }
    public void setCustomerNumber(String customerNumber) { this.customerNumber = customerNumber; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getMaterialNumber() { return materialNumber; }
    public void setMaterialNumber(String materialNumber) { this.materialNumber = materialNumber; }
    public String getMaterialName() { return materialName; }
    public void setMaterialName(String materialName) { this.materialName = materialName; }
    public String getTargetAction() { return targetAction; }
    public void setTargetAction(String targetAction) { this.targetAction = targetAction; }
}
