package com.dravitra.apollo.codec.demo.entity.haiman;

import com.dravitra.apollo.codec.demo.constant.ParameterTypeConstants;

import lombok.Data;

/**
 * 参数TLV
 **/
@Data
public class ParameterTLV {
  /** 类型 */
  private ParameterTypeConstants type;
  /** 长度 */
  private Integer length;
  /** 值 */
  private Object value;

}
