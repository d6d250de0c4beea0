/*
 * Lets the user edit their nickname. The input is prefilled from the "name" argument, and a
 * counter tracks its length against a 12-character cap. A GET to the change-limit endpoint fills
 * the tips text and sets nameChangeLimited, which updateNickname checks before posting the new
 * nickname. Every way out (toolbar icon, system back, an unchanged name, a successful save) goes
 * through returnNameResult, which hands the name to the parent fragment manager under
 * "update_name" and pops the back stack. The views are looked up in initViews, which onViewCreated
 * calls, and the click and network handlers use those fields.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.gyf.immersionbar.ImmersionBar;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.login.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ClickGuard;
import com.pridelor.libbase.utils.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;
import qcom.zhouyou.http.exception.ApiException;

import ApiCallbacks.AppConfigCallback;
import ApiCallbacks.ApiObserver;

import RequestHolder.ApiCall;
import RequestHolder.RequestBuilder;

import ApiService.HttpClient;

import app.common.DataBindingConfig;

/**
 * 变更昵称页面
 */
public class UpdateNameFragment extends BaseFragment implements View.OnClickListener {
    public static final String logTag = UpdateNameFragment.class.getSimpleName();

    /**
     * The cap is enforced by the LengthFilter on the input and shown in the counter text, so a
     * 5-character name shows "5/12".
     */
    public static final int maxNameLength = 12;
    public TextView nameCountView, tipsView;
    public EditText nameInput;
    /**
     * Set from the server's nicknameLimited value in loadNameChangeLimit. It stays false until
     * that reply arrives, so a save tapped before then is not blocked.
     */
    public boolean nameChangeLimited = false; // 是否达到昵称可修改次数上限
    /**
     * newName holds the last nickname the server accepted, and it is what returnNameResult sends
     * back. originalName comes from the "name" argument.
     */
    public String newName = "", originalName;
    public SafeCenterViewModel mViewModel;

    /**
     * Stores the current name under the "name" key, which initViews reads to prefill the input and
     * updateNickname compares against.
     */
    public static UpdateNameFragment newInstance(String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("name", userName);
        UpdateNameFragment fragment = new UpdateNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 修改用户昵称
     */
    public final void updateNickname() {
        try {
            // 昵称次数已达到上限，不用继续修改了
            if (nameChangeLimited) {
                ToastUtils2.postShort(this.activity, getResources().getString(R.string.update_name_times_tips));
                return;
            }

            // This local shadows the field. The field is only assigned once the server replies
            // with code 600.
            String newName = nameInput.getText().toString();
            if (TextUtils.isEmpty(newName)) {
                ToastUtils2.postShort(this.activity, getResources().getString(R.string.update_name_empty));
                return;
            }
            // 新旧昵称相同时，直接退出页面
            if (newName.equals(originalName)) {
                returnNameResult();
                return;
            }

            // The body always sends an empty avatar along with the nickname.
            ApiCall request = HttpClient.post("/api/v1/user/updateInfo");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("avatar", "");
            jsonObject.put("nickname", newName);
            request.setJsonBody(jsonObject.toString());
            // The callback gets the raw response string and parses it itself. The "code" value in
            // it decides what happens next.
            request.execute(new ApiObserver<QApiResult<String>, String>(new AppConfigCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    QLog.logError(logTag, "result=" + result);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        String message = jsonObject.getString("message");

                        // These codes only show the server's message and keep the page open. Codes
                        // not listed here do nothing.
                        if (code == 607) {
                            ToastUtils2.showShortSafe(activity, message);
                        } else if (code == 641) {
                            ToastUtils2.showShortSafe(activity, message);
                        } else if (code == 642) {
                            ToastUtils2.showShortSafe(activity, message);
                        } else if (code == 644) {
                            ToastUtils2.showShortSafe(activity, message);
                        } else if (code == 600) {
                            ToastUtils2.showShortSafe(activity, message);

                            UserInfoManager.getInstance().getUserInfoBean().setUserName(newName);
                            UpdateNameFragment.this.newName = newName;
                            returnNameResult();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only printed. No toast is shown and the page stays
                        // open.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException errorResp) {
                    // Network failures are only logged, so the user gets no feedback.
                    QLog.logError(logTag, "error=" + errorResp.getMessage());
                }
            }) {});
        } catch (Exception e) {
            // Any exception while building or sending the request is swallowed silently.
            return;
        }
    }

    /**
     * Must run while the fragment is attached to its parent manager. The listener for
     * "update_name" receives the name.
     */
    public final void returnNameResult() {
        Bundle result = new Bundle();
        result.putString("name", newName);
        // The result is set before popping, so the listener gets it as the page leaves.
        getParentFragmentManager().setFragmentResult("update_name", result);
        // 退出页面
        getParentFragmentManager().popBackStack();
    }

    @Override
    public String getPageName() {
        return "修改昵称页面";
    }

    @Override
    public void onInitView() {
        mViewModel = getOwnViewModel(SafeCenterViewModel.class);
    }

    @Override
    public DataBindingConfig createBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_update_name, BR.viewModel, mViewModel);
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickGuard rejects are dropped. A click on layout_root matches neither id
        // and does nothing.
        if (!ClickGuard.isValidClick(view)) {
            return;
        }
        if (view.getId() == R.id.tv_sure) {
            updateNickname();
        } else if (view.getId() == R.id.iv_clear) {
            nameInput.setText("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        enableImmersive();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // 拦截系统返回手势和按键
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 退出并返回
                returnNameResult();
            }
        });
    }

    public final void initViews(View view) {
        // 标题部分
        setToolbarTitle(getString(R.string.update_name_title));
        setToolbarNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_userinfo, null));

        MaterialToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            returnNameResult();
        });

        tipsView = view.findViewById(R.id.tv_tips);
        nameInput = view.findViewById(R.id.et_name);
        nameCountView = view.findViewById(R.id.tv_name_count);
        view.findViewById(R.id.layout_root).setOnClickListener(this);

        View sureView = view.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(this);

        // 顶部边距适配
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sureView.getLayoutParams();
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        sureView.setLayoutParams(params);

        view.findViewById(R.id.iv_clear).setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            originalName = bundle.getString("name");
            // A missing or empty name leaves the input blank and the counter text untouched.
            if (!TextUtils.isEmpty(originalName)) {
                nameInput.setText(originalName);
                nameInput.setSelection(originalName.length());
                nameCountView.setText(originalName.length() + "/" + maxNameLength);
            }
        }

        // The filter is added after the prefill, so setText above is not cut to 12 characters;
        // only later edits are.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNameLength)});
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Updates on every edit. For example, deleting down to 3 characters shows "3/12".
                nameCountView.setText(charSequence.length() + "/" + maxNameLength);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // 显示昵称修改 次数限制 和 可修改次数等信息
        loadNameChangeLimit();
    }

    /**
     * 显示昵称修改 可修改次数等信息
     */
    public final void loadNameChangeLimit() {
        try {
            RequestBuilder builder = HttpClient.get("/api/v1/user/changeLimit")
                    .retryCount(0);

            builder.execute(new ApiObserver<QApiResult<String>, String>(new AppConfigCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    QLog.logError(logTag, "result=" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        // Only a 600 reply reads "data". The casts need each field to arrive as
                        // that exact JSON type.
                        if (code == 600) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int nicknameUsed = (Integer) data.get("nicknameUsed");
                            int nicknameLimit = (Integer) data.get("nicknameLimit");

                            // 是否达到可修改次数上限
                            nameChangeLimited = (Boolean) data.get("nicknameLimited");
                            // 提示语
                            String nicknameLimitDesc = (String) data.get("nicknameLimitDesc");
                            if (!TextUtils.isEmpty(nicknameLimitDesc)) {
                                // Guards against the view not being set when the reply arrives.
                                if (tipsView != null) {
                                    tipsView.setText(nicknameLimitDesc);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException errorResp) {
                    QLog.logError(logTag, "error=" + errorResp.getMessage());
                }
            }) {});
        } catch (Exception e) {
            return;
        }
    }

}
