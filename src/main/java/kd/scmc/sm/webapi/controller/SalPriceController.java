/*
 * Exposes one POST endpoint that looks up sales prices for an organization, a customer and a set
 * of material ids. It requires a non-empty material id collection. It passes the three values to
 * SalAIService.querySalePrice and returns the price records as a list of maps. An empty or null
 * result is reported as a failure, not as an empty success.
 */
package kd.scmc.sm.webapi.controller;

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
import kd.scmc.sm.webapi.dto.SalePriceQueryParam;

/**
 * 销售价目表查询 API 控制器。
 * <p/>
 * 提供根据组织+客户+物料ID批量查询销售价格。
 *
 */
@ApiController(value = "sm", desc = "销售价目表查询 API")
public class SalPriceController {

    /**
     * 按组织+客户+物料ID批量查询销售价格。
     * <p/>
     * 物料ID集合不能为空；未查到记录时返回失败。
     *
     * @param data 查询参数：orgId、customerId、materialIds
     * @return 匹配的价格记录列表
     */
    @ApiPostMapping(value = "batchQuerySalePrice", desc = "按组织+客户+物料ID批量查询销售价格")
    public CustomApiResult<@ApiResponseBody(value = "data") List> querySalePrice(
            @ApiParam(value = "查询参数", required = true) @Valid SalePriceQueryParam data) {
        // Only the material id collection is validated; orgId and customerId are forwarded as
        // given, even when null.
        if (data == null || data.getMaterialIds() == null || data.getMaterialIds().isEmpty()) {
            return CustomApiResult.fail("",
                    ResManager.loadKDString("物料ID集合不能为空", "SalPriceController_0",
                            "scmc-sm-webapi"));
        }

        // The three values go to the service as separate positional arguments, so their order must
        // match the service method's parameters.
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> result = (List<Map<String, Object>>)
                DispatchServiceHelper.invokeBizService("scmc", "sm", "SalAIService",
                        "querySalePrice",
                        new Object[]{data.getOrgId(), data.getCustomerId(), data.getMaterialIds()});

        // No matching records yields a failure with SalPriceController_1, so callers never receive
        // an empty success list.
        if (result == null || result.isEmpty()) {
            return CustomApiResult.fail("",
                    ResManager.loadKDString("未查询到符合条件的价格记录", "SalPriceController_1",
                            "scmc-sm-webapi"));
        }

        return CustomApiResult.success(result);
    }
}
