// Stand-in for Tencent QQ connect (com.tencent.tauth.IUiListener): how a QQ request ended.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
