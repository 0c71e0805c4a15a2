/*
 * Shows a one-time privacy consent dialog and opens in-app web pages. isShowPrivacyView reads a
 * stored first-entry flag and, while it is true, builds a dialog that cannot be dismissed by back
 * or outside taps, whose text holds two tappable links. Each link calls gotoWeb, which starts
 * DMWebActivity from the current top activity with title and key extras. Agreeing stores false so
 * the dialog stops appearing; cancelling keeps true and finishes the calling activity, so the
 * dialog returns the next time isShowPrivacyView runs.
 */
package dorrelio.medical.client.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

import dorrelio.medical.base.common.CommonData;
import dorrelio.medical.client.R;
import dorrelio.medical.client.ui.activity.DMWebActivity;

public class CommonUtil {

    //展示隐私视图
    public static void isShowPrivacyView(Activity context) {
        if (isFirstEnterApp()) {
            startDialog(context);
        }
    }

    /**
     * 是否第一次进入APP
     *
     * @return
     */
    public static boolean isFirstEnterApp() {
        // The flag defaults to true when it has never been written, so a fresh install counts as a
        // first entry.
        return SPUtils.getInstance().getBoolean("is_first_enter_app", true);
    }

    /**
     * 保存是第一次进入
     * @param flag
     */
    public static void saveFirstEnterApp(boolean flag){
        // Shares the is_first_enter_app key with isFirstEnterApp; storing false makes later
        // isShowPrivacyView calls skip the dialog.
        SPUtils.getInstance().put("is_first_enter_app",flag);
    }
    /**
     * 开始弹窗
     *
     * @param context
     */
    public static void startDialog(Activity context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .create();
        dialog.show();
        // With cancel disabled, back presses and outside taps do nothing, leaving the two buttons
        // as the only ways to close the dialog.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The custom layout is set on the window after show(); when the window is null none of
            // the text or button setup below runs and the dialog stays shown.
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);

            TextView tvContent = window.findViewById(R.id.tv_content);

            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);

            // 处理提示文字
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The span offsets below are fixed character indexes into this text, so any edit to
            // the wording must move them to keep the links on the intended words.
            spannableStringBuilder.append("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n 2. 约定我们的限制责任、免责条款;\n 3.其他以颜色或加粗进行标识的重要条款。\n如您对以上协议有任何疑问，可通过人工客服或发邮件至 service@app.example 与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!");
            // Each ClickableSpan opens a page through gotoWeb and draws its range in holo blue
            // without an underline.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // The url argument is null, so the page address is passed as the key argument,
                    // which gotoWeb stores under web_key.
                    gotoWeb(null, "隐私政策", CommonData.H5Data.AGREEMENT_TYPE_1);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(android.R.color.holo_blue_light));
                    ds.setUnderlineText(false);
                }
            }, 66, 72, 0);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // As with the privacy link, the url argument is null and the page identifier
                    // travels as the key, so only web_title and web_key are set.
                    gotoWeb(null, "用户协议", CommonData.H5Data.AGREEMENT);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(android.R.color.holo_blue_light));
                    ds.setUnderlineText(false);
                }
            }, 73, 79, 0);
            // LinkMovementMethod makes the spans react to taps; without it the ranges would only
            // show their colour.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

            // Cancel keeps the flag true and finishes the host activity, so the user cannot
            // continue without agreeing.
            tvCancel.setOnClickListener(v -> {
                saveFirstEnterApp(true);
                dialog.cancel();
                context.finish();
            });
            // Agree stores false, so isFirstEnterApp returns false from then on and the dialog is
            // not shown again.
            tvAgree.setOnClickListener(v -> {
                saveFirstEnterApp(false);
                dialog.cancel();
            });


        }
    }

    /**
     * 访问web
     *
     * @param url
     * @param title
     * @param key
     */
    public static void gotoWeb(String url, String title, String key) {
        // The top activity from ActivityUtils serves both as the intent's context and as the
        // starter, so callers need no Activity reference of their own.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), DMWebActivity.class);
        Bundle bundle = new Bundle();
        // Null or empty arguments are skipped; for example gotoWeb(null, "用户协议", key) puts
        // web_title and web_key into the bundle but no url_data.
        if (!TextUtils.isEmpty(url))
            bundle.putString("url_data", url);
        if (!TextUtils.isEmpty(title))
            bundle.putString("web_title", title);
        if (!TextUtils.isEmpty(key))
            bundle.putString("web_key", key);
        intent.putExtras(bundle);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

}
