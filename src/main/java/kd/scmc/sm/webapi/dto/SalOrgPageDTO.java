/*
 * One page of sales organizations as SalOrgInfoDTO items, plus the total count, page index and
 * page size. The counts are boxed Integers that are null when unset, and totalCount is stored on
 * its own rather than derived from the list.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 销售组织分页返回 DTO。
 */
@ApiModel
public class SalOrgPageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam("销售组织列表")
    private List<SalOrgInfoDTO> list;

    @ApiParam("总记录数")
    private Integer totalCount;

    @ApiParam("当前页码")
    private Integer pageIndex;

    @ApiParam("每页大小")
    private Integer pageSize;

    public List<SalOrgInfoDTO> getList() { return list; }
    public void setList(List<SalOrgInfoDTO> list) { this.list = list; }
    public Integer getTotalCount() { return totalCount; }
    public void setTotalCount(Integer totalCount) { this.totalCount = totalCount; }
    public Integer getPageIndex() { return pageIndex; }
    public void setPageIndex(Integer pageIndex) { this.pageIndex = pageIndex; }
    public Integer getPageSize() { return pageSize; }
    public void setPageSize(Integer pageSize) { this.pageSize = pageSize; }
}
