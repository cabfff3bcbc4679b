/*
 * Wraps one page of line type records for an API reply with a default line type identifier, the
 * total record count, and the page index and size. It holds only what its caller sets and does no
 * paging itself. Its default identifier is a Long, unlike the String identifiers in the currency
 * and exchange rate pages.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 行类型分页返回 DTO。
 */
@ApiModel
public class LineTypePageDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiParam("行类型列表")
	private List<LineTypeInfoDTO> list;
	@ApiParam("默认行类型ID")
	private Long defaultLineTypeId;
	@ApiParam("总记录数")
	private Integer totalCount;
	@ApiParam("当前页码")
	private Integer pageIndex;
	@ApiParam("每页大小")
	private Integer pageSize;

	public List<LineTypeInfoDTO> getList() { return list; }
	public void setList(List<LineTypeInfoDTO> list) { this.list = list; }
	public Long getDefaultLineTypeId() { return defaultLineTypeId; }
	public void setDefaultLineTypeId(Long defaultLineTypeId) { this.defaultLineTypeId = defaultLineTypeId; }
	public Integer getTotalCount() { return totalCount; }
	public void setTotalCount(Integer totalCount) { this.totalCount = totalCount; }
	public Integer getPageIndex() { return pageIndex; }
	public void setPageIndex(Integer pageIndex) { this.pageIndex = pageIndex; }
	public Integer getPageSize() { return pageSize; }
	public void setPageSize(Integer pageSize) { this.pageSize = pageSize; }
}
