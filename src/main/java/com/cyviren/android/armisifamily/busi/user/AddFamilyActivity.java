/*
 * Builds the family screen: it inflates the layout, fills the current user's card from
 * CacheHelper.getCurrentUser, wires the invite button to OpenSearchUserListener, and then sends
 * GetAppFamilyUsersByUserId, whose reply goes to FamilyListCallback. The views without the private
 * modifier, including the second user card and the invite widgets, are package-visible, so classes
 * in this package that are handed this activity can reach them. initOperationTips shows a tip over
 * the invite button while CacheHelper reports no access record for User_Add_Family.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.MenuManager.TrackingEvent;
import com.cyviren.android.armisifamily.common.AmsUserAvatar;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.TipsDialog;

public class AddFamilyActivity extends ModuleActivity {

    TextView newNicknameView;
    TextView inviteTextView;
    private TextView nicknameView;

    private TextView signatureView;
    TextView newSignatureView;
    private TextView familyNameView;

    private AmsUserAvatar userAvatar;
    AmsUserAvatar newUserAvatar;


    ImageView inviteButton;
    ImageView dividerView;
    ImageView newDividerView;
    private RelativeLayout userInfoLayout;
    RelativeLayout newUserInfoLayout;

    private final int defaultType = 1;

    @Override
    protected void initLayout(ViewGroup view) {
        setBackButtonVisibility(true);
        setNavigationTitle("我的家族");
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated against view so its layout params apply, but not attached until the addView
        // below.
        View layout = inflater.inflate(R.layout.tasklist_add_family_activity_layout, view, false);
        view.addView(layout);

        userAvatar = (AmsUserAvatar) layout.findViewById(R.id.addfamily_useravator);
        newUserAvatar = (AmsUserAvatar) layout.findViewById(R.id.addfamily_useravator_new);
        newDividerView = (ImageView) layout.findViewById(R.id.addfamily_xianduan_new);

        nicknameView = (TextView) layout.findViewById(R.id.addfamily_nickname);
        newNicknameView = (TextView) layout.findViewById(R.id.addfamily_nickname_new);

        inviteTextView = (TextView) layout.findViewById(R.id.addfamily_addmomordad_textview);
        inviteButton = (ImageView) layout.findViewById(R.id.addfamily_addmomordad);
        dividerView = (ImageView) layout.findViewById(R.id.addfamily_xianduan2);
        signatureView = (TextView) layout.findViewById(R.id.addfamily_signature);
        newSignatureView = (TextView) layout.findViewById(R.id.addfamily_signature_new);
        userInfoLayout = (RelativeLayout) layout.findViewById(R.id.addfamily_userinfo);
        newUserInfoLayout = (RelativeLayout) layout.findViewById(R.id.addfamily_userinfo_new);

        // Alpha 130 out of 255 leaves the current user's card background roughly half opaque.
        userInfoLayout.getBackground().setAlpha(130);


        familyNameView = (TextView) layout.findViewById(R.id.addfamily_familyname);


        inviteButton.setOnClickListener(new OpenSearchUserListener(this));

        // The card is filled from the cache before the network request is sent, so it shows while
        // the family list is still loading.
        bindUserInfo();

        loadFamilyUsers();
    }

    @Override
    public void initOperationTips() {
        if (CacheHelper.hasNoAccessRecord(TrackingEvent.User_Add_Family, this)) {
            // The tip is positioned from the button's on-screen location, so it is shown only when
            // the button is visible.
            if (inviteButton.getVisibility() == View.VISIBLE) {
                // The offsets are the negated window position, with the x offset also shifted by
                // the button width; e.g. a button at (600, 1200) that is 80 wide gives x_start
                // -680 and y_start -1200.
                int[] location = new int[2];
                inviteButton.getLocationInWindow(location);
                int y_start = 0 - location[1];
                int x_start = 0 - location[0] - (inviteButton.getWidth());

                TipsDialog.create(this, R.drawable.ts_tianjiajiaren, new int[][]{{x_start, y_start, 0, 0}}, new int[][]{{9, 0}}, TrackingEvent.User_Add_Family, null).show();
            }
        }
    }

    /**
     * Each value comes from the cached current user: the avatar loads getHobby() with a size from
     * Width_180x180 and a role from getLevel(), and the nickname, signature and family name views
     * show getAddress(), getOccupation() and getRealName().
     */
    private void bindUserInfo() {
        userAvatar.loadImage(CacheHelper.getCurrentUser(this).getHobby(), ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_180x180.getSize()), FamilyRole.fromCode(CacheHelper.getCurrentUser(this).getLevel()));
        long userId = CacheHelper.getCurrentUser(this).getUserId();
        // Tapping your own avatar runs AddFamilyDoneClickListener with the current user id.
        userAvatar.setOnClickListener(new AddFamilyDoneClickListener(this, userId));
        nicknameView.setText(CacheHelper.getCurrentUser(this).getAddress());
        signatureView.setText(CacheHelper.getCurrentUser(this).getOccupation());
        familyNameView.setText(CacheHelper.getCurrentUser(this).getRealName());
        // Level 1 gets the first invite label, and every other level gets the second.
        if (CacheHelper.getCurrentUser(this).getLevel() == 1) {
            inviteTextView.setText("邀请妈妈");
        } else {
            inviteTextView.setText("邀请爸爸");
        }
    }

    private void loadFamilyUsers() {
        // Only the command is set; the header carries no data, opr or where clause.
        MessageHeader mhead = new MessageHeader();
        mhead.setCmd("GetAppFamilyUsersByUserId");
        RequestHelper.send(this, mhead, new FamilyListCallback(this));
    }

}
