/*
 * Settings screen: initView titles the top bar and sets up the recommendation toggle, and
 * viewClick routes clicks on the five bound views to the privacy pages, the about and feedback
 * activities, or a flip of NoticeSettings. The topbar and qib_user_notice fields are filled by
 * SettingFragment_ViewBinding.
 */
package com.brivotra.gardonpic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syderex.fone.R;
import com.brivotra.gardonpic.activty.AboutActivity;
import com.brivotra.gardonpic.activty.FeedbackActivity;
import com.brivotra.gardonpic.activty.PrivacyActivity;
import com.brivotra.gardonpic.util.NoticeSettings;
import com.brivotra.gardonpic.base.BaseFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.qib_user_notice)
    QMUIAlphaImageButton qib_user_notice;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        topbar.setTitle("我的");
        // The icon is chosen from NoticeSettings each time the view is built, so it matches the
        // last value set.
        if (NoticeSettings.isEnabled()){
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
        }else {
            qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
        }
        // The three comparisons use | rather than ||, so every getString call runs; the toggle
        // shows only when the channel equals one of the three strings, otherwise it is GONE and
        // takes no space.
        if ("vivo".equals(getString(R.string.channel))
                | "xiaomi".equals(getString(R.string.channel))
                | "baidu".equals(getString(R.string.channel))){

            qib_user_notice.setVisibility(View.VISIBLE);

        }else {
            qib_user_notice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.about, R.id.feedback,R.id.qib_user_notice,R.id.policy,R.id.userRule})
    public void viewClick(View view) {
        Intent i=null;
        switch (view.getId()) {
            // The privacy screens return at once: PrivacyActivity.start gets mode 0 for the policy
            // and 1 for the user rules.
            case R.id.policy:
                //隐私政策
                PrivacyActivity.start(getContext(),0);
                return;
            case R.id.userRule:
                //用户协议
                PrivacyActivity.start(getContext(),1);
                return;
            case R.id.about://关于
                i = new Intent(getActivity(), AboutActivity.class);
                break;
            case R.id.feedback: // 反馈
                i = new Intent(getActivity(), FeedbackActivity.class);
                break;
            // Reads the current setting, then writes the opposite and shows the matching icon and
            // toast; two clicks bring it back to where it started.
            case R.id.qib_user_notice://个性化推荐
                if (NoticeSettings.isEnabled()){
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    NoticeSettings.setEnabled(false);
                    Toast.makeText(getActivity(), "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                }else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    NoticeSettings.setEnabled(true);
                    Toast.makeText(getActivity(), "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                return;
            // Unknown ids return here, so startActivity below only runs for about and feedback,
            // where i is non-null.
            default:
                return;
        }
        startActivity(i);

    }
}
