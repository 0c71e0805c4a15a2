/*
 * Profile editing screen that shows the stored avatar and name, lets the user pick a new avatar
 * from the album or camera, and saves through the presenter. Saving runs as a chain that starts
 * when the toolbar save item calls editUser. If no image was picked, only the name is sent.
 * Otherwise the image is uploaded first, and onUploadResult then submits the name together with
 * the returned avatar URL. onEditUserResult ends the chain by storing the name locally and
 * closing. avatarPart is the state shared between the picker result and the save step.
 */
package dorrelio.medical.client.ui.activity.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import kotlinx.android.synthetic.main.activity_user_info.*

import dorrelio.medical.base.data.protocol.UserInfo
import dorrelio.medical.base.ext.getToString
import dorrelio.medical.base.ext.loadCircleUrl
import dorrelio.medical.base.ext.onClick
import dorrelio.medical.base.ui.activity.BaseMvpActivity
import dorrelio.medical.base.utils.DMUtils
import dorrelio.medical.base.utils.GlideEngine
import dorrelio.medical.base.utils.HawkUtils
import dorrelio.medical.base.utils.UserHawkUtils
import dorrelio.medical.client.R
import dorrelio.medical.client.data.protocol.UploadBean
import dorrelio.medical.client.injection.component.DaggerTestComponent
import dorrelio.medical.client.injection.module.TestModule
import dorrelio.medical.client.presenter.UserInfoPresenter
import dorrelio.medical.client.presenter.view.UserInfoView

import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoActivity : BaseMvpActivity<UserInfoPresenter>(), UserInfoView {

    /**
     * Holds the multipart part of the cropped image and is set in onActivityResult. While it is
     * null, saving skips the upload. It is not cleared after an upload.
     */
    var  avatarPart:    MultipartBody.Part?   =null

    override fun injectComponent() {
        DaggerTestComponent.builder()
            .activityComponent(activityComponent)
            .testModule(TestModule())
            .build()
            .inject(this)
        // Attaches this activity so that onUploadResult and onEditUserResult are delivered here.
        mPresenter?.mView = this
    }

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun initData() {
        // Filled once: a later resume (back from the album or camera) keeps what the user typed
        val userInfo = HawkUtils.getObj<UserInfo?>("userInfo")
        // When the lookup yields null, the avatar and name fields stay empty.
        userInfo?.run {
            ivAvatar.loadCircleUrl(this.avatar)
            etName.setText(this.name)
        }
    }

    override fun initView() {
        findViewById<Toolbar>(R.id.dmToolbar).run {
            initToolbar(this, "个人信息")
            // Only the itemSave item triggers a save, but the listener returns true for every
            // item, marking each click as handled.
            setOnMenuItemClickListener {
                if (it.itemId == R.id.itemSave) {
                    editUser()
                }
                true
            }
        }
        llAvatar.onClick(this)
        llName.onClick(this)
    }

    private fun editUser() {
        //没有新头像时只修改昵称，否则先上传头像
        if (avatarPart == null) {
            // Fields are sent as RequestBody values keyed by field name. This map carries only the
            // name, so no avatar field is sent.
            mPresenter.userEdit(
                mutableMapOf(
                    "name" to DMUtils.stringToRequestBody(etName.getToString())
                )
            )
        } else {
            // Saving continues in onUploadResult once the upload succeeds.
            mPresenter.uploadImage(avatarPart!!)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates menu_save into the menu, and returning true lets it be shown.
        menuInflater.inflate(R.menu.menu_save, menu)
        return true

    }


    override fun widgetClick(v: View) {
        when (v) {
            llAvatar -> {
                showPop()
            }
            llName -> {

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so album (CHOOSE_REQUEST) and camera (REQUEST_CAMERA)
        // results share this branch. A cancelled pick leaves avatarPart unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                //结果回调
                val selectList = PictureSelector.obtainMultipleResult(data)
                // Selection is single, so the first entry is the picked image. cutPath is used
                // because both pickers enable a 1:1 crop.
                val localMedia = selectList[0]
                val file = File(localMedia.cutPath)
                // No media type is given for the file body.
                val requestBody = RequestBody.create(null, file)
                // MultipartBody.Part 这里的partName是用file
                avatarPart = MultipartBody.Part.createFormData("file", file.name, requestBody)
                //延时1000毫秒显示头像
                Handler().postDelayed({
                    ivAvatar.loadCircleUrl(file)
                }, 1000)
            }
        }
    }

    private fun showPop() {
        val popView = View.inflate(this, R.layout.dialog_img, null)
        val btnPhoto: TextView = popView.findViewById(R.id.tv_album)
        val btnCamera: TextView = popView.findViewById(R.id.tv_camera)
        val btnCancel: TextView = popView.findViewById(R.id.tv_cancel)
        // The sheet is full width, as tall as its content, and shown anchored to the bottom of the
        // window.
        val pop = PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        pop.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        pop.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        //点击外部消失
        pop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置可点击
        pop.isOutsideTouchable = true
        //获得焦点
        pop.isFocusable = true
        // Dims the activity to half opacity while the sheet is up; the dismiss listener restores
        // full opacity however the sheet closes.
        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp
        pop.setOnDismissListener {
            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp
        }
        //插入的动画
        pop.animationStyle = R.style.main_menu_photo_anim
        //弹出
        pop.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        //设置监听
        val listener = View.OnClickListener { v ->
            when (v.id) {
                // Opens the gallery for one image cropped 1:1, and the result arrives in
                // onActivityResult.
                R.id.tv_album ->
                    PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .selectionMode(PictureConfig.SINGLE)//单选
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                // Camera capture with the same 1:1 crop, also returning to onActivityResult.
                R.id.tv_camera ->

                    PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .enableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(PictureConfig.REQUEST_CAMERA)
                R.id.tv_cancel -> pop.dismiss()
                else -> {
                }
            }
            // Runs after every branch, so the sheet closes whichever option was tapped.
            pop.dismiss()
        }
        btnPhoto.setOnClickListener(listener)
        btnCamera.setOnClickListener(listener)
        btnCancel.setOnClickListener(listener)
    }

    /**
     * Reached at the end of either save path. Only the name is written locally here, because the
     * avatar URL was already stored in onUploadResult.
     */
    override fun onEditUserResult(result: String) {
        //保存用户信息到本地
        UserHawkUtils.putUserInfo(
            name = etName.getToString()
        )
        Toast.makeText(this, result, Toast.LENGTH_SHORT)
            .apply { show() }
        finish()
    }


    override fun onUploadResult(result: UploadBean) {
        // Second request of the avatar path: the name is read again from etName, and the URL comes
        // from the upload response.
        mPresenter.userEdit(
            mutableMapOf(
                "name" to DMUtils.stringToRequestBody(etName.getToString()),
                "avatar" to DMUtils.stringToRequestBody(result.url)
            )
        )
        // The URL is stored locally and shown right away, before the edit request has replied.
        UserHawkUtils.putUserInfo(
            avatar = result.url
        )
        ivAvatar.loadCircleUrl(result.url)
    }


}
