/*
 * Serializable holder of a partner institution's id, name, logo and summary, exposed as public
 * fields.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPartnerInfoModel implements Serializable {
	public String partner_id;// 合作机构id
	public String name;// 合作机构名称
	public String logo;// 合作机构logo
	public String summary;// 合作机构简介
	
}
