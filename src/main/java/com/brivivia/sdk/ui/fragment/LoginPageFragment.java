package com.brivivia.sdk.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the login screen, with the remembered users it was handed.
 */
public abstract class LoginPageFragment extends BaseFragment implements View.OnClickListener {

    public LoginActivity loginActivity;
    public List<UserInfo> userList = new ArrayList<UserInfo>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a LoginActivity, so these pages only work
        // inside it.
        loginActivity = (LoginActivity) context;
    }

    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
    }

    /**
     * Opens the account form with the last login user's name.
     */
    public void toAccountLogin() {
        // The first remembered user counts as the last one to log in. With none, the form opens
        // with an empty name.
        loginActivity.showForgotPage(userList.isEmpty() ? "" : userList.get(0).getUserName());
    }

    /**
     * Makes this page the click listener of the views.
     */
    public void listen(View root, int... ids) {
        for (int id : ids) {
            // Every id must exist under root, or findViewById returns null and this throws.
            root.findViewById(id).setOnClickListener(this);
        }
    }

    public static String textOf(TextView view) {
        return view.getText().toString().trim();
    }
}
