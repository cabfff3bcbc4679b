/*
 * Declares no fields, so an instance carries no data of its own.
 */
package kd.scmc.sm.webapi.dto;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;

/**
 * 报价单分录 DTO。
 */
@ApiModel
public class QuotationEntryDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
