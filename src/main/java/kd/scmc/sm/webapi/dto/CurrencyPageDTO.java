/*
 * Wraps one page of currency records for an API reply: the CurrencyInfoDTO list, the base
 * currency's identifier, the total record count, and the page index and size. It holds only what
 * its caller sets. Nothing here computes paging, checks that the list size fits pageSize, or
 * checks that the base currency appears in the list.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 币别分页返回 DTO。
 */
@ApiModel
public class CurrencyPageDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiParam("币别列表")
	private List<CurrencyInfoDTO> list;
	@ApiParam("本位币ID")
	private String baseCurrencyId;
	@ApiParam("总记录数")
	private Integer totalCount;
	@ApiParam("当前页码")
	private Integer pageIndex;
	@ApiParam("每页大小")
	private Integer pageSize;

	public List<CurrencyInfoDTO> getList() { return list; }
	public void setList(List<CurrencyInfoDTO> list) { this.list = list; }
	public String getBaseCurrencyId() { return baseCurrencyId; }
	public void setBaseCurrencyId(String baseCurrencyId) { this.baseCurrencyId = baseCurrencyId; }
	public Integer getTotalCount() { return totalCount; }
	public void setTotalCount(Integer totalCount) { this.totalCount = totalCount; }
	public Integer getPageIndex() { return pageIndex; }
	public void setPageIndex(Integer pageIndex) { this.pageIndex = pageIndex; }
	public Integer getPageSize() { return pageSize; }
	public void setPageSize(Integer pageSize) { this.pageSize = pageSize; }
}
