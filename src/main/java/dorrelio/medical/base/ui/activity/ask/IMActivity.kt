/*
 * Opens a chat conversation: the toolbar title is taken from the shared-preference key IM_TITLE,
 * else the intent's "title" extra, else a fixed default, and a ConversationFragment fills the
 * container. Destroying the activity blanks IM_TITLE so the next conversation does not inherit the
 * title.
 */
package dorrelio.medical.base.ui.activity.ask

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.SPUtils
import io.rong.imkit.fragment.ConversationFragment
import dorrelio.medical.base.R
import dorrelio.medical.base.ui.activity.BaseActivity
import dorrelio.medical.base.utils.SoftHideKeyBoardUtil

class IMActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_im
    }

    override fun initView() {
        SoftHideKeyBoardUtil.assistActivity(this)
        //设置标题
        val toolbar: Toolbar = findViewById(R.id.dmToolbar)
        var titleName: String? = SPUtils.getInstance().getString("IM_TITLE")
        // TextUtils.isEmpty counts null and "" alike, so a missing or cleared key falls through.
        // For example, IM_TITLE "" with no extra yields the default.
        if (TextUtils.isEmpty(titleName)){
            titleName = if (intent == null|| TextUtils.isEmpty(intent.getStringExtra("title"))){
                "会话"
            }else{
                intent.getStringExtra("title")
            }
        }

        initToolbar(toolbar, titleName)
        val conversationFragment = ConversationFragment()
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(
            R.id.container,
            conversationFragment
        )

        transaction.commit()
    }

    override fun widgetClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        SPUtils.getInstance().put("IM_TITLE", "")
    }

}
