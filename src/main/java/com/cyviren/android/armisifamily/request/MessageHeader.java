/*
 * Request header whose fields callers fill through setters and which toString serializes as a JSON
 * object. The constructor takes the tag from NetConfig.protocol when one is configured, defaults
 * userId to the current cached user (setUserId can replace it) and starts data as an empty string.
 */
package com.cyviren.android.armisifamily.request;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.net.NetConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * ClassName: com.cyviren.android.armisifamily.request.MessageHeader
 * </p>
 * <p>
 * Description: 消息头
 * </p>
 * 
 */
public class MessageHeader {

    private String tag;

    private int opr;

    private String cmd;

    private String pc;

    private String data;

    private String where;

    private String order;

    private String rc;

    private String v;

    private String relatedCmd;
    private long userId;

    public MessageHeader() {
        // Without a configured protocol the tag stays null and is left out of the JSON.
        if(NetConfig.protocol!=null){
            tag = NetConfig.protocol.getTag();
        }
        userId = CacheHelper.getCurrentUserId();
        data = "";
    }

    public String getTag() {
        return tag;
    }

    public int getOpr() {
        return opr;
    }

    public void setOpr(int opr) {
        this.opr = opr;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getRc() {
        return rc;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRelatedCmd() {
        return relatedCmd;
    }
    
    public long getUserId(){
        return userId;
    }
    
    public void setUserId(long uId){
        this.userId = uId;
    }
    
    @Override
    public String toString() {
        // JSONObject.put with a null value removes the key, so unset strings such as where or
        // order are omitted. rc and relatedCmd are never assigned in this class and so never
        // appear, while opr and userId are always written.
        JSONObject jo = new JSONObject();
        try {
            jo.put("tag", getTag());
            jo.put("opr", getOpr());
            jo.put("cmd", getCmd());
            jo.put("pc", getPc());
            jo.put("data", getData());
            jo.put("where", getWhere());
            jo.put("order", getOrder());
            jo.put("rc", getRc());
            jo.put("v", getV());
            jo.put("relatedCmd", getRelatedCmd());
            jo.put("userId", getUserId());
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the JSON fails, the default Object string of class name and hash is
        // returned.
        return super.toString();
    }
}
