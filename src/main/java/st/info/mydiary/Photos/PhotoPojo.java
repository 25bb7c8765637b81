/*
 * Plain data record for one photo entry: a Firebase Timestamp plus text fields such as the image
 * link, title and status, read through getters and, for a few fields, changed through setters.
 */
package st.info.mydiary.Photos;

import com.google.firebase.Timestamp;

public class PhotoPojo {
    /**
     * Every text field starts null and each getter returns the stored value as is, so callers must
     * handle null for anything never filled.
     */
    String status, title,sid,imgurl, fileName, artistCategory  , moreInfo
            , principalName, schoolArtTeacher, schoolName, schoolCode, schoolAddress, homeCategory, usertype, localdate;
    Timestamp timestamp;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getLocaldate() {
        return localdate;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    /**
     * Builds an empty record with every field null, for code that fills the fields afterwards.
     */
    public PhotoPojo() {
    }

    /**
     * Sets only the image link, principal name, timestamp, artist category and more-info text;
     * title, sid, status and the other fields stay null until a setter runs.
     */
    public PhotoPojo(String imgurl, String principalName, Timestamp timestamp, String artistCategory, String moreInfo) {
        this.imgurl = imgurl;
        this.principalName = principalName;
        this.timestamp = timestamp;
        this.artistCategory = artistCategory;
        this.moreInfo = moreInfo;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSchoolArtTeacher() {
        return schoolArtTeacher;
    }

    public String getPrincipalName() {
        return principalName;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }

    public String getArtistCategory() {
        return artistCategory;
    }

    public void setArtistCategory(String artistCategory) {
        this.artistCategory = artistCategory;
    }

    public String getHomeCategory() {
        return homeCategory;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
