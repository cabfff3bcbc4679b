/*
 * Wraps one page of exchange rate table records for an API reply, together with a default table
 * identifier, the total record count, and the page index and size. It stores only what its caller
 * sets. Nothing here picks the default table, checks that it appears in the list, or checks the
 * list size against pageSize.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 汇率表分页返回 DTO。
 */
@ApiModel
public class ExRateTablePageDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiParam("汇率表列表")
	private List<ExRateTableInfoDTO> list;
	@ApiParam("默认汇率表ID（组织对应核算主体的汇率表）")
	private String defaultExRateTableId;
	@ApiParam("总记录数")
	private Integer totalCount;
	@ApiParam("当前页码")
	private Integer pageIndex;
	@ApiParam("每页大小")
	private Integer pageSize;

	public List<ExRateTableInfoDTO> getList() { return list; }
	public void setList(List<ExRateTableInfoDTO> list) { this.list = list; }
	public String getDefaultExRateTableId() { return defaultExRateTableId; }
	public void setDefaultExRateTableId(String defaultExRateTableId) { this.defaultExRateTableId = defaultExRateTableId; }
	public Integer getTotalCount() { return totalCount; }
	public void setTotalCount(Integer totalCount) { this.totalCount = totalCount; }
	public Integer getPageIndex() { return pageIndex; }
	public void setPageIndex(Integer pageIndex) { this.pageIndex = pageIndex; }
	public Integer getPageSize() { return pageSize; }
	public void setPageSize(Integer pageSize) { this.pageSize = pageSize; }
}
