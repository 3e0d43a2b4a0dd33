/*
 * Lighter policy reply with public code, message and an Obj holding only privContent, plus the
 * same status constants as AdConfigModel.
 */
package com.brivotra.gardonpic.entity;

public class PolicyModel {

		public int code;
		public String msg;
		public Obj obj;

	public static class Obj{
		public String privContent;
	}
		
		public static final int SUCCESSCODE=200;//成功
		public static final int USEREXISTCODE=1; //用户存在
		public static final int ERRORCODE=0;  //错误
	

}
