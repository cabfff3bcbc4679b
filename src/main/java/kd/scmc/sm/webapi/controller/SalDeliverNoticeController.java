/*
 * Exposes three open-API POST endpoints for delivery notices: generating them by pushing from
 * sales orders, submitting them in bulk and auditing them in bulk. Each endpoint first rejects
 * null or empty input with a localized failure, then forwards the request to the SalAIService
 * business service through DispatchServiceHelper and wraps whatever it returns in a success
 * result. The push endpoint turns its DTO list into a list of maps before forwarding. Submit and
 * audit forward only the id collection. The methods share no state, so no call order is needed.
 */
package kd.scmc.sm.webapi.controller;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiResponseBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.scmc.sm.webapi.dto.DeliverNoticeOperateParam;
import kd.scmc.sm.webapi.dto.OrderPushParam;

/**
 * 发货通知单操作 API 控制器。
 * <p/>
 * 对外提供发货通知单的下推生成、提交、审核操作，
 * 均转发至 SalAIService 业务服务执行。
 *
 */
@ApiController(value = "sm", desc = "发货通知单操作 API")
public class SalDeliverNoticeController {

    /**
     * 销售订单下推生成发货通知单。
     *
     * @param data 下推参数列表
     * @return 业务服务返回的下推结果列表
     */
    @ApiPostMapping(value = "pushOrderToDeliverNotice", desc = "销售订单下推生成发货通知单")
    public CustomApiResult<@ApiResponseBody(value = "data") List> pushOrderToDeliverNotice(
            @ApiParam(value = "下推参数", required = true) @Valid List<OrderPushParam> data) {
        // Rejects a null or empty list before any dispatch, so the service is never called with
        // zero rows; the same resource key and message are reused by all three endpoints.
        if (data == null || data.size() <= 0) {
            return CustomApiResult.fail("",
                    ResManager.loadKDString("入参不能为空。", "SalDeliverNoticeController_0",
                            "scmc-sm-webapi"));
        }
        // fastjson's toJSON turns a list of beans into a JSONArray of JSONObjects, which implement
        // List and Map, so the unchecked cast holds and each map is keyed by the DTO's property
        // names.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> paramList = (List<Map<String, Object>>) JSON.toJSON(data);
        // The service result is cast without checking; an exception from the dispatch or the cast
        // is not caught here and leaves the method.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> result = (List<Map<String, Object>>)
                DispatchServiceHelper.invokeBizService("scmc", "sm", "SalAIService",
                        "pushOrderToDeliverNotice", new Object[]{paramList});
        // A null result from the service is still returned as success, with null data.
        return CustomApiResult.success(result);
    }

    /**
     * 发货通知单批量提交。
     *
     * @param data 提交参数，包含一组发货通知单内码
     * @return 提交结果
     */
    @ApiPostMapping(value = "submitDeliverNotice", desc = "发货通知单批量提交")
    public CustomApiResult<@ApiResponseBody(value = "data") Map> submitDeliverNotice(
            @ApiParam(value = "提交参数", required = true) @Valid DeliverNoticeOperateParam data) {
        // The null check on data comes before getIds so the chained calls cannot throw; an empty
        // id collection is rejected like a missing one.
        if (data == null || data.getIds() == null || data.getIds().isEmpty()) {
            return CustomApiResult.fail("",
                    ResManager.loadKDString("入参不能为空。", "SalDeliverNoticeController_0",
                            "scmc-sm-webapi"));
        }
        // The id collection is wrapped as the single element of the argument array, so the service
        // receives the whole collection as one parameter.
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>)
                DispatchServiceHelper.invokeBizService("scmc", "sm", "SalAIService",
                        "submitDeliverNotice", new Object[]{data.getIds()});
        return CustomApiResult.success(result);
    }

    /**
     * 发货通知单批量审核。
     *
     * @param data 审核参数，包含一组发货通知单内码
     * @return 审核结果
     */
    @ApiPostMapping(value = "auditDeliverNotice", desc = "发货通知单批量审核")
    public CustomApiResult<@ApiResponseBody(value = "data") Map> auditDeliverNotice(
            @ApiParam(value = "审核参数", required = true) @Valid DeliverNoticeOperateParam data) {
        if (data == null || data.getIds() == null || data.getIds().isEmpty()) {
            return CustomApiResult.fail("",
                    ResManager.loadKDString("入参不能为空。", "SalDeliverNoticeController_0",
                            "scmc-sm-webapi"));
        }
        // Identical to submit except for the service method name, so both share one validation
        // rule and one result shape.
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>)
                DispatchServiceHelper.invokeBizService("scmc", "sm", "SalAIService",
                        "auditDeliverNotice", new Object[]{data.getIds()});
        return CustomApiResult.success(result);
    }
}
