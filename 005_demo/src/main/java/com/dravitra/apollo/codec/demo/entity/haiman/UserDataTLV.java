package com.dravitra.apollo.codec.demo.entity.haiman;

import com.dravitra.apollo.codec.demo.constant.UserDataTypeConstants;

import java.util.List;

import lombok.Data;

/**
 * 用户数据TLV
 *
 * 此类用于封装智能书写笔用户数据TLV
 **/
@Data
public class UserDataTLV {
  /** 类型 */
  private UserDataTypeConstants type;
  /** 长度 */
  private Integer length;
  /** 参数TLV集合 */
  private List<ParameterTLV> parameterTLVList;

}
