/*
 * Holds a start-page ad's page name and image, read from a JSONObject. Each key is read only when
 * present, and a JSONException is printed and swallowed, leaving the fields not yet read as null.
 */
package com.mivaro.market.core.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动横屏广告model
 * 
 */
public class StartAdModel implements Serializable {


	   private static final long serialVersionUID = 1L;

	private String pageName;

	private String img;

	
    public StartAdModel(JSONObject jo) {
        try {
          // getString turns a present non-string value into its text rather than failing.
          if (jo.has("startpage_name")) {
              this.pageName = jo.getString("startpage_name");
          }
          if (jo.has("img")) {
              this.img = jo.getString("img");
          }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	public String getImg() {
	    return img;
    }
	public String getPageName() {
	    return pageName;
    }
	public void setImg(String img) {
	    this.img = img;
    }
	public void setPageName(String pageName) {
	    this.pageName = pageName;
    }

}
