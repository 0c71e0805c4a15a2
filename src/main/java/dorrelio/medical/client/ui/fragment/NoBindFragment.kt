/*
 * Shown by HomeFragment while no department is bound. Scanning a keshi: code binds a department,
 * and a choice: code only records a choice, whose result is toasted. A successful bind goes
 * through saveBoundKeshi, whose events make HomeFragment hide this fragment's container and load
 * the index.
 */
package dorrelio.medical.client.ui.fragment

import android.content.Intent
import android.view.View

import com.google.zxing.integration.android.IntentIntegrator

import kotlinx.android.synthetic.main.fragment_no_bind.*
import kotlinx.android.synthetic.main.fragment_no_bind.view.*

import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ui.activity.CustomCaptureActivity
import dorrelio.medical.base.ui.fragment.BaseMvpFragment
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.BindKSBean
import dorrelio.medical.client.ui.activity.mine.BindActivity
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.NoBindPersenter
import dorrelio.medical.client.presenter.view.NoBindView
import dorrelio.medical.client.util.StringUtil

import org.jetbrains.anko.support.v4.toast

/**
 * 未绑定科室：扫描科室二维码绑定
 */
class NoBindFragment : BaseMvpFragment<NoBindPersenter>(), NoBindView {

    override fun getLayoutId(): Int = R.layout.fragment_no_bind

    override fun injectComponent() {
        DaggerTestComponent.builder().activityComponent(activityComponent).testModule(TestModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun initView(v: View) {
        v.btnScan.onClick(this)
    }

    override fun initData() {
    }

    override fun widgetClick(v: View) {
        when (v) {
            btnScan -> {
                // Starting the scan from the fragment sends the result back to this fragment's
                // onActivityResult.
                IntentIntegrator.forSupportFragment(this).setCaptureActivity(CustomCaptureActivity::class.java).initiateScan()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data) ?: return
        val code = result.contents ?: return
        // 二维码为 "name:value"，keshi 绑定科室，choice 选择中意科室
        val value = StringUtil.getZxingCode(code)
        // The prefix is checked on the raw text, and only keshi: and choice: are valid here.
        when {
            code.startsWith("keshi:") -> mPresenter.bindKeShi(value)
            code.startsWith("choice:") -> mPresenter.choiceKeShi(value)
            else -> toast("无效的二维码")
        }
    }

    override fun onChoiceKSResult(result: String) {
        toast(result)
    }

    /**
     * 绑定成功：缓存新科室并通知各页面
     */
    override fun onBindKSResult(result: BindKSBean) {
        // The loading indicator is hidden before the cache write and the events that hide this
        // page.
        hideLoading()
        BindActivity.saveBoundKeshi(result)
    }
}
