/*
 * Input for a submit or audit operation on delivery notices, carrying only the ids to act on. The
 * annotation marks the list as required, but the class itself does not enforce it.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 发货通知单操作（提交、审核）入参。
 */
@ApiModel
public class DeliverNoticeOperateParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "发货通知单 ID 列表", required = true)
    private List<Long> ids;

    public List<Long> getIds() { return ids; }
    public void setIds(List<Long> ids) { this.ids = ids; }
}
