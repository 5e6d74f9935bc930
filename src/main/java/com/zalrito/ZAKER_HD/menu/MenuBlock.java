/*
 * Holds one menu tile's data: key, position, title, picture, mask, colors, detail text and type.
 * It can be merged from a BoxPicModel, and it round-trips through a JSON string whose keys are
 * lowercase forms of the field names.
 */
package com.zalrito.ZAKER_HD.menu;

import com.zalrito.pad.model.BoxPicModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class MenuBlock {
  private String blockBgColor = null;
  private String bgstat = null;
  private String detailContent = null;
  private int index = 0;
  private String pic = null;
  private String picMask = null;
  /**
   * pk starts empty and type starts as user, so a fresh block counts as a user block.
   */
  private String pk = "";
  private String title = null;
  private String type = "user";

  public final void setIndex(int i) {
    this.index = i;
  }

  /**
   * Each field takes the model's value only when that value is non-null, so a partial model leaves
   * the other fields unchanged. Index and pk are never touched here.
   */
  public final void copyFrom(BoxPicModel boxPicModel) {
    this.bgstat = boxPicModel.getBlockBgkey() == null ? this.bgstat : boxPicModel.getBlockBgkey();
    this.blockBgColor = boxPicModel.getBlock_bg_color() == null ? this.blockBgColor : boxPicModel.getBlock_bg_color();
    this.detailContent = boxPicModel.getDetail_content() == null ? this.detailContent : boxPicModel.getDetail_content();
    this.pic = boxPicModel.getPic() == null ? this.pic : boxPicModel.getPic();
    new StringBuilder("boxPicModel.getPic()").append(boxPicModel.getThumbnail_pic()).toString();
    this.picMask = boxPicModel.getPic_mask() == null ? this.picMask : boxPicModel.getPic_mask();
    this.title = boxPicModel.getTitle() == null ? this.title : boxPicModel.getTitle();
    this.type = boxPicModel.getType() == null ? this.type : boxPicModel.getType();
  }

  public final void setType(String str) {
    this.type = str;
  }

  /**
   * Any type other than exactly system, including null, counts as user.
   */
  public final boolean isUserType() {
    return !"system".equals(this.type);
  }

  public final String getDetailContent() {
    return this.detailContent;
  }

  public final void setBlockBgColor(String str) {
    this.blockBgColor = str;
  }

  public final String getBlockBgColor() {
    return this.blockBgColor;
  }

  public final void setPk(String str) {
    this.pk = str;
  }

  public final int getIndex() {
    return this.index;
  }

  public final void setTitle(String str) {
    this.title = str;
  }

  public final String getPk() {
    return this.pk;
  }

  public final void setPic(String str) {
    this.pic = str;
  }

  public final String getTitle() {
    return this.title;
  }

  public final void setBgstat(String str) {
    this.bgstat = str;
  }

  public final String getPic() {
    return this.pic;
  }

  /**
   * Ignores this instance's fields and returns a new block parsed from str. Missing keys become
   * empty strings and index 0, while type falls back to user. Invalid JSON prints the trace and
   * returns null.
   */
  public final MenuBlock fromJson(String str) {
    MenuBlock menuBlock;
    try {
      new MenuBlockWrapper(this);
      MenuBlock menuBlock2 = new MenuBlock();
      JSONObject jSONObject = new JSONObject(str);
      menuBlock2.pk = jSONObject.optString("pk");
      menuBlock2.index = jSONObject.optInt("index");
      menuBlock2.title = jSONObject.optString("title");
      menuBlock2.pic = jSONObject.optString("pic");
      menuBlock2.bgstat = jSONObject.optString("bgstat");
      menuBlock2.detailContent = jSONObject.optString("detailcontent");
      menuBlock2.picMask = jSONObject.optString("picmask");
      menuBlock2.blockBgColor = jSONObject.optString("blockbgcolor");
      menuBlock2.type = jSONObject.optString("type", "user");
      return menuBlock2;
    } catch (JSONException e2) {
      e2.printStackTrace();
      menuBlock = null;
    }
    return menuBlock;
  }

  public final String getBgstat() {
    return this.bgstat;
  }

  /**
   * Writes all nine fields under the keys fromJson reads, so fromJson on this output restores the
   * values. The exception is null strings: put drops null-valued keys, so they come back empty. A
   * JSON failure returns null.
   */
  public final String toString() {
    String str;
    try {
      new MenuBlockWrapper(this);
      JSONObject jSONObject2 = new JSONObject();
      jSONObject2.put("pk", this.pk);
      jSONObject2.put("index", this.index);
      jSONObject2.put("title", this.title);
      jSONObject2.put("pic", this.pic);
      jSONObject2.put("bgstat", this.bgstat);
      jSONObject2.put("detailcontent", this.detailContent);
      jSONObject2.put("picmask", this.picMask);
      jSONObject2.put("blockbgcolor", this.blockBgColor);
      jSONObject2.put("type", this.type);
      str = jSONObject2.toString();
    } catch (JSONException e2) {
      e2.printStackTrace();
      str = null;
    }
    return str;
  }
}
