/*
 * Request body for pushing sales orders onward: a list of order IDs plus an optional rule ID,
 * target action, header-level field overrides and entry-level locators. The class only holds these
 * values, and the override and locator maps are loosely typed, so nothing here checks their keys
 * or value types.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

@ApiModel
public class OrderPushParam implements Serializable {

    @ApiParam(value = "销售订单 ID 列表", required = true)
    private List<Long> orderIds;

    @ApiParam(value = "BOTP 转换规则 ID", required = false)
    private String ruleId;

    @ApiParam(value = "目标操作 [push/save/submit/audit]，默认 save", required = false)
    private String targetAction;

    @ApiParam(value = "主表字段覆盖，key=苍穹字段标识, value=新值", required = false)
    private Map<String, Object> billOverrides;

    /**
     * Each element is a raw String-to-Object map whose shape is given only by the annotation text.
     * A null list and an empty list are both possible, and this class does not tell them apart.
     */
    @ApiParam(value = "分录动态定位覆盖，按字段值匹配发货通知单分录后应用覆盖。\n"
            + "每项结构：\n"
            + "- entryId（Long，可选）：源单销售订单分录ID，精确定位目标分录；\n"
            + "- matchFields（Map，可选）：key=发货通知单分录字段标识，多条件AND匹配；\n"
            + "- overrides（Map，必填）：key=苍穹字段标识，value=新值。\n"
            + "entryId 与 matchFields 互斥，entryId 优先；两者都不传则跳过该项。", required = false)
    private List<Map<String, Object>> entryLocators;


    /**
     * Setters keep the caller's list or map reference as given, so changing that collection after
     * setting it also changes what this object returns.
     */
    public List<Long> getOrderIds() { return orderIds; }
    public void setOrderIds(List<Long> orderIds) { this.orderIds = orderIds; }
    public String getRuleId() { return ruleId; }
    public void setRuleId(String ruleId) { this.ruleId = ruleId; }
    public String getTargetAction() { return targetAction; }
    public void setTargetAction(String targetAction) { this.targetAction = targetAction; }
    public Map<String, Object> getBillOverrides() { return billOverrides; }
    public void setBillOverrides(Map<String, Object> billOverrides) { this.billOverrides = billOverrides; }
    public List<Map<String, Object>> getEntryLocators() { return entryLocators; }
    public void setEntryLocators(List<Map<String, Object>> entryLocators) { this.entryLocators = entryLocators; }
}
