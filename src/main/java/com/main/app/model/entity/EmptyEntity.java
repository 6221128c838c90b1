/*
 * Placeholder for an empty list, with its text loaded from a string resource at construction.
 * fromJson ignores its input, so the text stays as set.
 */
package com.main.app.model.entity;

import com.main.app.R;
import com.module.app.AppManager;
import com.module.app.base.BaseEntity;

import org.json.JSONException;

/**
 * 
 * 空数据提示对象
 * 
 */
public class EmptyEntity implements BaseEntity {

	public String emptytext;

	public EmptyEntity(){
		this.emptytext = AppManager.getString(R.string.str_app_norecord);
	}

	@Override
	public void fromJson(String json) throws JSONException {
	}

}
