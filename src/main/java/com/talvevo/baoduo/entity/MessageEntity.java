/*
 * Bean for one message record with twenty-one private fields, mostly strings plus the ints
 * IsDelete and State and the boolean IsRead. Each field has a setter that stores its argument
 * unchanged and a getter that returns it; the accessors are declared above the fields, and no
 * toString is overridden, so printing an instance shows Object's default class name and hash.
 */
package com.talvevo.baoduo.entity;

public class MessageEntity {
    public  void setUserMessageID(String userMessageID)
    {
        UserMessageID=userMessageID;
    }
    public  void setUserID(String userID)
    {
        UserID=userID;
    }
    public  void setMessageTitle(String messageTitle)
    {
        MessageTitle=messageTitle;
    }
    public  void setMessageContent(String messageContent)
    {
        MessageContent=messageContent;
    }
    public  void setMessageImage(String messageImage)
    {
        MessageImage=messageImage;
    }
    public  void setMessgeUrl(String messgeUrl)
    {
        MessgeUrl=messgeUrl;
    }
    public  void setMessageMoblieUrl(String messageMoblieUrl)
    {
        MessageMoblieUrl=messageMoblieUrl;
    }
    public  void setCreateBy(String createBy)
    {
        CreateBy=createBy;
    }
    public  void setCreateTime(String createTime)
    {
        CreateTime=createTime;
    }
    public  void setLastUpdateBy(String lastUpdateBy)
    {
        LastUpdateBy=lastUpdateBy;
    }
    public  void setLastUpdateTime(String lastUpdateTime)
    {
        LastUpdateTime=lastUpdateTime;
    }
    /**
     * IsDelete is an int rather than a boolean; any int value is stored, and it stays 0 until set.
     */
    public  void setIsDelete(int isDelete)
    {
        IsDelete=isDelete;
    }
    /**
     * The Html title and content are separate fields from the plain MessageTitle and
     * MessageContent; setting one leaves the other as it was, so they can differ.
     */
    public  void setMessageTitleHtml(String messageTitleHtml)
    {
        MessageTitleHtml=messageTitleHtml;
    }
    public  void setMessageContentHtml( String messageContentHtml )
    {
        MessageContentHtml =messageContentHtml;
    }
    public  void setMessageUrlDescription(String messageUrlDescription )
    {
        MessageUrlDescription =messageUrlDescription;
    }

    /**
     * IsRead defaults to false, so getIsRead returns false for any instance where this setter was
     * never called.
     */
    public void setIsRead(boolean read) {
        this.IsRead = read;
    }

    public boolean getIsRead() {
        return this.IsRead ;
    }

    /**
     * TimeBegin and TimeEnd are strings with no ordering check, so an end earlier than the begin
     * is stored as given.
     */
    public void setTimeBegin(String timeBegin) {
        this.TimeBegin = timeBegin;
    }

    public  void setTimeEnd(String timeEnd) {
        this.TimeEnd = timeEnd;
    }

    /**
     * State is a plain int with no range check; it reads 0 until set.
     */
    public void setState(int state) {
        this.State = state;
    }

    public void setFromType(String fromType) {
        this.FromType = fromType;
    }


    public  String getUserMessageID()
    {
        return UserMessageID;
    }
    public  String getUserID()
    {
        return UserID;
    }
    public  String getMessageTitle()
    {
        return MessageTitle;
    }
    public  String getMessageContent()
    {
        return MessageContent;
    }
    public  String getMessageImage()
    {
        return MessageImage;
    }
    public  String getMessgeUrl()
    {
        return MessgeUrl;
    }
    public  String getMessageMoblieUrl()
    {
        return MessageMoblieUrl;
    }
    public  String getCreateBy()
    {
        return CreateBy ;
    }
    public  String getCreateTime()
    {
        return CreateTime ;
    }
    public  String getLastUpdateBy()
    {
        return LastUpdateBy;
    }
    public  String getLastUpdateTime()
    {
        return LastUpdateTime;
    }
    public  int getIsDelete()
    {
        return IsDelete;
    }

    public  String getMessageTitleHtml()
    {
        return MessageTitleHtml;
    }

    public  String getMessageContentHtml()
    {
        return MessageContentHtml;
    }
    public String getMessageUrlDescription()
    {
        return MessageUrlDescription;
    }

    public String getTimeBegin() {
        return TimeBegin;
    }

    public String getTimeEnd() {
        return TimeEnd;
    }

    public int getState() {
        return State;
    }



    public String getFromType() {
        return FromType;
    }

    /**
     * MessageNoteImg is a separate string from MessageImage; each accessor pair touches only its
     * own field.
     */
    public String getMessageNoteImg() {
        return MessageNoteImg;
    }

    public void setMessageNoteImg(String messageNoteImg) {
        MessageNoteImg = messageNoteImg;
    }

    /**
     * The fields are declared after the methods that use them; Java resolves field names across
     * the whole class body, so this order does not matter.
     */
    private  String UserMessageID;
    private  String UserID;
    private  String MessageTitle;
    private  String MessageContent;
    private  String MessageImage;
    private  String MessgeUrl;
    private  String MessageMoblieUrl;
    private  String CreateBy;
    private  String CreateTime;
    private  String LastUpdateBy;
    private  String LastUpdateTime;
    private  String FromType;

    private  int IsDelete;

    private  String MessageTitleHtml;
    private  String MessageContentHtml;
    private String MessageUrlDescription;
    private boolean IsRead ;
    private String TimeBegin;
    private String TimeEnd ;
    private int State ;
    private String MessageNoteImg;

}
