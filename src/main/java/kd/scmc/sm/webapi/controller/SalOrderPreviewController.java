/*
 * Builds a default sales order preview from request parameters. Validation runs in a fixed order:
 * request, organization, customer, material list, then tax rates. It returns only the first
 * failure it finds. Valid input is flattened into a map and passed to
 * SalAIService.createDefaultOrder. The DynamicObject that comes back is converted into a
 * SalOrderPreviewResult. Exceptions thrown during conversion or dispatch are turned into failure
 * results, not propagated.
 */
package kd.scmc.sm.webapi.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiResponseBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.sm.webapi.dto.SalOrderPreviewConverter;
import kd.scmc.sm.webapi.dto.SalOrderPreviewParam;
import kd.scmc.sm.webapi.dto.SalOrderPreviewResult;

/**
 * 销售订单预览 API 控制器。
 * <p/>
 * 入参说明：<br/>
 * - orgId: 组织 ID（必填）<br/>
 * - customerId: 客户 ID（必填）<br/>
 * - bizDate: 业务日期<br/>
 * - billTypeId: 单据类型 ID<br/>
 * - comment: 备注（可选）<br/>
 * - isTax: 是否含税<br/>
 * - materials: 物料明细（必填，含税时每行须有税率ID）
 *
 */
@ApiController(value = "sm", desc = "销售订单预览API")
public class SalOrderPreviewController {

    /**
     * 生成默认销售订单预览。
     *
     * @param param 订单预览参数
     * @return 由业务服务生成的订单转换而来的预览结果
     */
    @ApiPostMapping(value = "createDefaultOrderPreview", desc = "生成默认订单预览")
    public CustomApiResult<@ApiResponseBody(value = "data") SalOrderPreviewResult> createDefaultOrderPreview(
            @ApiParam(value = "预览参数", required = true) SalOrderPreviewParam param) {

        if (param == null) {
            return CustomApiResult.fail("",
                    ResManager.loadKDString("入参不能为空", "SalOrderPreviewCtrl_0",
                            "scmc-sm-webapi"));
        }

        // The check order decides which message a caller sees. For example, a request missing both
        // orgId and customerId gets only SalOrderPreviewCtrl_3.
        if (param.getOrgId() == null) {
            return CustomApiResult.fail("",
                    ResManager.loadKDString("销售组织ID不能为空", "SalOrderPreviewCtrl_3",
                            "scmc-sm-webapi"));
        }

        if (param.getCustomerId() == null) {
            return CustomApiResult.fail("",
                    ResManager.loadKDString("客户ID不能为空", "SalOrderPreviewCtrl_4",
                            "scmc-sm-webapi"));
        }

        // This check also guards toMap, which calls size() on the material list and iterates it
        // without its own null test.
        if (param.getMaterials() == null || param.getMaterials().isEmpty()) {
            return CustomApiResult.fail("",
                    ResManager.loadKDString("物料明细不能为空", "SalOrderPreviewCtrl_5",
                            "scmc-sm-webapi"));
        }

        // 含税时每条物料都必须指定税率
        if (Boolean.TRUE.equals(param.getIsTax())) {
            // The first entry without a tax rate ends validation, and later entries are not
            // examined. When isTax is null or false, the loop is skipped entirely.
            for (SalOrderPreviewParam.MaterialEntry entry : param.getMaterials()) {
                if (entry.getTaxrateId() == null) {
                    return CustomApiResult.fail("",
                            ResManager.loadKDString("含税时税率ID不能为空", "SalOrderPreviewCtrl_6",
                                    "scmc-sm-webapi"));
                }
            }
        }

        // The try covers the map building, the service call and the conversion, so a failure in
        // any of the three becomes a failure result.
        try {
            Map<String, Object> data = toMap(param);

            DynamicObject bill =
                    (DynamicObject) DispatchServiceHelper.invokeBizService(
                    "scmc", "sm", "SalAIService",
                    "createDefaultOrder", new Object[]{data});

            // A null bill from the service is reported as a failed preview instead of being handed
            // to the converter.
            if (bill == null) {
                return CustomApiResult.fail("",
                        ResManager.loadKDString("生成订单预览失败", "SalOrderPreviewCtrl_1",
                                "scmc-sm-webapi"));
            }

            SalOrderPreviewResult result = SalOrderPreviewConverter.convert(bill);
            return CustomApiResult.success(result);

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from anywhere in the try returns its own message
            // unwrapped. This clause must precede the general Exception clause, which would
            // otherwise catch it first.
            return CustomApiResult.fail("", e.getMessage());
        } catch (Exception e) {
            // Any other exception's message is substituted into the {0} placeholder of the
            // localized template.
            return CustomApiResult.fail("",
                    ResManager.loadKDString("生成订单预览异常：{0}", "SalOrderPreviewCtrl_2",
                            "scmc-sm-webapi", e.getMessage()));
        }
    }

    /**
     * 将 SalOrderPreviewParam 转换为 Map，作为 SalAIService 的入参。
     */
    private static Map<String, Object> toMap(SalOrderPreviewParam param) {
        // Stores seven keys: six scalar fields plus the material list. Null field values are kept
        // as entries with null values, so every key is always present.
        Map<String, Object> data = new HashMap<>(8);
        data.put("orgId", param.getOrgId());
        data.put("customerId", param.getCustomerId());
        data.put("bizDate", param.getBizDate());
        data.put("billTypeId", param.getBillTypeId());
        data.put("comment", param.getComment());
        data.put("isTax", param.getIsTax());

        // The list is presized to the material count, and rows keep the request's order.
        List<Map<String, Object>> materials = new ArrayList<>(param.getMaterials().size());
        for (SalOrderPreviewParam.MaterialEntry entry : param.getMaterials()) {
            // Each row carries five keys; taxrateId may be null here when isTax is not true.
            Map<String, Object> m = new HashMap<>(8);
            m.put("materialId", entry.getMaterialId());
            m.put("qty", entry.getQty());
            m.put("unitId", entry.getUnitId());
            m.put("price", entry.getPrice());
            m.put("taxrateId", entry.getTaxrateId());
            materials.add(m);
        }
        data.put("materials", materials);

        return data;
    }

}
