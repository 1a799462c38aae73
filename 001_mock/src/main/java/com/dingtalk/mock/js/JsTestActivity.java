/*
 * Provides a screen for trying plugin JS APIs and subjects by hand. onCreate gathers bundle ids
 * from the registered JsServicePlugins and either takes the only one or asks the user to pick.
 * setUp then runs init, which builds both presenters and loads mock parameters from the jsapi.json
 * asset, and wires up the buttons. The current presenter, switched by the radio group, supplies
 * every label and the parameter text, and refreshView is called after each change to it or to its
 * selection. Running sends the edited parameters through the presenter and prints the success flag
 * and the result data.
 */
package com.dingtalk.mock.js;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.extension.js.JsResult;
import com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin;
import com.alibaba.android.dingtalk.extension.slot.ExtensionJsBridgeService;
import com.dingtalk.mock.ClassManager;
import com.dingtalk.mock.R;
import com.dingtalk.mock.framework.ExtensionManager;
import com.dingtalk.mock.framework.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class JsTestActivity extends AppCompatActivity {

    TextView mViewBtnSelectMode;
    TextView mViewBtnApi;
    TextView mViewBtnRun;
    TextView mViewResultText;
    EditText mViewParamText;
    TextView mViewAlert;

    String mAppId;

    JSModulePresenter mJsModulePresenter;
    JsSubjectPresenter mJsSubjectPresenter;
    JSPresenter mCurPresenter;
    /**
     * Filled in onCreate from ClassManager, while init checks ExtensionManager's list, so the two
     * sources are separate.
     */
    List<JsServicePlugin> jsServicePlugins = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_js);
        setTitle("JS 测试");
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled( true );
            ab.setDisplayHomeAsUpEnabled( true );
        }
        jsServicePlugins.addAll(ClassManager.getInstance().getPlugins(JsServicePlugin.class));
        ArrayList<String> appIds = new ArrayList<>();
        for (JsServicePlugin plugin : jsServicePlugins) {
            // Several plugins may share a bundle id, so each id is listed once, in the order first
            // seen.
            if (!appIds.contains(plugin.getBundleId())) {
                appIds.add(plugin.getBundleId());
            }
        }
        // With several bundle ids, the screen is set up for a bundle only once the dialog's
        // choice sets mAppId.
        if (appIds.size() > 1) {
            final String[] arr = new String[appIds.size()];
            appIds.toArray(arr);

            // The dialog is cancelable. Cancelling it leaves mAppId null and setUp never called,
            // so the buttons get no listeners.
            new AlertDialog.Builder(this).setItems(arr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAppId = arr[which];
                    setTitle("JS 测试 : " + mAppId);
                    setUp();
                }
            }).setCancelable(true).create().show();

            // Shown until a choice is made; the click handler then replaces the title.
            setTitle("JS 测试 : 缺少BundleId");
        } else if (appIds.size() == 1) {
            mAppId = appIds.get(0);
            setTitle("JS 测试 : " + mAppId);
        } else {
            setTitle("JS 测试 : 缺少BundleId");
        }

        // Views are looked up after the dialog is shown but before its click can run, because the
        // click is delivered later on the main thread, so setUp finds them assigned.
        mViewBtnSelectMode = findViewById(R.id.btn_test_api);
        mViewBtnApi = findViewById(R.id.btn_select_api);
        mViewBtnRun = findViewById(R.id.btn_run_jsapi);
        mViewParamText = findViewById(R.id.param_view);
        mViewResultText = findViewById(R.id.result_view);
        mViewAlert = findViewById(R.id.text_alert);
        // With zero bundle ids, setUp still runs with a null mAppId, so init can report the
        // missing configuration or mock data.
        if (appIds.size() <= 1) {
            setUp();
        }
    }

    void setUp() {
        // When init fails, no listeners are set and refreshView is not run, which leaves the alert
        // text as the only feedback.
        if (!init()) return;

        RadioGroup radioGroup = findViewById(R.id.test_mode);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the subject button selects module mode, which is also the mode
                // init starts in.
                if ( checkedId == R.id.btn_test_subject ) { // 测试JsSubject
                    mCurPresenter = mJsSubjectPresenter;
                    Utils.toast("切换到测试JsSubject");
                } else { // 测试JsModule
                    mCurPresenter = mJsModulePresenter;
                    Utils.toast("切换到测试JsApi");
                }
                refreshView();
            }
        });

        mViewBtnApi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectApiDialog();
            }
        });

        mViewBtnRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking here lets the screen show a hint; run would otherwise just return false
                // without calling back.
                if(!mCurPresenter.isCurSelectValid()){
                    Utils.toast("请先选择一个你要测试的 JsApi");
                    return;
                }
                // The parameter box text is sent as is, and run stores it so that it survives a
                // refreshView until another name is chosen.
                mCurPresenter.run(JsTestActivity.this,mViewParamText.getEditableText().toString(),new JsResultChecker(true, mCurPresenter.getCurApi()) {
                    @Override
                    public void onResult( boolean success, JsResult result) {
                        super.onResult(success,result);
                        StringBuilder sb = new StringBuilder();
                        sb.append(success? "执行成功\n" : "执行失败").append("\n")
                                .append(result.data == null ? "" : result.data.toString());
                        mViewResultText.setText(sb.toString());
                    }
                });
            }
        });

        findViewById(R.id.btn_h5_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snippet is built from the current box text, not from the parameters of the
                // last run.
                DialogUtils.INSTANCE.showDialog("前端代码",mCurPresenter.getDemoCode(mViewParamText.getEditableText().toString()),JsTestActivity.this);
            }
        });
        refreshView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: //左上角点击回退按钮
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Every field comes from the current presenter, and the previous result is cleared.
     */
    void refreshView() {
        mViewBtnSelectMode.setText(mCurPresenter.getModeText());
        mViewBtnApi.setText(mCurPresenter.getApiViewText());
        mViewBtnRun.setText(mCurPresenter.getRunBtnText());
        mViewParamText.setText(mCurPresenter.getParamsText());
        mViewResultText.setText("");
    }

    void showSelectApiDialog() {
        final String[] items = mCurPresenter.getApis();
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String api = items[which];
                String cur = mCurPresenter.getCurApi();
                // Picking the current name again returns early, so the edited parameter text is
                // not reset.
                if ( TextUtils.equals(api,cur)) {
                    return;
                }
                mCurPresenter.setCurApi(api );
                refreshView();
            }
        }).setCancelable(true).create().show();
    }

    boolean init() {
        // Both presenters share this one bridge service instance.
        ExtensionJsBridgeService jsBridgeService = ExtensionJsBridgeService.buildInstance();
        mJsModulePresenter = new JSModulePresenter(mAppId,jsBridgeService);
        mJsSubjectPresenter = new JsSubjectPresenter(mAppId,jsBridgeService);
        mCurPresenter = mJsModulePresenter;

        // This check comes after the presenters are built, so mCurPresenter is set even when init
        // fails.
        if ( ExtensionManager.getInstance().getJsServicePlugins().size() == 0 ) {
            mViewAlert.setText("错误：ExtensionConfig中未配置可用的JsServiePlugin，请确认");
            mViewAlert.setVisibility(View.VISIBLE);
            return false;
        }

        AssetManager assetManager = getAssets();
        StringBuilder data = null;
        String line;
        try {
            //读取文本
            BufferedReader br = new BufferedReader(new InputStreamReader(assetManager.open("jsapi.json")));
            data = new StringBuilder();//使用StringBuilder作为数据缓存
            while ((line = br.readLine()) != null) {
                data.append(line);
            }
            br.close();

            JSONObject jsonObject = new JSONObject(data.toString());
            // The asset maps each app id to an object whose keys are API or subject names and
            // whose values are mock parameter objects, for example {"<app
            // id>":{"<name>":{"a":1}}}.
            JSONObject jsonList = jsonObject.optJSONObject(mAppId);
            if ( jsonList == null ) {
                mViewAlert.setText("警告：jsapi.json未配置["+mAppId+"]的Mock数据");
                mViewAlert.setVisibility(View.VISIBLE);
                return false;
            }
            Iterator<String> it = jsonList.keys();
            while ( it.hasNext() ) {
                String api = it.next();
                // Every entry goes to both presenters, because the file does not mark a name as an
                // API or a subject. A value that is not an object is stored as null and shows as
                // empty text.
                JSONObject value = jsonList.optJSONObject(api);
                mJsSubjectPresenter.addApi(api,value);
                mJsModulePresenter.addApi(api,value);
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            mViewAlert.setText("错误：解析 ./assets/jsapi.json 出现异常，请确认json格式是否合法！");
            mViewAlert.setVisibility(View.VISIBLE);
            return false;
        }
    }

}
