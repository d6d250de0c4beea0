/*
 * Relative path of the member configuration request sent by VipInfoManager.fetchVipInfo.
 */
package com.pridelor.libbase.libvipinfo.http;

public class ApiPaths {

  public static final String MEMBER_CONFIG = "/api/v1/member/config";

}
