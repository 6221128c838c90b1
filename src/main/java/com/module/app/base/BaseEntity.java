/*
 * Contract for entities that fill their own fields from a JSON string.
 */
package com.module.app.base;

import org.json.JSONException;

public interface BaseEntity {

  public void fromJson(String json)throws JSONException;
}
