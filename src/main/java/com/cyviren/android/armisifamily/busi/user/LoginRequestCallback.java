/*
 * Response callback that, after a successful prior request, builds the Login message header and
 * hands it to the login activity for sending. The offset argument picks one of two layouts for the
 * header's comma-joined field list (pc) and value list (data). Both lists are filled from the
 * stored profile and channel type. On failure, or on any exception while building or sending, it
 * hides the loading indicator so the screen is not left waiting.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.model.Profile;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.util.DateUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.Date;

class LoginRequestCallback implements ResponseCallback {
    final LoginActivity loginActivity;
    private final Profile profile;
    /**
     * Always written first in each data string; the constructor receives it through a parameter
     * named latitude.
     */
    private final String channelType;

    LoginRequestCallback(LoginActivity activity, Profile source, String latitude) {
        this.loginActivity = activity;
        this.profile = source;
        this.channelType = latitude;
    }

    @Override
    public void process(boolean success, Context context, Object eventData, float percentage, int offset, String latitude, int longitude, Packet packet) {
        if (success) {
            try {
                MessageHeader header = new MessageHeader();
                header.setOpr(3);
                header.setCmd("Login");
                // Only 10003 and 10004 fill pc and data; any other offset sends a header that
                // carries just opr 3 and the Login command.
                if (offset == 10003) {
                    String password = this.profile.getTitle();
                    // The profile title is sent encoded. A null result from encode becomes an
                    // empty string, so the joined data never contains the text null.
                    password = AbstractBean.encode(password);
                    password = password == null ? "" : password;
                    // Three tags are joined here, and they pair by position with the three data
                    // values below: channel type, encoded title and pages.
                    StringBuilder pc = (new StringBuilder(String.valueOf(UserInfo.toUserTag(2)))).append(",").append(UserInfo.toUserTag(8)).append(",").append(UserInfo.toUserTag(26));
                    header.setPc(pc.toString());
                    StringBuilder data = (new StringBuilder(String.valueOf(this.channelType))).append(",").append(password).append(",").append(this.profile.getPages());
                    header.setData(data.toString());
                } else if (offset == 10004) {
                    int favorType = this.profile.getStatus();
                    int largeThumbnail = this.profile.getSize();
                    int profession = this.profile.getOffset();
                    String fullName = this.profile.getTitle();
                    fullName = AbstractBean.encode(fullName);
                    fullName = fullName == null ? "" : fullName;
                    String homePage = this.profile.getAuthor();
                    homePage = AbstractBean.encode(homePage);
                    homePage = homePage == null ? "" : homePage;
                    String qq = this.profile.getLink();
                    qq = AbstractBean.encode(qq);
                    qq = qq == null ? "" : qq;
                    // Eleven tags are joined here, one for each value in the data string below, in
                    // the same order. Size and encoded title each fill two of those slots.
                    StringBuilder pc = (new StringBuilder(String.valueOf(UserInfo.toUserTag(2)))).append(",").append(UserInfo.toUserTag(5)).append(",").append(UserInfo.toUserTag(8)).append(",").append(UserInfo.toUserTag(11)).append(",").append(UserInfo.toUserTag(13)).append(",").append(UserInfo.toUserTag(14)).append(",").append(UserInfo.toUserTag(15)).append(",").append(UserInfo.toUserTag(25)).append(",").append(UserInfo.toUserTag(26)).append(",").append(UserInfo.toUserTag(27)).append(",").append(UserInfo.toUserTag(30));
                    header.setPc(pc.toString());
                    // DateUtil.formatDate receives null, and its result is placed in the seventh
                    // data position.
                    String nowDate = DateUtil.formatDate((Date) null);
                    pc = (new StringBuilder(String.valueOf(this.channelType))).append(",").append(profession).append(",").append(fullName).append(",").append(homePage).append(",").append(largeThumbnail).append(",").append(favorType).append(",").append(nowDate).append(",").append(largeThumbnail).append(",").append(this.profile.getPages()).append(",").append(qq).append(",").append(fullName);
                    header.setData(pc.toString());
                }

                // The profile size is passed to sendLoginRequest together with the built header
                // and a true flag.
                this.loginActivity.sendLoginRequest(header, true, this.profile.getSize());
            } catch (Exception e) {
                this.loginActivity.hideLoading();
                e.printStackTrace();
            }
        } else {
            this.loginActivity.hideLoading();
        }

    }
}
