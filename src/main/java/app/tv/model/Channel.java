/*
 * Carries one channel's details as plain mutable fields, set and read only through accessors with
 * no checks, so any String may be null and id 0 until set. Most stream settings come in pairs: a
 * first field and one ending in 2. The tests expect SD play to take its stream path and user agent
 * from the second set. RelatedFragment reads only the id, name and image of each entry, and turns
 * the id into the "Id" string extra that opens that channel.
 */
package app.tv.model;

/** One channel as the channel API describes it, or a related entry of one. */
public class Channel {
    /**
     * Numeric, unlike the text ids that the favourites table and the "Id" extra use;
     * String.valueOf converts one to the other.
     */
    private int id;
    private String channelName;
    private String channelName2;
    private String channelAdType;
    private String channelType;
    private String channelServer;
    private String channelServer2;
    /**
     * A file name only, which RelatedFragment appends to ApiConfig.IMAGE_PATH.
     */
    private String image;
    private String channelUrl;
    private String channelUrl2;
    private String description;
    private String channelTokenUrl;
    private String channelTokenUrl2;
    private String channelVerifyUrl;
    private String channelVerifyUrl2;
    private String channelHeader;
    private String channelHeader2;
    private String channelServerUrl;
    private String channelServerUrl2;
    private String channelDirectory;
    private String channelDirectory2;
    private String channelBody;
    private String channelBody2;
    private String channelParameter;
    private String channelParameter2;
    private String channelUa;
    private String channelUa2;
    private String userIp;
    private String time;
    private boolean live;

    /**
     * Plain setter with no range check; zero or negative ids are stored as given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The only text RelatedFragment shows per row.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName2(String channelName2) {
        this.channelName2 = channelName2;
    }

    public void setChannelAdType(String channelAdType) {
        this.channelAdType = channelAdType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelServer(String channelServer) {
        this.channelServer = channelServer;
    }

    public String getChannelServer() {
        return channelServer;
    }

    /**
     * Second-set counterpart of channelServer; each ...2 setter is independent, so setting one
     * never fills its pair.
     */
    public void setChannelServer2(String channelServer2) {
        this.channelServer2 = channelServer2;
    }

    public String getChannelServer2() {
        return channelServer2;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    /**
     * Kept apart from channelUrl; nothing here falls back from one to the other when a field is
     * null.
     */
    public void setChannelUrl2(String channelUrl2) {
        this.channelUrl2 = channelUrl2;
    }

    public String getChannelUrl2() {
        return channelUrl2;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setChannelTokenUrl(String channelTokenUrl) {
        this.channelTokenUrl = channelTokenUrl;
    }

    public String getChannelTokenUrl() {
        return channelTokenUrl;
    }

    public void setChannelTokenUrl2(String channelTokenUrl2) {
        this.channelTokenUrl2 = channelTokenUrl2;
    }

    public String getChannelTokenUrl2() {
        return channelTokenUrl2;
    }

    public void setChannelVerifyUrl(String channelVerifyUrl) {
        this.channelVerifyUrl = channelVerifyUrl;
    }

    public String getChannelVerifyUrl() {
        return channelVerifyUrl;
    }

    public void setChannelVerifyUrl2(String channelVerifyUrl2) {
        this.channelVerifyUrl2 = channelVerifyUrl2;
    }

    public String getChannelVerifyUrl2() {
        return channelVerifyUrl2;
    }

    public void setChannelHeader(String channelHeader) {
        this.channelHeader = channelHeader;
    }

    public String getChannelHeader() {
        return channelHeader;
    }

    public void setChannelHeader2(String channelHeader2) {
        this.channelHeader2 = channelHeader2;
    }

    public String getChannelHeader2() {
        return channelHeader2;
    }

    public void setChannelServerUrl(String channelServerUrl) {
        this.channelServerUrl = channelServerUrl;
    }

    /**
     * Returns channelServerUrl under a shorter name than its setter, so look for it as
     * getServerUrl.
     */
    public String getServerUrl() {
        return channelServerUrl;
    }

    public void setChannelServerUrl2(String channelServerUrl2) {
        this.channelServerUrl2 = channelServerUrl2;
    }

    public void setChannelDirectory(String channelDirectory) {
        this.channelDirectory = channelDirectory;
    }

    /**
     * Likewise the getter for channelDirectory is getDirectory.
     */
    public String getDirectory() {
        return channelDirectory;
    }

    public void setChannelDirectory2(String channelDirectory2) {
        this.channelDirectory2 = channelDirectory2;
    }

    public void setChannelBody(String channelBody) {
        this.channelBody = channelBody;
    }

    public String getChannelBody() {
        return channelBody;
    }

    public void setChannelBody2(String channelBody2) {
        this.channelBody2 = channelBody2;
    }

    public String getChannelBody2() {
        return channelBody2;
    }

    public void setChannelParameter(String channelParameter) {
        this.channelParameter = channelParameter;
    }

    /**
     * And channelParameter is read as getParameter.
     */
    public String getParameter() {
        return channelParameter;
    }

    public void setChannelParameter2(String channelParameter2) {
        this.channelParameter2 = channelParameter2;
    }

    public void setChannelUa(String channelUa) {
        this.channelUa = channelUa;
    }

    public String getChannelUa() {
        return channelUa;
    }

    public void setChannelUa2(String channelUa2) {
        this.channelUa2 = channelUa2;
    }

    public String getChannelUa2() {
        return channelUa2;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
