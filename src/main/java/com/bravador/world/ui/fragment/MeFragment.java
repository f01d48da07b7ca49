/*
 * Shows the account screen: a header that switches between a logged-out prompt and the user's
 * name, plus entries for login, logout, account cancellation, feedback, about, agreement, privacy
 * and sharing. Login state is read from CacheUtils each time refreshLoginState runs. That happens
 * on every resume and again after each login, exit or cancellation callback. All taps go through
 * onClick, which switches on the view id and either opens a dialog whose listener triggers the
 * refresh, or starts another activity.
 */
package com.bravador.world.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gaozongmdw.earth.R;
import com.bravador.world.databinding.FragmentMeBinding;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.ui.activity.AboutMeActivity;
import com.bravador.world.ui.activity.OpinionActivity;
import com.bravador.world.ui.activity.PrivacyActivity;
import com.bravador.world.ui.activity.ShareAppActivity;
import com.bravador.world.ui.dialog.LoginDialog;
import com.bravador.world.ui.dialog.LogoutDialog;
import com.bravador.world.ui.dialog.TipsDialog;

public class MeFragment extends BaseFragment<FragmentMeBinding> implements View.OnClickListener {

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each registered view is routed to onClick below. A view left out of this list never
        // reaches the switch there.
        binding.llLoginContainer.setOnClickListener(this);
        binding.tvAbout.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);
        binding.tvExit.setOnClickListener(this);
        binding.tvFeedback.setOnClickListener(this);
        binding.tvPrivacy.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.tvLogout.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume keeps the header correct after returning from any activity
        // opened by this screen.
        refreshLoginState();
    }

    private void refreshLoginState() {
        // The stored user name alone decides the state. Null or empty counts as logged out, and
        // any other text counts as logged in.
        boolean isLoggedOut = TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName());
        binding.llNoLogin.setVisibility(isLoggedOut ? View.VISIBLE : View.GONE);
        binding.llInfo.setVisibility(isLoggedOut ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of both buttons while logged out, so the
        // surrounding layout does not shift when they appear.
        binding.tvExit.setVisibility(isLoggedOut ? View.INVISIBLE : View.VISIBLE);
        binding.tvLogout.setVisibility(isLoggedOut ? View.INVISIBLE : View.VISIBLE);
        // The displayed name comes from the login data, not from the user-password record tested
        // above.
        binding.tvName.setText(CacheUtils.getLoginData().getUserName());
        // The selected VIP icon is shown when the MAP_VR feature is usable, and the plain one
        // otherwise.
        binding.vipIcon.setImageResource(CacheUtils.canUse(FeatureEnum.MAP_VR) ? R.mipmap.ic_me_vip_s : R.mipmap.ic_me_vip);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llLoginContainer:
                // The header tap only opens the login dialog while logged out. When a user name is
                // stored, the tap does nothing.
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    LoginDialog loginDialog = new LoginDialog(requireActivity());
                    loginDialog.setLoginListener(new LoginDialog.LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            // Redraws the header as soon as login succeeds, rather than waiting
                            // for the next resume.
                            refreshLoginState();
                        }
                    });
                    loginDialog.show();
                }
                break;
            case R.id.tvLogout:
                // Account cancellation takes two steps: this confirmation, then LogoutDialog. The
                // header refreshes only when LogoutDialog calls its listener, so cancelling the
                // first step changes nothing.
                TipsDialog tipsDialog = new TipsDialog(requireActivity());
                tipsDialog.setMessageText("是否确定注销该账号？\n注销后将会清除该账号所有数据！");
                tipsDialog.setActionListener(new TipsDialog.ActionListener() {
                    @Override
                    public void onConfirm() {
                        LogoutDialog logoutDialog = new LogoutDialog(requireActivity());
                        logoutDialog.setLogoutListener(() -> refreshAfterLogout());
                        logoutDialog.show();
                    }

                    @Override
                    public void onCancel() {}

                    private void refreshAfterLogout() {
                        refreshLoginState();
                    }
                });
                tipsDialog.show();
                break;
            case R.id.tvExit:
                TipsDialog exitDialog = new TipsDialog(requireActivity());
                exitDialog.setMessageText("是否退出登录状态？");
                exitDialog.setActionListener(new TipsDialog.ActionListener() {
                    @Override
                    public void onConfirm() {
                        // The cache is cleared before refreshLoginState, so the refresh reads the
                        // logged-out state.
                        CacheUtils.exitLogin();
                        refreshLoginState();
                    }

                    @Override
                    public void onCancel() {}
                });
                exitDialog.show();
                break;
            case R.id.tvAbout:
                startActivity(new Intent(requireActivity(), AboutMeActivity.class));
                break;
            case R.id.tvFeedback:
                startActivity(new Intent(requireActivity(), OpinionActivity.class));
                break;
            case R.id.tvAgreement:
                // Agreement and privacy open the same activity, told apart only by the integer
                // passed.
                PrivacyActivity.startIntent(requireActivity(), 1);
                break;
            case R.id.tvPrivacy:
                PrivacyActivity.startIntent(requireActivity(), 2);
                break;
            case R.id.ivShare:
                startActivity(new Intent(requireActivity(), ShareAppActivity.class));
                break;
        }
    }
}
