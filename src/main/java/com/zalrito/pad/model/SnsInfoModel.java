package com.zalrito.pad.model;

/**
 * One social-service entry: identifiers, display texts and endpoint URLs. Each is a raw string
 * that stays null until set, and nothing here checks URL format or emptiness.
 */
public class SnsInfoModel extends BaseModel {

	/**
	 * Explicit serialVersionUID. Changing it makes instances serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 9092595509627817101L;

	private String type = null;
	private String pk = null;
	private String title = null;

	private String sTitle = null;
	private String listIcon = null;

	private String loginUrl = null;
	private String logoutUrl = null;
	private String postUrl = null;
	
	private String postArticleUrl = null;
	private String postImageByServerUrl = null;
	private String emotionUrl = null;
	private String atUrl = null;
	
	private String addBlock = null;

	/**
	 * The only non-string field. Its setter stores the reference it is given.
	 */
	private ChannelBox channelBox = null;

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the emotionUrl
	 */
	public String getEmotionUrl() {
		return emotionUrl;
	}

	/**
	 * @param emotionUrl
	 *            the emotionUrl to set
	 */
	public void setEmotionUrl(String emotionUrl) {
		this.emotionUrl = emotionUrl;
	}

	/**
	 * @return the addBlock
	 */
	public String getAddBlock() {
		return addBlock;
	}

	/**
	 * @param addBlock
	 *            the addBlock to set
	 */
	public void setAddBlock(String addBlock) {
		this.addBlock = addBlock;
	}

	/**
	 * @return the channelBox
	 */
	public ChannelBox getChannelBox() {
		return channelBox;
	}

	/**
	 * @param channelBox
	 *            the channelBox to set
	 */
	public void setChannelBox(ChannelBox channelBox) {
		this.channelBox = channelBox;
	}

	/**
	 * @return the sTitle
	 */
	public String getsTitle() {
		// The lower-case s matters. Under JavaBeans naming, getsTitle maps to the property sTitle,
		// while getSTitle would map to STitle.
		return sTitle;
	}

	/**
	 * @param sTitle
	 *            the sTitle to set
	 */
	public void setsTitle(String sTitle) {
		// Same naming rule as getsTitle: setsTitle pairs with the property sTitle.
		this.sTitle = sTitle;
	}

	/**
	 * @return the listIcon
	 */
	public String getListIcon() {
		return listIcon;
	}

	/**
	 * @param listIcon
	 *            the listIcon to set
	 */
	public void setListIcon(String listIcon) {
		this.listIcon = listIcon;
	}


	/**
	 * @return the pk
	 */
	public String getPk() {
		return pk;
	}

	/**
	 * @param pk
	 *            the pk to set
	 */
	public void setPk(String pk) {
		this.pk = pk;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the loginUrl
	 */
	public String getLoginUrl() {
		return loginUrl;
	}

	/**
	 * @return the logoutUrl
	 */
	public String getLogoutUrl() {
		return logoutUrl;
	}

	/**
	 * @return the postUrl
	 */
	public String getPostUrl() {
		return postUrl;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param loginUrl
	 *            the loginUrl to set
	 */
	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	/**
	 * @param logoutUrl
	 *            the logoutUrl to set
	 */
	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	/**
	 * @param postUrl
	 *            the postUrl to set
	 */
	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	/**
	 * @return the postArticleUrl
	 */
	public String getPostArticleUrl() {
		return postArticleUrl;
	}

	/**
	 * @param postArticleUrl the postArticleUrl to set
	 */
	public void setPostArticleUrl(String postArticleUrl) {
		this.postArticleUrl = postArticleUrl;
	}

	/**
	 * @return the postImageByServerUrl
	 */
	public String getPostImageByServerUrl() {
		return postImageByServerUrl;
	}

	/**
	 * @param postImageByServerUrl the postImageByServerUrl to set
	 */
	public void setPostImageByServerUrl(String postImageByServerUrl) {
		this.postImageByServerUrl = postImageByServerUrl;
	}
	
	/**
	 * @return the atUrl
	 */
	public String getAtUrl() {
		return atUrl;
	}

	/**
	 * @param atUrl the atUrl to set
	 */
	public void setAtUrl(String atUrl) {
		this.atUrl = atUrl;
	}
}
