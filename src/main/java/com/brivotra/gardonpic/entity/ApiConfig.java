/*
 * Constants for the server base address and the relative endpoint paths.
 */
package com.brivotra.gardonpic.entity;

public class ApiConfig {
	
	/**
	 * Ends in a slash while no path starts with one, so appending a path gives a single separator.
	 */
	public static final String baseUrl="http://203.0.113.10/m/";

	//配置查询接口
	public static final String queryConfigByKey="api/queryConfigByKey";

	//隐私政策接口
	public static final String getPolicyInfo="api/getPolicyInfo";

	//图片识别接口
	public static final String recognize="api/recognize";

	//文字识别接口
	public static final String ocr="api/ocr";




}
