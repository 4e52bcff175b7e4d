/*
 * Lets the user search for people to invite into the family and send the invitation. A search
 * reads the keyword from the edit box, classifies it as email, mobile or plain text, and asks
 * InviteFamilyMember for one page of 12 rows, with the reply going to SearchResultCallback. The
 * results list is the one the adapter displays. Pulling the header restarts at offset 0, while
 * pulling the footer asks again at the current pageOffset. Tapping a row asks for confirmation
 * through InviteConfirmListener, and testBeforeInvite and inviteUserJoin send the two invite
 * commands.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.tasklist.SearchUserViewHolder;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.util.StringUtils;
import com.cyviren.android.armisifamily.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class AddFamilySearchUser extends ModuleActivity implements
        AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Passed to resultAdapter as its data, so the displayed rows and the positions in onItemClick
     * both index this list.
     */
    List results = new ArrayList();
    /**
     * Row offset sent in the where clause; loadPage sets it to 0 for a fresh search and otherwise
     * sends its current value.
     */
    int pageOffset = 0;

    PullToRefreshView refreshContainer;
    ListView resultList;

    ViewHolderAdapter resultAdapter;

    EditText searchEdit;

    /**
     * 0 means plain text, 1 email and 2 mobile; searchUsers sets it and loadPage sends it as the
     * first data field.
     */
    private int searchType = 0;

    private Button searchButton;
    private String keyword;
    private ImageButton searchIconButton;
    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation bar is hidden because this layout supplies its own back button.
        super.setNavigationVisibility(false);

    }

    @Override
    protected void initLayout(ViewGroup container) {

        View layout = LayoutInflater.from(this).inflate(R.layout.add_family_search_layout, null);
        container.addView(layout);

        refreshContainer = (PullToRefreshView) layout.findViewById(R.id.add_family_search_listView_container);
        refreshContainer.setOnHeaderRefreshListener(this);
        refreshContainer.setOnFooterRefreshListener(this);


        resultList = (ListView) layout.findViewById(R.id.add_family_search_listView);
        resultAdapter = new ViewHolderAdapter(SearchUserViewHolder.class, results, this, R.layout.search_user_item);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);

        // Looked up on the activity rather than on layout, which works only because layout was
        // added to container above.
        searchEdit = (EditText) findViewById(R.id.cst_list_Search_txtcontent);
        searchEdit.setHint("请输入昵称/邮箱/手机号");
        searchButton = (Button) findViewById(R.id.cst_search_search);
        searchIconButton = (ImageButton) findViewById(R.id.cst_list_Search_btnSearch);
        backButton = (Button) findViewById(R.id.cst_search_btn_back);

        backButton.setOnClickListener(new BackClickListener(this));
        searchIconButton.setOnClickListener(new ClearTextClickListener(this));
        searchButton.setOnClickListener(searchClickListener);
    }

    /**
     * Field initializers run during construction whatever their position in the class, so this
     * listener already exists when initLayout reads it.
     */
    private View.OnClickListener searchClickListener = new SearchClickListener(this);

    public void searchUsers(boolean showLoading, boolean autoFresh) {
        if (showLoading) {
            showLoading("正在加载..");
        }
        // The keyword is reread on every call, so a footer pull after the text is edited searches
        // the new text at the old offset.
        keyword = searchEdit.getText().toString();
        boolean isEmail = StringUtils.isEmail(keyword);
        boolean isMobile = StringUtils.isMobile(keyword);
        // Email is tested before mobile, so input that passes both checks is sent as type 1.
        if (isEmail) {
            searchType = 1;
        } else if (isMobile) {
            searchType = 2;
        } else {
            searchType = 0;
        }

        // Hides the soft keyboard once a search starts so the results list is not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);


        loadPage(autoFresh);
    }

    public void loadPage(boolean autoFresh) {
        if (autoFresh) {
            pageOffset = 0;
        }
        MessageHeader mhead = new MessageHeader();
        mhead.setOpr(3);
        mhead.setCmd("InviteFamilyMember");
        mhead.setData(searchType + "," + AbstractBean.encode(keyword));
        // e.g. pageOffset 24 gives "limit [24,12]", the row offset followed by a page size of 12.
        mhead.setWhere(new StringBuilder("limit [").append(pageOffset).append(",").append(12).append("]").toString());
        RequestHelper.send(this, mhead, new SearchResultCallback(this,autoFresh));
    }


    @Override
    public void onItemClick(AdapterView associatedView, View item, int position, long id) {
        // The row position indexes results directly because no header rows are added to
        // resultList.
        UserInfo user = (UserInfo) results.get(position);
        confirmInvite(user);
    }

    private void confirmInvite(final UserInfo user) {
        // The prompt quotes the user's getAddress() value; -1 is passed through to DialogHelper
        // unchanged.
        Dialog inviteUserDialog = DialogHelper.createDialog(this, null, "确定邀请\"" + user.getAddress() + "\"成为你的家人吗?", "确认", "取消",
                new InviteConfirmListener(this, user),
                new DismissDialogListener(this)
                ,-1);
        inviteUserDialog.show();
    }

    final void testBeforeInvite(UserInfo user, DialogInterface dialog) {
        MessageHeader mhead = new MessageHeader();
        mhead.setCmd("TestBeforeInviteUserJoinAppFamily");
        mhead.setOpr(3);
        // Data is "userId,points", combining the target's id with the current user's points field.
        mhead.setData(user.getUserId() + "," + CacheHelper.getCurrentUser(this).points);
        RequestHelper.send(this, mhead, new InviteResponseCallback(this, dialog, user));
    }

    /**
     * Unlike testBeforeInvite, this sets the header user id to the current user and leaves opr
     * unset.
     */
    final void inviteUserJoin(UserInfo user, DialogInterface dialog) {
        MessageHeader mhead = new MessageHeader();
        mhead.setCmd("InviteUserJoinAppFamily");
        mhead.setData(user.getUserId()+ "," + CacheHelper.getCurrentUser(this).points);
        mhead.setUserId(CacheHelper.getCurrentUserId());
        RequestHelper.send(this, mhead, new InviteResultCallback(this, dialog));
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull reloads quietly and keeps pageOffset.
        searchUsers(false,false);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull reloads quietly and resets pageOffset to 0.
        searchUsers(false,true);
    }

    @Override
    public void clear() {
        super.clear();
    }

}
