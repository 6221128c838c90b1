/*
 * Carries rule_html. fromJson reads nothing, so the field is set only by direct assignment.
 */
package com.main.app.model.entity;

import com.module.app.base.BaseEntity;

import org.json.JSONException;

public class AuctionRuleEntity implements BaseEntity {

	public String rule_html;

	@Override
	public void fromJson(String json) throws JSONException {
	}

}
